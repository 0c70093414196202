package com.zalveren.miaolive.model.event;

/** A message of the lottery being drawn. */
public class EventLotteryMsg {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
