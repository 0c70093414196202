package com.zalveren.miaolive.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Opening the app's web pages.
 */
public class LinkOpener {

    /** Sets a WebView up for the app's pages: JavaScript (for the JS bridge), DOM storage, pages fitted to the screen. */
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
