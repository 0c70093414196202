package com.zalveren.miaolive.model;

/** An anchor's new-year event progress (socket 20926): its double-reward count. */
public class NewYearAction {
    private int nAnchorIdx;
    private int nCount;

    public int getNAnchorIdx() {
        return nAnchorIdx;
    }

    public int getNCount() {
        return nCount;
    }
}
