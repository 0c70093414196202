package com.zalveren.miaolive.model;

/** A notice that the user's guard runs out. */
public class GuardExpireInfo {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
