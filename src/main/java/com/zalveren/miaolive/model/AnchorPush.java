package com.zalveren.miaolive.model;

/**
 * A followed anchor and whether the user is told when the anchor goes live (push 1) or not (0).
 */
public class AnchorPush {
    private int useridx;
    private String nickname;
    private int push;

    public int getUseridx() {
        return useridx;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isPushOn() {
        return push == 1;
    }

    public void setPushOn(boolean on) {
        push = on ? 1 : 0;
    }
}
