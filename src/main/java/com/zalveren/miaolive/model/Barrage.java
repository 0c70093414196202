package com.zalveren.miaolive.model;

/** A barrage line flying over a room (socket 20039). */
public class Barrage {
    private int gameId;
    private String gameName;

    /** The game the barrage announces, 0 for none. */
    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }
}
