package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The room's content that slides aside to clear the screen. */
public class RoomSlideLayout extends FrameLayout {

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void restore() {
        setTranslationX(0);
    }
}
