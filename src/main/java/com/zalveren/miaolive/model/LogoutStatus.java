package com.zalveren.miaolive.model;

/**
 * The review of an account-deletion application: status 1 approved, 0 under review, 2 refused,
 * with the server's message.
 */
public class LogoutStatus {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
