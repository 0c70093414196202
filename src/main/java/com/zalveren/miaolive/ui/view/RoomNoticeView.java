/*
 * Shows a notice's content in a white text view built in code. The start call only makes the view
 * visible. The clear call cancels any property animation running on the view but does not hide it.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalveren.miaolive.model.RoomNotice;

/** A room-wide notice scrolling across the top of the room; here its text shows still. */
public class RoomNoticeView extends FrameLayout {
    private final TextView noticeText;

    public RoomNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        noticeText = new TextView(context);
        noticeText.setTextColor(0xFFFFFFFF);
        addView(noticeText);
    }

    public void setRoomNoticeData(RoomNotice roomNotice) {
        noticeText.setText(roomNotice.getContent());
    }

    public void startRoomNoticeAnimator() {
        setVisibility(VISIBLE);
    }

    public void clearRoomNoticeAnimator() {
        animate().cancel();
    }
}
