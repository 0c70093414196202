package com.zalveren.miaolive.model;

/**
 * The account a third-party or one-click login resolves to.
 */
public class ThirdUser {
    private int idx;
    private String pwd;

    public int getIdx() {
        return idx;
    }

    public String getPwd() {
        return pwd;
    }
}
