package com.zalveren.miaolive.model;

/** A notice that a followed user bound a phone. */
public class FollowedUpPhone {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
