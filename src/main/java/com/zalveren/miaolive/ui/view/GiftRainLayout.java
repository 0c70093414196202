package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A gift rain over the room: the gift's icon falling. */
public class GiftRainLayout extends FrameLayout {
    private String giftIcon;

    public GiftRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void startRain() {
        setVisibility(VISIBLE);
    }

    public void stopRain() {
        setVisibility(GONE);
    }
}
