package com.zalveren.miaolive.ui.multiplayervideo.model;

/** A user went onto or off a mic seat. */
public class VoiceUpMic {
    private int toUseridx;

    public int getToUseridx() {
        return toUseridx;
    }
}
