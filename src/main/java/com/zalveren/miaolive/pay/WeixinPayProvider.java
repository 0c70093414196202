package com.zalveren.miaolive.pay;

import android.app.Activity;

import c.a.p.a.b.b_2;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.model.OrderWeixin;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.net.AccountApi;

import org.greenrobot.eventbus.EventBus;

public class WeixinPayProvider implements PayProvider {

    @Override
    public void pay(Activity activity, Object data) {

        // This creates the API with signature checking on. Its app id must match req.appId. There
        // is no WeChat-installed check here, unlike login.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        // data must be an OrderWeixin, otherwise a ClassCastException is thrown.
        OrderWeixin order = (OrderWeixin) data;

        PayReq req = new PayReq();
        // appId
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = order.getMchId();
        req.prepayId = order.getPayId();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        // Fixed value required for WeChat app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = order.getSign();
        // The payment result is not received anywhere in this class.
        api.sendReq(req);
    }

    @Override
    public void fetchOrders(int start, int end) {
        // The lambda wraps each received OrderWeixin in an EventOrder tagged WEIXIN and posts it.
        AccountApi.getPayOrder(start, end, PayType.WEIXIN, OrderWeixin.class)
                .P(b_2.b())
                .Y(orderWeixin -> {
                    EventOrder eventOrder = new EventOrder();
                    eventOrder.setOrder(orderWeixin);
                    eventOrder.setType(PayType.WEIXIN);
                    EventBus.getDefault().post(eventOrder);
                });
    }
}
