package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.NewGame;

import java.util.ArrayList;

/** The room games a room can start. */
public class GameManager {
    private static final ArrayList<NewGame> GAMES = new ArrayList<>();

    public static ArrayList<NewGame> getGameList() {
        return GAMES;
    }
}
