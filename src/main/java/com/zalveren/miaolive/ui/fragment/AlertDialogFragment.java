/*
 * Builds an AlertDialog from the title, message and button resources that newInstance stores in
 * the arguments, so they survive recreation. The shared button listener lives only in a field. It
 * must be set before onCreateDialog runs, because the builder is handed the value the field holds
 * at that moment.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.huodong.yanyu.R;

/** A titled message with up to two buttons (a 0 resource leaves a button out); both go to the button listener. */
public class AlertDialogFragment extends BaseDialogFragment {
    /**
     * This field is not saved in the arguments, so it is null in a fragment the system recreates,
     * and the buttons then only close the dialog.
     */
    private DialogInterface.OnClickListener buttonListener;

    public static AlertDialogFragment newInstance(int titleRes, String message, int negativeRes, int positiveRes) {
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putString("message", message);
        args.putInt("negative", negativeRes);
        args.putInt("positive", positiveRes);
        AlertDialogFragment df = new AlertDialogFragment();
        df.setArguments(args);
        return df;
    }

    /** A message with OK and cancel. */
    public static AlertDialogFragment newInstance(String message) {
        // A 0 title drops the title, which leaves the message with the cancel and OK string
        // resources.
        return newInstance(0, message, R.string.cancel, R.string.ok);
    }

    public void setButtonListener(DialogInterface.OnClickListener listener) {
        buttonListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString("message"));
        // Zero marks an absent resource. For example, newInstance(0, msg, 0, R.string.ok) gives an
        // untitled dialog with only a positive button.
        if (args.getInt("title") != 0) {
            builder.setTitle(args.getInt("title"));
        }
        if (args.getInt("negative") != 0) {
            builder.setNegativeButton(args.getInt("negative"), buttonListener);
        }
        if (args.getInt("positive") != 0) {
            builder.setPositiveButton(args.getInt("positive"), buttonListener);
        }
        return builder.create();
    }
}
