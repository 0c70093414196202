package com.zalveren.miaolive.model;

/** The draw of a room lottery (socket 20803): its prize and the winner (idx 0: nobody joined). */
public class DrawLotteryResultModel {
    private long lotId;
    private String prize;
    private int winnerIdx;
    private String winnerName;

    public long getLotId() {
        return lotId;
    }

    public String getPrize() {
        return prize;
    }

    public int getWinnerIdx() {
        return winnerIdx;
    }

    public String getWinnerName() {
        return winnerName;
    }
}
