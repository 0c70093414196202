package com.zalveren.miaolive.model;

/** The result of a PK (socket 20606): the winner and the coins each side got. */
public class PkEnd {
    private int nWinnerIdx;
    private long nFromCoin;
    private long nToCoin;

    public int getnWinnerIdx() {
        return nWinnerIdx;
    }

    public long getnFromCoin() {
        return nFromCoin;
    }

    public long getnToCoin() {
        return nToCoin;
    }
}
