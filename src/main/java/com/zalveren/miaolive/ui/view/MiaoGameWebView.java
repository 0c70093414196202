/*
 * A web view that counts as showing only while VISIBLE and hides by going GONE, without unloading
 * its page.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The half-screen web game over the room. */
public class MiaoGameWebView extends WebView {

    public MiaoGameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }
}
