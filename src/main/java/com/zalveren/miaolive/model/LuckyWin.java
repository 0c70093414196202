package com.zalveren.miaolive.model;

/** A lucky gift's win (socket 20014): who won, the multiple and the coins. */
public class LuckyWin {
    private String fromName;
    private int multiple;
    private long cash;

    public String getFromName() {
        return fromName;
    }

    public int getMultiple() {
        return multiple;
    }

    public long getCash() {
        return cash;
    }
}
