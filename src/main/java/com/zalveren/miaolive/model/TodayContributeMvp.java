package com.zalveren.miaolive.model;

/** The day's top contributor to an anchor, with its animation (socket 20924). */
public class TodayContributeMvp {
    private int nAnchorIdx;
    private String cSvg;
    private String photo;

    public int getNAnchorIdx() {
        return nAnchorIdx;
    }

    public String getCSvg() {
        return cSvg;
    }

    public String getPhoto() {
        return photo;
    }
}
