package com.zalveren.miaolive.manager;

/** The state of the anchor's cat house (a room mini game), passed to the room's overlay. */
public class CatHouseStatus {
    private int nStatus;

    public int getNStatus() {
        return nStatus;
    }

    public void setNStatus(int nStatus) {
        this.nStatus = nStatus;
    }
}
