// Stand-in for the Weibo SDK's WeiboAuthListener (the legacy Weibo SDK, not served by a registry):
// told the result of an authorisation.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
