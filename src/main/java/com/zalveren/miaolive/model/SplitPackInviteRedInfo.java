package com.zalveren.miaolive.model;

/** A red packet being split: how many invited friends have helped split it so far. */
public class SplitPackInviteRedInfo {
    private int inviteNum;

    public int getInviteNum() {
        return inviteNum;
    }
}
