package com.zalveren.miaolive.ui.multiplayervideo.model;

/** The answer to entering a room: ret 1 entered, 2 no such room, 3 password needed, 4 kept out. */
public class EnterRoomResult {
    private int ret;
    private int roomType;
    private String szError;

    public int getRet() {
        return ret;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getSzError() {
        return szError;
    }
}
