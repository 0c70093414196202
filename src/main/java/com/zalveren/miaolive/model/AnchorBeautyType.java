package com.zalveren.miaolive.model;

/** The beauty filter the anchor's push is to use: its strength, 0 (off) to 100. */
public class AnchorBeautyType {
    private int level;

    public int getLevel() {
        return level;
    }
}
