package com.zalveren.miaolive.ui.voiceroom.fragment;

import androidx.fragment.app.Fragment;

/** The half-screen room game; isGameShowing tells whether one is on screen. */
public class GameFragment extends Fragment {
    private static boolean gameShowing;

    public enum GameType {
        MIAO_HALF_GAME,
        TF_HALF_GAME,
        VOICE_HALF_GAME
    }

    public static boolean isGameShowing() {
        return gameShowing;
    }

    @Override
    public void onStart() {
        super.onStart();
        gameShowing = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        gameShowing = false;
    }
}
