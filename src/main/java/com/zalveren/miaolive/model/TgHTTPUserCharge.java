package com.zalveren.miaolive.model;

/** The user's coin balance after a charge. */
public class TgHTTPUserCharge {
    private long cash;

    public TgHTTPUserCharge(long cash) {
        this.cash = cash;
    }

    public long getCash() {
        return cash;
    }
}
