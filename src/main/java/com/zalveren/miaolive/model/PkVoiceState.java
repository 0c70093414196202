package com.zalveren.miaolive.model;

/** An anchor's voice opened or closed during a PK (socket 20644). */
public class PkVoiceState {
    private int userIdx;
    private int status;

    public int getUserIdx() {
        return userIdx;
    }

    public int getStatus() {
        return status;
    }
}
