package com.zalveren.miaolive.model;

/** The user's props won from room tasks. */
public class UpdatePropTask {
    private int propNum;

    public int getPropNum() {
        return propNum;
    }
}
