package com.zalveren.miaolive.model;

/** A gift and its number picked in the multi-gift panel. */
public class MultiGiftBean {
    private int giftId;
    private int num;
    private int giftType;

    public MultiGiftBean(int giftId, int num, int giftType) {
        this.giftId = giftId;
        this.num = num;
        this.giftType = giftType;
    }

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
