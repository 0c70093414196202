package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huodong.yanyu.R;

import com.app.ui.activity.MobileActivity;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.pay.AlipayPayProvider;
import com.zalveren.miaolive.pay.PayType;
import com.zalveren.miaolive.pay.WeixinPayProvider;
import com.zalveren.miaolive.util.UrlUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recharge web page of the pay site, for the signed-in user. An order fetched for it is paid
 * with its channel; a payment's outcome is told and the page loads again.
 */
public class RechargeH5Activity extends MobileActivity {
    private WebView webView;

    public static Intent getIntent(Context context) {
        return new Intent(context, RechargeH5Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(UrlUtil.buildUrl("/Pay/H5/Index") + "?useridx=" + User.get().getIdx());
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOrder order) {
        (order.getType() == PayType.WEIXIN ? new WeixinPayProvider() : new AlipayPayProvider()).pay(this, order.getOrder());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPayResult result) {
        ToastUtil.show(result.isSuccess() ? getString(R.string.pay_success) : result.getMsg());
        webView.reload();
    }
}
