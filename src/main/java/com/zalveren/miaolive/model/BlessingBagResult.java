package com.zalveren.miaolive.model;

/** What the user grabbed from a blessing bag (socket 20921). */
public class BlessingBagResult {
    private long nCash;

    public long getNCash() {
        return nCash;
    }
}
