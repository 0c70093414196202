package com.zalveren.miaolive.model;

/** The user's own room as the room check answers it: room, server, mic-link status and lock. */
public class CheckRoom {
    private int roomId;
    private int id;
    private int lianMaiStatus;
    private boolean hasPwd;

    public int getRoomId() {
        return roomId;
    }

    public int getId() {
        return id;
    }

    public int getLianMaiStatus() {
        return lianMaiStatus;
    }

    public boolean hasPwd() {
        return hasPwd;
    }
}
