package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tg.base.view.PhotoView;

/** A picture loaded from its URL, shown in a rounded frame. */
public class RoundImageView extends PhotoView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
