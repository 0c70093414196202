package com.zalveren.miaolive.model;

/** A room the user was kicked out of, and when. */
public class KickedOutInfo {
    private int idx;
    private long time;

    public KickedOutInfo(int idx, long time) {
        this.idx = idx;
        this.time = time;
    }

    public int getIdx() {
        return idx;
    }
}
