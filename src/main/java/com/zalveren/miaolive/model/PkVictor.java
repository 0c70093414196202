package com.zalveren.miaolive.model;

/** The winner of a PK (socket 20623). */
public class PkVictor {
    private String nNickName;

    public String getnNickName() {
        return nNickName;
    }
}
