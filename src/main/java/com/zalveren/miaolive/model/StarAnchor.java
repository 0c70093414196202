package com.zalveren.miaolive.model;

/** The signed-in user's star-anchor rank. */
public class StarAnchor {
    private int starLevel;

    public int getStarLevel() {
        return starLevel;
    }
}
