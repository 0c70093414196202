/*
 * A plain FrameLayout for the follow prompt. Its only behaviour of its own is hide, which sets it
 * GONE so it takes no layout space.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The hot-gift follow prompt over the room. */
public class FollowSendGift extends FrameLayout {

    public FollowSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
