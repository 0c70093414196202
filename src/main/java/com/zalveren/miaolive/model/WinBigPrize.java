package com.zalveren.miaolive.model;

/** A big prize won in a room: the winner's name, the coins won and its animation (socket 40014). */
public class WinBigPrize {
    private String animUrl;
    private String fromName;
    private long cash;

    public String getFromName() {
        return fromName;
    }

    public long getCash() {
        return cash;
    }

    public String getAnimUrl() {
        return animUrl;
    }
}
