package com.zalveren.miaolive.model;

/** A firework set off in a room, whose box the audience can open (socket 40003). */
public class Firework {
    private int pos;
    private int fromIdx;
    private int index;
    private String fromName;

    public int getPos() {
        return pos;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getIndex() {
        return index;
    }

    /** Who set it off. */
    public String getFromName() {
        return fromName;
    }
}
