package com.zalveren.miaolive.model;

/** A notice about the user's VIP charge. */
public class VipChargePopup {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
