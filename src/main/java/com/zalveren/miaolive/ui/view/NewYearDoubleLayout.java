/*
 * Builds a white text view in code as its only child. refresh formats the action's count into the
 * new_year_double string and shows the layout, which stays visible until a caller changes it.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.NewYearAction;

/** The watched anchor's new-year double-reward badge, with its count. */
public class NewYearDoubleLayout extends FrameLayout {
    private final TextView countText;

    public NewYearDoubleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        countText = new TextView(context);
        countText.setTextColor(0xFFFFFFFF);
        addView(countText);
    }

    public void refresh(NewYearAction action) {
        countText.setText(getContext().getString(R.string.new_year_double, action.getNCount()));
        setVisibility(VISIBLE);
    }
}
