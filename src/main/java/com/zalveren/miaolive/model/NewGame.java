package com.zalveren.miaolive.model;

import com.zalveren.miaolive.ui.voiceroom.fragment.GameFragment;

/** A game that can run in a room, with its share of the screen. */
public class NewGame {
    private GameFragment.GameType gameType;
    private float game_ratio;
    private int anchorIdx;
    private String game_name;

    public NewGame(GameFragment.GameType gameType) {
        this.gameType = gameType;
    }

    public void setGame_ratio(float game_ratio) {
        this.game_ratio = game_ratio;
    }

    public float getGame_ratio() {
        return game_ratio;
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
}
