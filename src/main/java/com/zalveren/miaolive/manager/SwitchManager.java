package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.GameCenterInfo;

/**
 * The server's feature switches, among them the game centre's entry.
 */
public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();

    private GameCenterInfo gameCenterInfo;

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    /** The game centre's page and name, or null while the switches give none. */
    public GameCenterInfo getGameCenterInfo() {
        return gameCenterInfo;
    }
}
