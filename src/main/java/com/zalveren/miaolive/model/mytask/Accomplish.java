package com.zalveren.miaolive.model.mytask;

/** A task the user accomplished. */
public class Accomplish {
    private int type;

    public int getType() {
        return type;
    }
}
