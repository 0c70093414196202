package com.zalveren.miaolive.model;

/** Time added to an anchor's gift-locked room (socket 21004). */
public class AddLockTime {
    private int idx;
    private int duration;

    public int getIdx() {
        return idx;
    }

    public int getDuration() {
        return duration;
    }
}
