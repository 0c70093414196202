package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.ui.activity.MobileActivity;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.UrlUtil;

/**
 * The recharge web page of the pay site, for the signed-in user.
 */
public class RechargeH5Activity extends MobileActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, RechargeH5Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(UrlUtil.buildUrl("/Pay/H5/Index") + "?useridx=" + User.get().getIdx());
    }
}
