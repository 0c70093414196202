package com.zalveren.miaolive.model;

import com.zalveren.miaolive.ui.voiceroom.fragment.GameFragment;

/** A game that can run in a room, with its share of the screen. */
public class NewGame {
    private GameFragment.GameType gameType;
    private float game_ratio;

    public NewGame(GameFragment.GameType gameType) {
        this.gameType = gameType;
    }

    public void setGame_ratio(float game_ratio) {
        this.game_ratio = game_ratio;
    }
}
