package com.zalveren.miaolive.model.im;

/** A user's online state in the messages. */
public class IMUserStatus {
    private int useridx;
    private boolean online;

    public int getUseridx() {
        return useridx;
    }

    public boolean isOnline() {
        return online;
    }
}
