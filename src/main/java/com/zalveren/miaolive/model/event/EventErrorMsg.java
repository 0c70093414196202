package com.zalveren.miaolive.model.event;

/** An error to show. */
public class EventErrorMsg {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
