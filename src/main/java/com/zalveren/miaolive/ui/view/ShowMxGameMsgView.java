package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.GameMxMessage;
import com.zalveren.miaolive.model.GameSimpleNotice;

/** A room game's message over the room, which opens the game when tapped. */
public class ShowMxGameMsgView extends FrameLayout {

    /** Told when the game message is tapped open or closed. */
    public interface OnMxMsgListener {
        void onOpen();

        void onClose();
    }

    private OnMxMsgListener showMxMsgListener;

    public ShowMxGameMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (showMxMsgListener != null) {
                showMxMsgListener.onOpen();
            }
        });
    }

    public void showMxGameMessage(GameMxMessage message) {
        setVisibility(VISIBLE);
    }

    public void showTfGameMessage(GameSimpleNotice notice) {
        setVisibility(VISIBLE);
    }

    public void setShowMxMsgListener(OnMxMsgListener showMxMsgListener) {
        this.showMxMsgListener = showMxMsgListener;
    }
}
