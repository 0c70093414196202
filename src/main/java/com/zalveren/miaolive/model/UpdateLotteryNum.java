package com.zalveren.miaolive.model;

/** A room lottery's new number of entries (socket 20802). */
public class UpdateLotteryNum {
    private int num;

    public int getNum() {
        return num;
    }
}
