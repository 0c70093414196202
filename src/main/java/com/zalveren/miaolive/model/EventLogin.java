package com.zalveren.miaolive.model;

/**
 * A login's answer from the socket: code 0 with the user, or the refusal's code and message.
 */
public class EventLogin {
    private final int code;
    private final String msg;
    private final User user;

    public EventLogin(int code, String msg, User user) {
        this.code = code;
        this.msg = msg;
        this.user = user;
    }

    public boolean isSuccess() {
        return code == 0 && user != null;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getUser() {
        return user;
    }
}
