package com.zalveren.miaolive.model.mytask;

/** Coins a room task rewarded. */
public class Reward {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
