package com.zalveren.miaolive.ui.voiceroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.manager.SwitchManager;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.ui.view.MiaoGameWebView;
import com.zalveren.miaolive.util.ScreenUtil;

/**
 * The half-screen room game: the game's page, its height the game's share of the screen's width.
 * isGameShowing tells whether one is on screen (added and not folded away).
 */
public class GameFragment extends Fragment {
    private static boolean gameShowing;
    private NewGame game;

    public enum GameType {
        MIAO_HALF_GAME,
        TF_HALF_GAME,
        VOICE_HALF_GAME
    }

    public static GameFragment newInstance(NewGame game) {
        GameFragment fragment = new GameFragment();
        fragment.game = game;
        return fragment;
    }

    public static boolean isGameShowing() {
        return gameShowing;
    }

    public NewGame getGame() {
        return game;
    }

    /** A game without a page of its own (the Miao game the room picks) loads the Miao switch's link. */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MiaoGameWebView web = new MiaoGameWebView(inflater.getContext(), null);
        web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getScreenWidth(inflater.getContext()) * game.getGame_ratio())));
        web.loadUrl(game.getGame_url() != null ? game.getGame_url() : SwitchManager.getInstance().getUrl(SwitchId.GAME_MIAO_FUN));
        return web;
    }

    @Override
    public void onStart() {
        super.onStart();
        gameShowing = !isHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        gameShowing = !hidden;
    }

    @Override
    public void onStop() {
        super.onStop();
        gameShowing = false;
    }
}
