package com.zalveren.miaolive.model;

/**
 * The audit state of a review or hide channel's build.
 */
public class HiddenGameInfo {
    private boolean auditStatus;

    public boolean getAuditStatus() {
        return auditStatus;
    }
}
