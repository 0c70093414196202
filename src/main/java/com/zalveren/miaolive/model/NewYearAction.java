package com.zalveren.miaolive.model;

/** An anchor's new-year event progress (socket 20926). */
public class NewYearAction {
    private int nAnchorIdx;

    public int getNAnchorIdx() {
        return nAnchorIdx;
    }
}
