/*
 * A plain image view whose only added behavior is showView, which makes it visible; nothing here
 * hides it again.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A seat's "speaking" mark. */
public class TalkShowView extends AppCompatImageView {

    public TalkShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showView() {
        setVisibility(VISIBLE);
    }
}
