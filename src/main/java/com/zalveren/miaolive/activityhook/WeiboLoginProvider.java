/*
 * Runs a Weibo OAuth login and reports to a LoginCallback. login builds AuthInfo and an SsoHandler
 * for the activity and starts authorization with a WeiboAuthCallback. Activity results passed to
 * onActivityResult reach that handler, which lets it finish and hand the WeiboAuthCallback a token
 * bundle, an exception or a cancel.
 */
package com.zalveren.miaolive.activityhook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboLoginProvider implements LoginProvider {

    private LoginCallback callback;

    private AuthInfo authInfo;

    private SsoHandler ssoHandler;

    private Oauth2AccessToken accessToken;

    public WeiboLoginProvider(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean login(Activity activity) {

        authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "all");
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(new WeiboAuthCallback());
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Before login has run ssoHandler is null, so results arriving then are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }


    class WeiboAuthCallback implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid session reports the token's uid as openId and its token string as
            // accessToken, with no extra info.
            if (accessToken.isSessionValid()) {
                callback.onSuccess(accessToken.getUid(), accessToken.getToken(), null);
            } else {
                String code = values.getString("code");
                String failMessage = "Auth fail : ";
                // When the bundle carries a non-empty code it goes on a new line, so the message
                // reads Auth fail : followed by Obtained the code: and the value.
                if (!TextUtils.isEmpty(code)) {
                    failMessage += "\nObtained the code: " + code;
                }
                callback.onFail(failMessage);

            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            callback.onFail("Auth exception : " + e.getMessage());
        }

        @Override
        public void onCancel() {
            callback.onCancel();
        }
    }

    @Override
    public void release() {
        callback = null;
    }

}
