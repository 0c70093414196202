package com.zalveren.miaolive.model;

/** The answer to following an anchor. */
public class FollowCode {
    private boolean followed;

    /** Whether the user follows the anchor now. */
    public boolean isFollowed() {
        return followed;
    }
}
