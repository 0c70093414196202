package com.zalveren.miaolive.model;

/**
 * Posted when the user picks another way to log in; LoginType 1 restarts one-click login.
 */
public class OtherWayLogin {
    public int LoginType;

    public OtherWayLogin(int loginType) {
        this.LoginType = loginType;
    }
}
