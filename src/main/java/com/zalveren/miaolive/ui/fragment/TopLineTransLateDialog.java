package com.zalveren.miaolive.ui.fragment;

/** The headline shown in full; its publish action runs the given task. */
public class TopLineTransLateDialog extends BaseDialogFragment {
    private final Runnable onPublish;

    public TopLineTransLateDialog(Runnable onPublish) {
        this.onPublish = onPublish;
    }
}
