// Stand-in for the Geetest OneLogin SDK (one-click login by the operator's number; not served by a
// registry): no operator login is available here, so every token request answers with an error
// and the app falls back to its other logins.
package com.geetest.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private boolean privacyChecked;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper setLogEnable(boolean enabled) {
        return this;
    }

    public OneLoginHelper init(Context context, String appId) {
        return this;
    }

    public void register(String appId, int timeout) {
    }

    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        privacyChecked = config.isPrivacyState();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onResult(new JSONObject().put("status", 500).put("errorCode", -20200)
                        .put("msg", "one-click login is not available"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public void dismissAuthActivity() {
    }

    public void stopLoading() {
    }

    /** Drops the listener of the last token request; none is kept here. */
    public void removeOneLoginListener() {
    }
}
