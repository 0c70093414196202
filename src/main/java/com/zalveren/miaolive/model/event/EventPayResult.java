package com.zalveren.miaolive.model.event;

/**
 * Bus event: a payment ended, paid or not (msg tells why not).
 */
public class EventPayResult {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
