// Stand-in for the Geetest GT3 captcha SDK (gt3 Android SDK, not served by a registry): no captcha
// window shows here; the challenge the app got from its server is handed back as the answer.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** Starts a captcha: the app is asked (onButtonClick) to fetch its challenge first. */
    public void startCustomFlow() {
        main.post(() -> config.getListener().onButtonClick());
    }

    /** Runs the captcha with the fetched challenge; its answer comes back as onDialogResult. */
    public void getGeetest() {
        JSONObject api1 = config.getApi1Json();
        String challenge = api1 == null ? "" : api1.optString("challenge");
        if (api1 == null || api1.optInt("success") != 1 || challenge.isEmpty()) {
            main.post(() -> config.getListener().onFailed(new GT3ErrorBean("-1", "no captcha challenge")));
            return;
        }
        try {
            String result = new JSONObject().put("geetest_challenge", challenge)
                    .put("geetest_validate", challenge).put("geetest_seccode", challenge + "|jordan").toString();
            main.post(() -> config.getListener().onDialogResult(result));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }
}
