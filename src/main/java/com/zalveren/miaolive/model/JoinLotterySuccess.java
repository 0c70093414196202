package com.zalveren.miaolive.model;

/** The user joined a room lottery. */
public class JoinLotterySuccess {
    private long lotId;

    public JoinLotterySuccess(long lotId) {
        this.lotId = lotId;
    }

    public long getLotId() {
        return lotId;
    }
}
