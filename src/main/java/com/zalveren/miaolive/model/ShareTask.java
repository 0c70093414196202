package com.zalveren.miaolive.model;

/** The user's share task: shares done and needed. */
public class ShareTask {
    private int sharedCount;
    private int totalCount;

    public int getSharedCount() {
        return sharedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
