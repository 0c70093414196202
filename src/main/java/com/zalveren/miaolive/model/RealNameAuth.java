package com.zalveren.miaolive.model;

/** The signed-in user's real-name authentication: its audit status and whether it passed. */
public class RealNameAuth {
    private int status;
    private boolean realNameAuth;

    public int getStatus() {
        return status;
    }

    public boolean isRealNameAuth() {
        return realNameAuth;
    }
}
