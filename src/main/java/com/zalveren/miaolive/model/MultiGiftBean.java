package com.zalveren.miaolive.model;

/** A gift and its number picked in the multi-gift panel. */
public class MultiGiftBean {
    private int giftId;
    private int num;
    private int giftType;

    public int getGiftId() {
        return giftId;
    }

    public int getNum() {
        return num;
    }

    public int getGiftType() {
        return giftType;
    }
}
