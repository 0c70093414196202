package com.zalveren.miaolive.model;

/** An anchor's gift-locked room: the gift and number it takes to enter (socket 21001/21005). */
public class LockRoomInfo {
    private int idx;
    private int giftId;
    private int giftNumber;

    public int getIdx() {
        return idx;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNumber() {
        return giftNumber;
    }
}
