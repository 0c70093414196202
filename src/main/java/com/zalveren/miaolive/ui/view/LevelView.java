package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huodong.yanyu.R;

/**
 * The user's level badge: the user level and the VIP grade.
 */
public class LevelView extends AppCompatTextView {

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initLevelRes(int level, int gradeLevel) {
        setText(getContext().getString(R.string.recharge_level, level, gradeLevel));
    }
}
