package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckWinPackage;
import com.zalveren.miaolive.model.LuckyWin;

/** The room's gift lanes (two at most): gifts, lucky wins and gift rains sent in the room. */
public class GiftControlLayout extends LinearLayout {
    private static final int CHANNELS = 2;

    private boolean anim = true;
    private GiftChannelLayout.OnCurrentListener onCurrentListener;

    public GiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public void setOnCurrentListener(GiftChannelLayout.OnCurrentListener onCurrentListener) {
        this.onCurrentListener = onCurrentListener;
    }

    /** Plays the gift in a free lane, or in the first lane when both are busy. */
    public void addGift(Gift gift) {
        GiftChannelLayout channel = null;
        for (int i = 0; i < getChildCount() && channel == null; i++) {
            if (getChildAt(i).getVisibility() != VISIBLE) {
                channel = (GiftChannelLayout) getChildAt(i);
            }
        }
        if (channel == null && getChildCount() < CHANNELS) {
            GiftChannelLayout lane = new GiftChannelLayout(getContext(), null);
            lane.setOnClickListener(v -> onCurrentListener.onGiftSenderClick(lane.getGift()));
            addView(lane);
            channel = lane;
        } else if (channel == null) {
            channel = (GiftChannelLayout) getChildAt(0);
        }
        channel.show(gift);
        onCurrentListener.onGiftChannelSelected(channel);
    }

    public void addLuckyWin(LuckyWin luckyWin) {
    }

    public void addLuckyWinPackage(LuckWinPackage luckWinPackage) {
    }

    public void addGiftRain(GiftRain giftRain) {
    }

    public void switchRoom() {
        removeAllViews();
    }
}
