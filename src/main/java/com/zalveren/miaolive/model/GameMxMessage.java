package com.zalveren.miaolive.model;

/** A notice from the Miao game shown in the room (socket 20822). */
public class GameMxMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
