package com.zalveren.miaolive.model.event;

/**
 * A share's outcome, posted on EventBus.
 */
public class EventShare {

    /** Where a QQ share went: QQ Zone or a QQ chat. */
    public enum ShareType {
        QQ_ZONE,
        QQ_SESSION
    }

    private final ShareType shareType;
    private final boolean success;

    public EventShare(ShareType shareType, boolean success) {
        this.shareType = shareType;
        this.success = success;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public boolean isSuccess() {
        return success;
    }
}
