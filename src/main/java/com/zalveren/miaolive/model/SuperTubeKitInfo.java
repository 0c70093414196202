package com.zalveren.miaolive.model;

/** The room's state as a super admin sees it. */
public class SuperTubeKitInfo {
    private int state;

    public int getState() {
        return state;
    }
}
