/*
 * Shows an alert dialog with a message, a positive button that runs the given listener, and a
 * negative button that only closes it.
 */
package com.zalveren.miaolive.common.dialog;

import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/** Tells the user which device permission a feature is missing. */
public final class PermissionTipDialog {

    private PermissionTipDialog() {
    }

    /**
     * requireContext throws if the fragment is not attached. A null listener makes the positive
     * button just close the dialog.
     */
    public static void show(Fragment fragment, int messageRes, int positiveRes, int negativeRes,
                            @Nullable DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(fragment.requireContext())
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, positiveListener)
                .setNegativeButton(negativeRes, null)
                .show();
    }
}
