package com.zalveren.miaolive.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.UrlUtil;

/** The recharge web page of the pay site over the room, for the signed-in user. */
public class WebRechargeDialogFragment extends BaseDialogFragment {

    public static WebRechargeDialogFragment newInstance(Activity activity) {
        return new WebRechargeDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(UrlUtil.buildUrl("/Pay/H5/Index") + "?useridx=" + User.get().getIdx());
        return webView;
    }
}
