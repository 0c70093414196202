package com.zalveren.miaolive.model;

/** The account's login type, told when a guest's state changes. */
public class Tourist {
    private int loginType;

    public int getLoginType() {
        return loginType;
    }
}
