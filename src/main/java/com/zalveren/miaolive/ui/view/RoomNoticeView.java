package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.RoomNotice;

/** A room-wide notice scrolling across the top of the room. */
public class RoomNoticeView extends FrameLayout {
    private RoomNotice roomNotice;

    public RoomNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoomNoticeData(RoomNotice roomNotice) {
        this.roomNotice = roomNotice;
    }

    public void startRoomNoticeAnimator() {
        setVisibility(VISIBLE);
    }

    public void clearRoomNoticeAnimator() {
        animate().cancel();
    }
}
