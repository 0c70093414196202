package com.zalveren.miaolive.listener;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/** Closes what a close action came from, when it is a dialog. */
public final class DialogCloser {

    private DialogCloser() {
    }

    public static void close(Object target) {
        if (target instanceof DialogFragment) {
            ((DialogFragment) target).dismissAllowingStateLoss();
        } else if (target instanceof Dialog) {
            ((Dialog) target).dismiss();
        }
    }
}
