package com.zalveren.miaolive.model.event;

/** Whether the home screen shows its red dot. */
public class RedDot {
    private boolean show;

    public boolean isShow() {
        return show;
    }
}
