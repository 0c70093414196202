package com.zalveren.miaolive.model.event;

/** The phone the user bound. */
public class PhoneBindInfo {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
