package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The broadcaster's sticker over the room: a background with the anchor's text. */
public class StickerConstrainLayout extends ConstraintLayout {

    /** Told when the sticker's text is to be edited or the sticker closed. */
    public interface OnStickerClickListener {
        void onEdit();

        void onClose();
    }

    private OnStickerClickListener onStickerClickListener;

    public StickerConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgAndText(int bgId, boolean isWatchAnchor) {
        setVisibility(VISIBLE);
    }

    public void setOnStickerClickListener(OnStickerClickListener onStickerClickListener) {
        this.onStickerClickListener = onStickerClickListener;
    }

    public void pkToHide() {
        setVisibility(GONE);
    }

    public void endPkToShow() {
        setVisibility(VISIBLE);
    }

    public void setIvStickerCloseShow(int visibility) {
    }

    public void setStickerText(boolean isWatchAnchor) {
    }
}
