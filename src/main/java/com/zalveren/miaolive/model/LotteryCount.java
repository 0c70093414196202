package com.zalveren.miaolive.model;

/** The number of the user's lotteries. */
public class LotteryCount {
    private int count;

    public int getCount() {
        return count;
    }
}
