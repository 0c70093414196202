package com.zalveren.miaolive.model;

/** A user bought or renewed a guard in the room (socket 20840). */
public class GuardChargeMessage {
    private int useridx;

    public int getUseridx() {
        return useridx;
    }
}
