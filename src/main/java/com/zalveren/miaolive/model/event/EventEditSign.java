package com.zalveren.miaolive.model.event;

/** The user's new signature. */
public class EventEditSign {
    private String sign;

    public String getSign() {
        return sign;
    }
}
