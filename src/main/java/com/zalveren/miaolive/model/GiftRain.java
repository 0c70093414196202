package com.zalveren.miaolive.model;

/** A gift rain in a room (socket 20078). */
public class GiftRain {
    private int giftId;

    public int getGiftId() {
        return giftId;
    }
}
