package com.zalveren.miaolive.model;

/** A big prize won in a room, with its animation (socket 40014). */
public class WinBigPrize {
    private String animUrl;

    public String getAnimUrl() {
        return animUrl;
    }
}
