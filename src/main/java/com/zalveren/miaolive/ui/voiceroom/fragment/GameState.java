package com.zalveren.miaolive.ui.voiceroom.fragment;

/** Where the room's game is: open, folded away, or closed. */
public enum GameState {
    OPEN,
    FOLD,
    CLOSE
}
