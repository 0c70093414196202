package com.tg.base.model;

/** Whether the home screen shows its floating entry. */
public class HomeFloatWindow {
    private boolean show;

    public boolean isShow() {
        return show;
    }
}
