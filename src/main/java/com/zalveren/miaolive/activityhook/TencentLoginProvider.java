/*
 * Runs a QQ login through the Tencent SDK and reports to a LoginCallback. login recreates the
 * Tencent instance, logs out any earlier session and starts authorization with scope all and
 * uiListener. It then posts OtherWayLogin(1) on EventBus and dismisses the OneLogin auth activity.
 * uiListener stores openid, access_token and an absolute expiry from the response into the fields
 * before calling back, and release clears the callback so later results are dropped.
 */
package com.zalveren.miaolive.activityhook;

import android.app.Activity;

import com.geetest.onelogin.OneLoginHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zalveren.miaolive.model.OtherWayLogin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TencentLoginProvider implements LoginProvider {

    private LoginCallback callback;

    private Tencent tencent;

    protected String accessToken = null;

    protected String openId = null;

    protected long expireTime = 0;

    /**
     * Every branch checks callback for null, since release may have cleared it before the SDK
     * replies; onWarning ignores its code.
     */
    public IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (null != response) {
                try {

                    // The cast expects a JSONObject; any other response type throws
                    // ClassCastException, which the catch below reports through onFail.
                    JSONObject jo = (JSONObject) response;
                    openId = jo.optString("openid");
                    accessToken = jo.optString("access_token");
                    String expireTimeStr = jo.optString("expires_in");
                    // expires_in is in seconds. For example, "3600" sets expireTime to now plus
                    // 3,600,000 ms. An empty or non-numeric value throws NumberFormatException,
                    // which the catch below reports as the only result.
                    expireTime = System.currentTimeMillis() + Long.parseLong(expireTimeStr) * 1000;

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                    return;
                }
            }

            if (callback != null) {
                // A null response skips parsing, so expireTime and the ids keep values from any
                // earlier login; on a first login expireTime is still 0 and this reports onFail
                // with an empty message.
                if (expireTime > 0) {
                    callback.onSuccess(openId, accessToken, null);
                } else {
                    callback.onFail("");
                }
            }
        }

        @Override
        public void onError(UiError e) {
            if (callback != null) {
                callback.onFail(e.errorCode + ":" + e.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }

        }

        @Override
        public void onWarning(int code) {

        }
    };

    public TencentLoginProvider(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean login(Activity activity) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        tencent.logout(activity);
        tencent.login(activity, "all", uiListener);
        EventBus.getDefault().post(new OtherWayLogin(1));
        OneLoginHelper.with().dismissAuthActivity();
        return true;
    }


    @Override
    public void release() {

        callback = null;

    }

}
