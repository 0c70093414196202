package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * A room lottery (socket 20801): its prize, the seconds to its draw, how many joined, and how a user
 * joins it by its range: 1 sending giftNum of its gift, 2 recharging gold coins, 3 saying its
 * keyword, 4 sending its gift of 500 coins, to the anchor anchorIdx.
 */
public class LotteryDrawModel implements Serializable {
    private long lotId;
    private int lotteryRange;
    private String prize;
    private int anchorIdx;
    private int leftTime;
    private int giftId;
    private int giftNum;
    private long gold;
    private String keyword;
    private int joinNum;

    public long getLotId() {
        return lotId;
    }

    public String getPrize() {
        return prize;
    }

    public int getLotteryRange() {
        return lotteryRange;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public long getGold() {
        return gold;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getJoinNum() {
        return joinNum;
    }
}
