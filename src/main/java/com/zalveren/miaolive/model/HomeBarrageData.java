package com.zalveren.miaolive.model;

/** A barrage line over the home lists. */
public class HomeBarrageData {
    private String content;

    public String getContent() {
        return content;
    }
}
