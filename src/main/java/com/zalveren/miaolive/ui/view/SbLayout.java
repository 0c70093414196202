package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The effect played when a gift lane takes a new gift. */
public class SbLayout extends FrameLayout {

    public SbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startSbAnim(int config) {
        setVisibility(VISIBLE);
    }

    public void cancelAnim() {
        setVisibility(GONE);
    }
}
