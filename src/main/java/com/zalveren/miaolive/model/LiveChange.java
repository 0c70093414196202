/*
 * Carries an anchor idx and a live url; the second constructor copies both from a
 * LockRoomUpStream, so a locked room's stream change travels as a LiveChange.
 */
package com.zalveren.miaolive.model;

/** An anchor's stream changed (socket 40013). */
public class LiveChange {
    private int anchorIdx;
    private String liveUrl;

    public LiveChange() {
    }

    public LiveChange(LockRoomUpStream upStream) {
        this.anchorIdx = upStream.getAnchorIdx();
        this.liveUrl = upStream.getLiveUrl();
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
