package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/** A titled message with up to two buttons (a 0 resource leaves a button out); both go to the button listener. */
public class AlertDialogFragment extends BaseDialogFragment {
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

    public void setButtonListener(DialogInterface.OnClickListener listener) {
        buttonListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt("title"))
                .setMessage(args.getString("message"));
        if (args.getInt("negative") != 0) {
            builder.setNegativeButton(args.getInt("negative"), buttonListener);
        }
        if (args.getInt("positive") != 0) {
            builder.setPositiveButton(args.getInt("positive"), buttonListener);
        }
        return builder.create();
    }
}
