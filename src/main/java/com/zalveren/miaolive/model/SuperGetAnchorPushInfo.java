package com.zalveren.miaolive.model;

/** An anchor's push address, for a super admin. */
public class SuperGetAnchorPushInfo {
    private String pushUrl;

    public String getPushUrl() {
        return pushUrl;
    }
}
