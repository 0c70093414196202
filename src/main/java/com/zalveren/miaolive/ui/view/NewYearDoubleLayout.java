package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.NewYearAction;

/** The watched anchor's new-year double-reward badge. */
public class NewYearDoubleLayout extends FrameLayout {

    public NewYearDoubleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh(NewYearAction action) {
        setVisibility(VISIBLE);
    }
}
