package com.zalveren.miaolive.model;

import java.io.Serializable;

/** A room lottery (socket 20801). */
public class LotteryDrawModel implements Serializable {
    private int lotteryRange;

    public int getLotteryRange() {
        return lotteryRange;
    }
}
