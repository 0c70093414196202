package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The lanes of barrages flying over the room. */
public class BarrageControlLayout extends FrameLayout {

    public BarrageControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void switchAnchor(int anchorIdx) {
        removeAllViews();
    }
}
