package com.zalveren.miaolive.ui.multiplayervideo.model;

/** A user left the mic queue. */
public class MrCancelUpPhone {
    private int nUserIdx;

    public int getNUserIdx() {
        return nUserIdx;
    }
}
