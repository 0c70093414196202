package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.huodong.yanyu.R;

import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.pay.AlipayPayProvider;
import com.zalveren.miaolive.pay.PayType;
import com.zalveren.miaolive.pay.WeixinPayProvider;
import com.zalveren.miaolive.util.UrlUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recharge web page of the pay site, for the signed-in user. The page's pay call (its channel,
 * "alipay" or "weixin") fetches the order the page made, which is paid with its channel; a
 * payment's outcome is told and the page loads again.
 */
public class RechargeH5Activity extends WebActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, RechargeH5Activity.class).putExtra("web_type", "web_recharge")
                .putExtra("web_url", UrlUtil.buildUrl("/Pay/H5/Index") + "?useridx=" + User.get().getIdx());
    }

    @Override
    protected void onPay(String data, String money) {
        ("weixin".equals(data) ? new WeixinPayProvider() : new AlipayPayProvider()).fetchOrders(0, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOrder order) {
        (order.getType() == PayType.WEIXIN ? new WeixinPayProvider() : new AlipayPayProvider()).pay(this, order.getOrder());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPayResult result) {
        ToastUtil.show(result.isSuccess() ? getString(R.string.pay_success) : result.getMsg());
        web.reload();
    }
}
