package com.zalveren.miaolive.model.event;

/** The user got cash from the red packet shown. */
public class EventRedPacketCash {
    private long cash;

    public long getCash() {
        return cash;
    }
}
