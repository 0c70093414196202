package com.zalveren.miaolive.model;

/** A custom action of the cat house (socket 10008600). */
public class CatHouseCustomAction {
    private String content;

    public String getContent() {
        return content;
    }
}
