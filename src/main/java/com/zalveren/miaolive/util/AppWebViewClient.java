package com.zalveren.miaolive.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalveren.miaolive.model.User;

/**
 * The app's WebViewClient. Each page that starts reports its menu type (its menuType query value,
 * "" when none) to onMenuType. Web links stay in the WebView; the app's bind link sends a tourist
 * to the bind prompt; other links (tel:, weixin:, ...) go to the app that opens them.
 */
public class AppWebViewClient extends WebViewClient {
    /** The link a page follows when the user needs an account of their own. */
    static final String BIND_LINK = "miaobo://bindphoneview";

    private final Activity activity;
    private final Runnable touristBind;

    public AppWebViewClient(Activity activity, Runnable touristBind) {
        this.activity = activity;
        this.touristBind = touristBind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            return false;
        }
        if (BIND_LINK.equals(url)) {
            if (User.get().isTourist()) {
                touristBind.run();
            }
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app opens this link.
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Uri uri = Uri.parse(url);
        String menuType = uri.isHierarchical() ? uri.getQueryParameter("menuType") : null;
        onMenuType(menuType != null ? menuType : "");
    }

    /** The started page's menu type: "1" share, "2" anchor level, "3" help, "4" explain, else none. */
    public void onMenuType(String menuKey) {
    }
}
