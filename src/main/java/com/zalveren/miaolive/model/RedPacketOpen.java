package com.zalveren.miaolive.model;

/** What the user got from a red packet (socket 20913). */
public class RedPacketOpen {
    private int nRedId;
    private long nCash;

    public int getNRedId() {
        return nRedId;
    }

    public long getNCash() {
        return nCash;
    }
}
