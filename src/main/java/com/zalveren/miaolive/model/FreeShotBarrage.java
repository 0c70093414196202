package com.zalveren.miaolive.model;

/** The user's free barrages left (socket 20902): type 1 the room's, 2 the fans', else the broadcast ones. */
public class FreeShotBarrage {
    private int type;
    private int fsbLeft;
    private int broadcastFsbLeft;

    public int getType() {
        return type;
    }

    public int getFSBLeft() {
        return fsbLeft;
    }

    public int getBroadcastFsbLeft() {
        return broadcastFsbLeft;
    }
}
