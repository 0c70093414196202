package com.zalveren.miaolive.model;

/** A player action: the anchor paused the stream, or it plays again. */
public class Action {
    private boolean pause;

    public boolean isPause() {
        return pause;
    }
}
