package com.zalveren.miaolive.model;

/** The result of drawing a blind box: the gift it gave. */
public class BlindBoxDraw {
    private String name;

    public String getName() {
        return name;
    }
}
