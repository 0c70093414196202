package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalveren.miaolive.model.Barrage;

/** The barrages flying over the room: each line crosses the layout once, then goes. */
public class BarrageControlLayout extends FrameLayout {
    private static final int CROSS_MS = 5000;

    public BarrageControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sender's name and the line, moving from the right edge out at the left. */
    public void addBarrage(Barrage barrage) {
        TextView line = new TextView(getContext());
        line.setText(barrage.getFromName() + ": " + barrage.getContent());
        line.setTextColor(0xFFFFFFFF);
        int width = getResources().getDisplayMetrics().widthPixels;
        line.setTranslationX(width);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        line.animate().translationX(-width).setDuration(CROSS_MS).withEndAction(() -> removeView(line));
    }

    public void switchAnchor(int anchorIdx) {
        removeAllViews();
    }
}
