/*
 * Renders an HTML string as styled text in a text view, with links that respond to taps.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows HTML text with tappable links.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this movement method, link spans would show but not react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setHtmlText(String html) {
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public void setHtmlText(int resId) {
        setHtmlText(getContext().getString(resId));
    }
}
