package com.zalveren.miaolive.model.event;

/** The user's new nickname. */
public class EventEditNick {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
