package com.zalveren.miaolive.model;

/** A game started or stopped in a voice room. */
public class VoiceGameInfo {
    private int gameId;

    public int getGameId() {
        return gameId;
    }
}
