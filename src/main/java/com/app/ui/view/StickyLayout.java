package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical frame of a header list page: the header on top, the list under it. It counts as
 * scrollable while a child can scroll, so a pull-to-refresh around it waits for the list's top.
 */
public class StickyLayout extends LinearLayout {

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(direction)) {
                return true;
            }
        }
        return super.canScrollVertically(direction);
    }
}
