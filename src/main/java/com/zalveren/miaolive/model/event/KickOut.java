package com.zalveren.miaolive.model.event;

/** A user was kicked out of the room. */
public class KickOut {
    private int idx;

    public int getIdx() {
        return idx;
    }
}
