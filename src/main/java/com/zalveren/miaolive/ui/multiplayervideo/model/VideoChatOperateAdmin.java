package com.zalveren.miaolive.ui.multiplayervideo.model;

/**
 * A room's manager change from the socket: the room, the user (toUserIDx), the rank (led) and
 * whether the user now is a manager or no longer is.
 */
public class VideoChatOperateAdmin {
    private int roomId;
    private int toUserIDx;
    private int fromUserIDx;
    private int op;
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

    /** The manager who made the change. */
    public int getFromUserIDx() {
        return fromUserIDx;
    }

    /** 1 an invitation accepted, 0 a revoke. */
    public int getOp() {
        return op;
    }
}
