package com.zalveren.miaolive.model;

/**
 * The guest account the server hands a device.
 */
public class TouristBean {
    private int idx;
    private String pwd;

    public int getIdx() {
        return idx;
    }

    public String getPwd() {
        return pwd;
    }

    public boolean isEmpty() {
        return idx <= 0 || pwd == null || pwd.isEmpty();
    }
}
