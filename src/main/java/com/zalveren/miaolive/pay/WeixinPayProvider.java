/*
 * Sends WeChat Pay requests and fetches WeChat orders, reporting through EventBus. pay posts a
 * not-installed EventPayResult and stops when WeChat is absent; otherwise it fills a PayReq from
 * the OrderWeixin and sends it, posting nothing after sending. fetchOrders loads orders through
 * AccountApi and posts each on the main thread as an EventOrder tagged WEIXIN.
 */
package com.zalveren.miaolive.pay;

import android.app.Activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.huodong.yanyu.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.model.OrderWeixin;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.net.AccountApi;

import org.greenrobot.eventbus.EventBus;

public class WeixinPayProvider implements PayProvider {

    @Override
    public void pay(Activity activity, Object data) {

        // This creates the API with signature checking on. Its app id must match req.appId. As in
        // login, nothing is sent when WeChat is not installed; a failed pay result says so.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            EventPayResult notInstalled = new EventPayResult();
            notInstalled.setMsg(activity.getString(R.string.pay_weixin_not_installed));
            EventBus.getDefault().post(notInstalled);
            return;
        }
        // The cast requires an OrderWeixin; because it comes after the install check, a wrong type
        // only throws when WeChat is installed.
        OrderWeixin order = (OrderWeixin) data;

        PayReq req = new PayReq();
        // appId
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = order.getMchId();
        req.prepayId = order.getPayId();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        // packageValue is the fixed value Sign=WXPay, and sign is copied from the order as is;
        // nothing here computes it.
        req.packageValue = "Sign=WXPay";
        req.sign = order.getSign();
        api.sendReq(req);
    }

    @Override
    public void fetchOrders(int start, int end) {
        AccountApi.getPayOrder(start, end, PayType.WEIXIN, OrderWeixin.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderWeixin -> {
                    EventOrder eventOrder = new EventOrder();
                    eventOrder.setOrder(orderWeixin);
                    eventOrder.setType(PayType.WEIXIN);
                    EventBus.getDefault().post(eventOrder);
                }, Throwable::printStackTrace);
    }
}
