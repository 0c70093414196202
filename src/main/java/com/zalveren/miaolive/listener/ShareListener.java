package com.zalveren.miaolive.listener;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zalveren.miaolive.model.event.EventShare;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears a QQ share's outcome and posts it as an EventShare: completed is a success, an error or a
 * cancel is not.
 */
public class ShareListener implements IUiListener {
    private final EventShare.ShareType shareType;

    public ShareListener(EventShare.ShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public void onComplete(Object response) {
        EventBus.getDefault().post(new EventShare(shareType, true));
    }

    @Override
    public void onError(UiError error) {
        EventBus.getDefault().post(new EventShare(shareType, false));
    }

    @Override
    public void onCancel() {
        EventBus.getDefault().post(new EventShare(shareType, false));
    }

    @Override
    public void onWarning(int code) {
    }
}
