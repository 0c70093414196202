package com.zalveren.miaolive.model.mytask;

/**
 * A day of the 7-day sign-in: signState 0 not signed, 1 today (not signed yet), 2 signed; spState
 * the day's gift box: 0 none, 1 shown, 2 opened.
 */
public class SignInfo {
    private int signDay;
    private int signState;
    private int maxCoin;
    private int spState;

    public int getSignDay() {
        return signDay;
    }

    public int getSignState() {
        return signState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public int getSpState() {
        return spState;
    }
}
