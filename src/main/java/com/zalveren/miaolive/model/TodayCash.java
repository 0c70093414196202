package com.zalveren.miaolive.model;

/** An anchor's cash of the day (socket 20928). */
public class TodayCash {
    private int nUserIdx;
    private long nCash;

    public int getNUserIdx() {
        return nUserIdx;
    }

    public long getNCash() {
        return nCash;
    }
}
