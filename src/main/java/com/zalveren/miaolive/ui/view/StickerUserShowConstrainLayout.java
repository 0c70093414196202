package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.manager.FollowManager;
import com.zalveren.miaolive.model.RoomStickerInfo;
import com.zalveren.miaolive.model.event.StickerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The watched anchor's sticker as viewers see it: its template's background and its text. A tap
 * guides the viewer to follow the anchor, or once following, to the gifts (StickerEvent 1, 2).
 */
public class StickerUserShowConstrainLayout extends ConstraintLayout {
    private RoomStickerInfo stickerInfo;

    public StickerUserShowConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> EventBus.getDefault().post(
                new StickerEvent(FollowManager.getInstance().isFollowed(stickerInfo.getIdx()) ? 2 : 1)));
    }

    public void setStickerInfo(RoomStickerInfo stickerInfo) {
        this.stickerInfo = stickerInfo;
        setBackgroundColor(StickerConstrainLayout.background(stickerInfo.getBgId()));
        ((TextView) findViewById(R.id.tv_sticker_text)).setText(stickerInfo.getText());
        setVisibility(VISIBLE);
    }
}
