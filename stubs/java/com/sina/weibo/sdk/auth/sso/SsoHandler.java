// Stand-in for the Weibo SDK's SsoHandler (the legacy Weibo SDK, not served by a registry): Weibo
// is not installed here, so an authorisation answers "not installed" and grants nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** Weibo is not installed, so the listener hears an exception on the main thread. */
    public void authorize(WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onWeiboException(new WeiboException("Weibo is not installed")));
    }

    /** No Weibo screen was started, so there is no result to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
