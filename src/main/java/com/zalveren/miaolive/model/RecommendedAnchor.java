package com.zalveren.miaolive.model;

/**
 * An anchor recommended to the user.
 */
public class RecommendedAnchor {
    private int useridx;
    private String nickname;
    private String photo;

    public String getNickname() {
        return nickname;
    }
}
