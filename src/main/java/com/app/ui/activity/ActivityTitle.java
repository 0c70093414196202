package com.app.ui.activity;

/**
 * The title a screen shows in its action bar, with the up button that leads back.
 */
public class ActivityTitle {
    private final int titleRes;

    public ActivityTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
