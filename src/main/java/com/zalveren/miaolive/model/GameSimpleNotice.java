package com.zalveren.miaolive.model;

/** A notice from the TF game shown in the room (socket 20824). */
public class GameSimpleNotice {
    private String content;

    public String getContent() {
        return content;
    }
}
