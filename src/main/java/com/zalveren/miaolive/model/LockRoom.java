package com.zalveren.miaolive.model;

/** An anchor's gift lock on its room: how many, for how long, and the gift it takes (socket 21000). */
public class LockRoom {
    private int count;
    private int duration;
    private int giftId;
    private int giftNumber;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }
}
