/*
 * Shows a game message or notice in one white text view built in code, and a new message replaces
 * the old text. A tap anywhere hides the view and tells the listener to open the game.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalveren.miaolive.model.GameMxMessage;
import com.zalveren.miaolive.model.GameSimpleNotice;

/** A room game's message over the room, which opens the game when tapped, and goes. */
public class ShowMxGameMsgView extends FrameLayout {

    /** Told when the game message is tapped open or closed. */
    public interface OnMxMsgListener {
        void onOpen();

        void onClose();
    }

    private OnMxMsgListener showMxMsgListener;
    private final TextView messageView;

    public ShowMxGameMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        addView(messageView);
        setOnClickListener(v -> {
            // The view is hidden before onOpen, so the message goes away even when no listener is
            // set.
            setVisibility(GONE);
            if (showMxMsgListener != null) {
                showMxMsgListener.onOpen();
            }
        });
    }

    /**
     * Both show methods share the text view and differ only in the message type they read.
     */
    public void showMxGameMessage(GameMxMessage message) {
        messageView.setText(message.getContent());
        setVisibility(VISIBLE);
    }

    public void showTfGameMessage(GameSimpleNotice notice) {
        messageView.setText(notice.getContent());
        setVisibility(VISIBLE);
    }

    public void setShowMxMsgListener(OnMxMsgListener showMxMsgListener) {
        this.showMxMsgListener = showMxMsgListener;
    }
}
