package com.tg.base.model;

/**
 * A game shown in the hot list, at its position among the anchors.
 */
public class HotListGame {
    private int gameId;
    private String gameName;
    private String gameIcon;
    private String gameUrl;
    private int position;

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    /** The position to insert at in a list of this size: the game's position, kept within the list. */
    public int getSafePosition(int size) {
        return Math.max(0, Math.min(position, size));
    }
}
