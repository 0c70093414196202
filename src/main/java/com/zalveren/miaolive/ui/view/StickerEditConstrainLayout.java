package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The editor of the broadcaster's sticker text. */
public class StickerEditConstrainLayout extends ConstraintLayout {

    public StickerEditConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditText() {
        setVisibility(VISIBLE);
    }

    public void saveText(boolean save) {
    }
}
