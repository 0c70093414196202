package com.zalveren.miaolive.manager;

/** An action in the anchor's cat house (a room mini game), passed to the room's overlay. */
public class CatHouseAction {
    private String content;

    public String getContent() {
        return content;
    }
}
