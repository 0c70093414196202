package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalveren.miaolive.model.RoomStickerInfo;

/** The watched anchor's sticker as viewers see it. */
public class StickerUserShowConstrainLayout extends ConstraintLayout {

    public StickerUserShowConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerInfo(RoomStickerInfo stickerInfo) {
        setVisibility(VISIBLE);
    }
}
