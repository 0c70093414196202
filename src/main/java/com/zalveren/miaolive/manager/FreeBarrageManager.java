package com.zalveren.miaolive.manager;

/** The user's free barrages left: the fans' and the broadcast ones. */
public class FreeBarrageManager {
    private static final FreeBarrageManager INSTANCE = new FreeBarrageManager();

    private int fansBarrageLeft;
    private int broadcastBarrageLeft;

    public static FreeBarrageManager getInstance() {
        return INSTANCE;
    }

    public void setFansBarrageLeft(int left) {
        fansBarrageLeft = left;
    }

    public void setBroadcastBarrageLeft(int left) {
        broadcastBarrageLeft = left;
    }
}
