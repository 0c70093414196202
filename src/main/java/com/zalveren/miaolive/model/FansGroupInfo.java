package com.zalveren.miaolive.model;

/** The user's fans group in a room: the room owner it follows, its badge kind and the group's name. */
public class FansGroupInfo {
    private int anchoridx;
    private int flagtype;
    private String nickname;

    public int getAnchoridx() {
        return anchoridx;
    }

    public int getFlagtype() {
        return flagtype;
    }

    public String getNickname() {
        return nickname;
    }
}
