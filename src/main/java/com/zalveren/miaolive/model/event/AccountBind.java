package com.zalveren.miaolive.model.event;

/** A tourist is asked to bind an account, with the login type to bind. */
public class AccountBind {
    private int loginType;

    public int getLoginType() {
        return loginType;
    }
}
