package com.zalveren.miaolive.model.event;

/** More of the signed-in user's state: whether it has charged before. */
public class EventExInfo {
    private int firstCharge;

    public int getFirstCharge() {
        return firstCharge;
    }
}
