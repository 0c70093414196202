package com.zalveren.miaolive.model;

/**
 * A stored account: its id, its password encrypted (AES, Base64), how it logged in and when.
 */
public class SimpleUser {
    private final int idx;
    private final String password;
    private final int loginType;
    private final String nickname;
    private final long time;
    private boolean currentLogin;

    public SimpleUser(int idx, String password, int loginType, String nickname, long time) {
        this.idx = idx;
        this.password = password;
        this.loginType = loginType;
        this.nickname = nickname;
        this.time = time;
    }

    public int getIdx() {
        return idx;
    }

    public String getPassword() {
        return password;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getNickname() {
        return nickname;
    }

    /** When the account last logged in. */
    public long getTime() {
        return time;
    }

    public boolean isCurrentLogin() {
        return currentLogin;
    }

    public void setCurrentLogin(boolean currentLogin) {
        this.currentLogin = currentLogin;
    }
}
