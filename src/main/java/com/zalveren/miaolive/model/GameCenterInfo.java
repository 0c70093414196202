package com.zalveren.miaolive.model;

/**
 * The game centre as the server's switches give it: the address of its Android page and its name.
 */
public class GameCenterInfo {
    private String androidurl;
    private String gameName;

    public String getAndroidurl() {
        return androidurl;
    }

    public String getGameName() {
        return gameName;
    }
}
