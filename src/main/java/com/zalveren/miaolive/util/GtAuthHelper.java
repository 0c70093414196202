package com.zalveren.miaolive.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.GeetAuth;
import com.zalveren.miaolive.net.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Geetest captcha in front of an SMS code: the server issues a challenge, the captcha is
 * answered with it, and the server checks the answer and sends the code. The listener hears when
 * the code is sent; a failure is toasted. Requests end with the fragment.
 */
public class GtAuthHelper {
    private final Fragment fragment;
    private final GT3GeetestUtils geetest;
    private final GT3ConfigBean config = new GT3ConfigBean();
    private OnVerifyListener listener;
    private GeetAuth request;

    /** Told when the SMS code has been sent, with the server's message. */
    public interface OnVerifyListener {
        void onSuccess(String success);
    }

    public GtAuthHelper(Fragment fragment, Context context) {
        this.fragment = fragment;
        geetest = new GT3GeetestUtils(context);
        config.setListener(new GT3Listener() {
            @Override
            public void onButtonClick() {
                requestChallenge();
            }

            @Override
            public void onDialogResult(String result) {
                sendCode(result);
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                ToastUtil.show(errorBean.errorDesc);
            }
        });
        geetest.init(config);
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    /** Runs the captcha, then asks the server to send the code the request describes. */
    public void startVerify(GeetAuth request) {
        this.request = request;
        geetest.startCustomFlow();
    }

    private void requestChallenge() {
        AccountApi.getCaptcha().to(RxLife.toMain(fragment)).subscribe(api1 -> {
            config.setApi1Json(new JSONObject(api1.toString()));
            geetest.getGeetest();
        }, this::onError);
    }

    private void sendCode(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            request.setCaptcha(answer.optString("geetest_challenge"), answer.optString("geetest_validate"),
                    answer.optString("geetest_seccode"));
        } catch (JSONException e) {
            onError(e);
            return;
        }
        AccountApi.sendSmsCode(request).to(RxLife.toMain(fragment)).subscribe(message -> {
            geetest.showSuccessDialog();
            if (listener != null) {
                listener.onSuccess(message);
            }
        }, this::onError);
    }

    private void onError(Throwable e) {
        geetest.showFailedDialog();
        ToastUtil.show(e.getMessage());
    }
}
