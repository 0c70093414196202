/*
 * Starts a WeChat login and reports to a LoginCallback. login returns false without sending
 * anything when WeChat is missing; otherwise it registers the app id, sends a SendAuth request and
 * subscribes to EventBus, where a posted SendAuth.Resp reaches onEvent.
 */
package com.zalveren.miaolive.activityhook;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeixinLoginProvider implements LoginProvider {

    private LoginCallback callback;

    private IWXAPI api;

    public WeixinLoginProvider(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean login(Activity activity) {

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);

        if (!api.isWXAppInstalled()) {
            return false;
        }

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        final SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";

        req.state = "carjob_wx_login";

        api.sendReq(req);

        // The check stops a second login call, made before a response arrives, from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return true;
    }


    @Subscribe
    public void onEvent(SendAuth.Resp resp) {

        // Unregistering first means only the first response after each login is handled.
        EventBus.getDefault().unregister(this);

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtil.d("sssssssssss","wx onCancel");
                callback.onCancel();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // On success the authorization code is passed in the accessToken slot, with an
                // empty openId.
                callback.onSuccess("", resp.code, null);
                break;
            default:
                callback.onFail(resp.errCode + ":" + resp.errStr);
                break;
        }
    }

    @Override
    public void release() {

        callback = null;
        EventBus.getDefault().unregister(this);

    }

}
