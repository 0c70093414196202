package com.zalveren.miaolive.model;

/** A barrage line flying over a room (socket 20039): its sender's name and text. */
public class Barrage {
    private int gameId;
    private String gameName;
    private String fromName;
    private String content;

    /** The game the barrage announces, 0 for none. */
    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getFromName() {
        return fromName;
    }

    public String getContent() {
        return content;
    }
}
