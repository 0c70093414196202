/*
 * Asks the user to confirm logging out in an AlertDialog that cannot be cancelled and is not
 * dismissed by outside taps. The positive button logs out through UserSessionManager, and the
 * negative button records the cancellation in two analytics channels.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.analytics.AnalyticsLogger;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.umeng.analytics.MobclickAgent;

public class LogoutDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.logout_tip)
            .setPositiveButton(R.string.user_out, (dialogInterface, which) -> logOut(dialogInterface, which))
            .setNegativeButton(R.string.logout_cancel, (dialogInterface, which) -> onLogoutCancelled(dialogInterface, which))
            .setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void logOut(DialogInterface dialog, int which) {
        // The logout itself is handed entirely to UserSessionManager.
        UserSessionManager.getInstance(getActivity()).logout();
    }

    private void onLogoutCancelled(DialogInterface dialog, int which) {
        // A cancellation is recorded both as a MobclickAgent event and through AnalyticsLogger.
        MobclickAgent.onEvent(getActivity(), "cancel_login_out");
        AnalyticsLogger.onLogoutCancel();
    }
}
