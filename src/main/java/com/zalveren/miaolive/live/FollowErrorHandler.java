/*
 * Turns any failure of a follow request into a toast from the followedError string and reports it
 * as handled by returning true.
 */
package com.zalveren.miaolive.live;

import com.huodong.yanyu.R;
import com.tg.base.net.callback.OnError;
import com.tg.base.util.ToastUtil;

public final class FollowErrorHandler implements OnError {

    public static final FollowErrorHandler instance;

    static {
        instance = (new FollowErrorHandler());
    }

    private FollowErrorHandler() {
    }

    @Override
    public final boolean onError(Throwable throwable) {
        // The throwable is not inspected, so every error type produces the same message.
        ToastUtil.showToast(R.string.followedError);
        return true;
    }

}
