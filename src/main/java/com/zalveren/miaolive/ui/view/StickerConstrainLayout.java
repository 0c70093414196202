package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.PrefsUtil;

/**
 * The broadcaster's sticker over the room: a background (its template) with the anchor's text, kept
 * under "&lt;idx&gt;sticker_text"; a tap edits the text, the cross closes it.
 */
public class StickerConstrainLayout extends ConstraintLayout {
    /** The templates' backgrounds, by template id from 1. */
    public static final int[] BACKGROUNDS = {0xFFE91E63, 0xFF3F51B5, 0xFF009688};

    /** Told when the sticker's text is to be edited or the sticker closed. */
    public interface OnStickerClickListener {
        void onEdit();

        void onClose();
    }

    private OnStickerClickListener onStickerClickListener;

    public StickerConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(v -> onStickerClickListener.onEdit());
        findViewById(R.id.iv_sticker_close).setOnClickListener(v -> onStickerClickListener.onClose());
    }

    /** A template's background, or none for an unknown id. */
    public static int background(int bgId) {
        return bgId >= 1 && bgId <= BACKGROUNDS.length ? BACKGROUNDS[bgId - 1] : 0;
    }

    public void setBgAndText(int bgId, boolean isWatchAnchor) {
        setBackgroundColor(background(bgId));
        setStickerText(isWatchAnchor);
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
        findViewById(R.id.iv_sticker_close).setVisibility(visibility);
    }

    /** Shows the anchor's saved text. */
    public void setStickerText(boolean isWatchAnchor) {
        ((TextView) findViewById(R.id.tv_sticker_text)).setText(PrefsUtil.getString(User.get().getIdx() + "sticker_text", ""));
    }
}
