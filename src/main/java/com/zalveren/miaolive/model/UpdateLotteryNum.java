package com.zalveren.miaolive.model;

/** A room lottery's new number of entries (socket 20802). */
public class UpdateLotteryNum {
    private long lotId;
    private int num;

    public long getLotId() {
        return lotId;
    }

    public int getNum() {
        return num;
    }
}
