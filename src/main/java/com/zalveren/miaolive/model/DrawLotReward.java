package com.zalveren.miaolive.model;

/** A prize the user drew in the lottery centre. */
public class DrawLotReward {
    private String name;

    public String getName() {
        return name;
    }
}
