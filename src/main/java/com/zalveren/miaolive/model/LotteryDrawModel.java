package com.zalveren.miaolive.model;

import java.io.Serializable;

/** A room lottery (socket 20801). */
public class LotteryDrawModel implements Serializable {
    private long lotId;
    private int lotteryRange;
    private String prize;

    public long getLotId() {
        return lotId;
    }

    public String getPrize() {
        return prize;
    }

    public int getLotteryRange() {
        return lotteryRange;
    }
}
