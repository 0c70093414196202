package com.zalveren.miaolive.model;

/** The server asks the anchor for its push network details. */
public class AnchorSendPushInfo {
    private int superIdx;

    public int getSuperIdx() {
        return superIdx;
    }
}
