package com.zalveren.miaolive.ui.fragment;

/** Asks the user to pass real-name authentication before going live. */
public class RealNameDialogFragment extends BaseDialogFragment {
    private Runnable onAuthSuccess;

    public void setOnAuthSuccess(Runnable onAuthSuccess) {
        this.onAuthSuccess = onAuthSuccess;
    }
}
