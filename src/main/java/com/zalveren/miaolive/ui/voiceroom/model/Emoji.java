/*
 * A plain holder of the sender's idx, the target's idx and name, and the emoji string; only the
 * target's name can be changed here.
 */
package com.zalveren.miaolive.ui.voiceroom.model;

/** An emoji one user sends another in a room. */
public class Emoji {
    private int fromIdx;
    private int toUserIdx;
    private String toUserName;
    private String emoji;

    public int getFromIdx() {
        return fromIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getEmoji() {
        return emoji;
    }
}
