package com.zalveren.miaolive.model;

/**
 * The socket's answer to a task reward claim or a sign-in: code 0 when granted, with the task, the
 * coins and, for a sign-in, the day signed.
 */
public class TaskActiveReward {
    private int code;
    private String msg;
    private int taskId;
    private int coin;
    private int signDay;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getCoin() {
        return coin;
    }

    /** The day of the 7-day sign-in just signed; 0 for a task reward. */
    public int getSignDay() {
        return signDay;
    }
}
