package com.zalveren.miaolive.model;

/** A notice scrolled over a room (socket 40015). */
public class RoomNotice {
    private String content;

    public String getContent() {
        return content;
    }
}
