package com.zalveren.miaolive.model;

/** A firework's transfer line to the other rooms (socket 40000). */
public class FireworkTransfer {
    private int fromIdx;

    public int getFromIdx() {
        return fromIdx;
    }
}
