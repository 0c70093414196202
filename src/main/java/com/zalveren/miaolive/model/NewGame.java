package com.zalveren.miaolive.model;

import com.zalveren.miaolive.ui.voiceroom.fragment.GameFragment;

/** A game that can run in a room: its page and its height as a share of the screen's width. */
public class NewGame {
    private GameFragment.GameType gameType;
    private float game_ratio;
    private int anchorIdx;
    private String game_name;
    private String game_url;

    public NewGame(GameFragment.GameType gameType) {
        this.gameType = gameType;
    }

    public void setGame_ratio(float game_ratio) {
        this.game_ratio = game_ratio;
    }

    public float getGame_ratio() {
        return game_ratio;
    }

    public GameFragment.GameType getGameType() {
        return gameType;
    }

    public void setGameType(GameFragment.GameType gameType) {
        this.gameType = gameType;
    }

    /** The user who started the game. */
    public int getAnchorIdx() {
        return anchorIdx;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_url() {
        return game_url;
    }
}
