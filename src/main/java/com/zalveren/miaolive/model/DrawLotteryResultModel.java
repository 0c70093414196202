package com.zalveren.miaolive.model;

/** The draw of a room lottery (socket 20803). */
public class DrawLotteryResultModel {
    private long lotId;

    public long getLotId() {
        return lotId;
    }
}
