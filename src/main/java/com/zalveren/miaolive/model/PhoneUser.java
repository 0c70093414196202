package com.zalveren.miaolive.model;

/**
 * The account a phone number is bound to, as the phone-binding finish step answers it: its idx and
 * the password it logs in with.
 */
public class PhoneUser {
    private int idx;
    private String pwd;

    public int getIdx() {
        return idx;
    }

    public String getPwd() {
        return pwd;
    }
}
