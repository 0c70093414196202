package com.zalveren.miaolive.ui.multiplayervideo.model;

/**
 * A manager of a room: the user and the rank (lead 90 vice owner, 50 manager).
 */
public class ChatRoomManagerInfo {
    private int useridx;
    private String nickName;
    private String photo;
    private int lead;

    public int getUseridx() {
        return useridx;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getLead() {
        return lead;
    }
}
