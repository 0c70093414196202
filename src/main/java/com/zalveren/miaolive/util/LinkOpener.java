package com.zalveren.miaolive.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalveren.miaolive.ui.activity.WebActivity;

/**
 * Opening the app's web pages.
 */
public class LinkOpener {

    /** Opens a link of a room message in the app's web page. */
    public static void open(Context context, String url) {
        WebActivity.startIntent(context, url);
    }

    /** The help page of the room's more menu. */
    public static String getHelpUrl() {
        return UrlUtil.getPageUrl("/H5/Help");
    }

    /** Sets a WebView up for the app's pages: JavaScript (for the JS bridge), DOM storage, pages fitted to the screen. */
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
