/*
 * Loads the signed-in user's recharge page in a WebView dialog and listens for payment results on
 * EventBus while started. A success shows the pay_success toast and closes the dialog; a failure
 * shows the result's own message and leaves the page open.
 */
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

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.util.UrlUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recharge web page of the pay site over the room, for the signed-in user. A payment's outcome
 * is told; a paid one closes it.
 */
public class WebRechargeDialogFragment extends BaseDialogFragment {

    public static WebRechargeDialogFragment newInstance(Activity activity) {
        return new WebRechargeDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.setWebViewClient(new WebViewClient());
        // The user goes in as a query parameter: for user index 1234 the address is the buildUrl
        // result for "/Pay/H5/Index" followed by "?useridx=1234".
        webView.loadUrl(UrlUtil.buildUrl("/Pay/H5/Index") + "?useridx=" + User.get().getIdx());
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a result posted while the dialog is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPayResult result) {
        ToastUtil.show(result.isSuccess() ? getString(R.string.pay_success) : result.getMsg());
        if (result.isSuccess()) {
            // The state-loss variant lets the dialog close even if the host has already saved its
            // state.
            dismissAllowingStateLoss();
        }
    }
}
