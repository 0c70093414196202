package com.zalveren.miaolive.model;

/** Likes sent to the anchor (socket 20020). */
public class Like {
    private int count;

    public int getCount() {
        return count;
    }
}
