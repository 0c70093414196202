package com.zalveren.miaolive.model;

import java.util.List;

/**
 * One page of the followed anchors' go-live notifications, with the user's master switch
 * (allSwitch 1 on, 0 off).
 */
public class AnchorPushList {
    private List<AnchorPush> result;
    private int allSwitch;

    public List<AnchorPush> getResult() {
        return result;
    }

    public int getAllSwitch() {
        return allSwitch;
    }
}
