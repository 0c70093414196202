package com.zalveren.miaolive.model;

/** The stream of an anchor whose gift-locked room changed (socket 21003). */
public class LockRoomUpStream {
    private int anchorIdx;
    private String liveUrl;

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
