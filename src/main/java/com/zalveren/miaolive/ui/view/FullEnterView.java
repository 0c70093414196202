package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The full-width entry effect of a VIP entering the room. */
public class FullEnterView extends FrameLayout {
    private boolean showFull;

    public FullEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShowFull() {
        return showFull;
    }

    public void showFullEnter() {
        showFull = true;
        setVisibility(VISIBLE);
    }

    public void stopAnim() {
        showFull = false;
    }

    public void clearVipList() {
        showFull = false;
    }
}
