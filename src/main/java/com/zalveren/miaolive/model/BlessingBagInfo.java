package com.zalveren.miaolive.model;

/** A blessing bag put out by an anchor (socket 20920/20922). */
public class BlessingBagInfo {
    private int nAnchorIdx;
    private int nLevel;

    public int getNAnchorIdx() {
        return nAnchorIdx;
    }

    public int getNLevel() {
        return nLevel;
    }
}
