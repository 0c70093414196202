package com.zalveren.miaolive.model;

/**
 * A live room in the room-management list: the user's own (type 0) or one the user manages
 * (type 1), with its anchor.
 */
public class LiveRoom {
    private int type;
    private int roomId;
    private int serverId;
    private int userIdx;
    private String photo;
    private String nickname;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }
}
