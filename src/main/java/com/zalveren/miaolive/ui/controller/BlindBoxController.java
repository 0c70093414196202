package com.zalveren.miaolive.ui.controller;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

/** The blind box entry shown beside the gift panel while the blind box gift is picked. */
public class BlindBoxController {
    private boolean showing;
    private Runnable onHideListener;

    public BlindBoxController() {
    }

    /** The entry that the blind box button opens. */
    public BlindBoxController(FragmentActivity activity, ImageView button) {
    }

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }

    public void setOnHideListener(Runnable onHideListener) {
        this.onHideListener = onHideListener;
    }
}
