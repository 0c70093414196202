package com.zalveren.miaolive.model;

/** An anchor cancelled its gift-locked room (socket 21006). */
public class CancelLockRoom {
    private int idx;

    public int getIdx() {
        return idx;
    }
}
