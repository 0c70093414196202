package com.zalveren.miaolive.model;

/** A user marked as potential (socket 20908). */
public class PotentialInfo {
    private int useridx;

    public int getUseridx() {
        return useridx;
    }
}
