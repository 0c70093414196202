/*
 * A plain frame layout whose only behavior is hide, which sets it GONE so it takes no layout
 * space.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The hot-gift intercept prompt over the room. */
public class InterceptSendGift extends FrameLayout {

    public InterceptSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
