package com.zalveren.miaolive.ui.multiplayervideo.model;

/**
 * A room's manager change from the socket: the room, the user (toUserIDx), the rank (led) and
 * whether the user now is a manager or no longer is.
 */
public class VideoChatOperateAdmin {
    private int roomId;
    private int toUserIDx;
    private int led;
    private boolean manager;

    public int getRoomId() {
        return roomId;
    }

    public int getToUserIDx() {
        return toUserIDx;
    }

    public int getLed() {
        return led;
    }

    public boolean isManager() {
        return manager;
    }
}
