package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.RoomStickerInfo;

/** The watched anchor's sticker as viewers see it: its template's background and its text. */
public class StickerUserShowConstrainLayout extends ConstraintLayout {

    public StickerUserShowConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerInfo(RoomStickerInfo stickerInfo) {
        setBackgroundColor(StickerConstrainLayout.background(stickerInfo.getBgId()));
        ((TextView) findViewById(R.id.tv_sticker_text)).setText(stickerInfo.getText());
        setVisibility(VISIBLE);
    }
}
