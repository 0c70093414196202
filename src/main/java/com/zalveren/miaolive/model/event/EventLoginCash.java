package com.zalveren.miaolive.model.event;

/** The user's coin balance after login. */
public class EventLoginCash {
    private long cash;

    public long getCash() {
        return cash;
    }
}
