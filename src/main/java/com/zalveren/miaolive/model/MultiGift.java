package com.zalveren.miaolive.model;

/** One gift of a multi-gift send, as the socket struct carries it. */
public class MultiGift {
    private int giftId;
    private int num;
    private int giftType;

    public MultiGift(int giftId, int num, int giftType) {
        this.giftId = giftId;
        this.num = num;
        this.giftType = giftType;
    }
}
