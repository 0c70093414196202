package com.zalveren.miaolive.model.event;

/** The user's coin balance changed. */
public class EventCash {
    private long cash;

    public long getCash() {
        return cash;
    }
}
