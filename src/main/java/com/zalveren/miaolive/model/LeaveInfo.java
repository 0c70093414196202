package com.zalveren.miaolive.model;

/** An anchor left the mic (socket 20015). */
public class LeaveInfo {
    private int anchorId;
    private int fromIdx;

    public int getAnchorId() {
        return anchorId;
    }

    public int getFromIdx() {
        return fromIdx;
    }
}
