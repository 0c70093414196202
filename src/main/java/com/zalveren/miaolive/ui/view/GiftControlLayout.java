package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckWinPackage;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.Room;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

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
        GiftChannelLayout channel = lane();
        channel.show(gift);
        onCurrentListener.onGiftChannelSelected(channel);
    }

    private GiftChannelLayout lane() {
        GiftChannelLayout channel = null;
        for (int i = 0; i < getChildCount() && channel == null; i++) {
            if (getChildAt(i).getVisibility() != VISIBLE) {
                channel = (GiftChannelLayout) getChildAt(i);
            }
        }
        if (channel == null && getChildCount() < CHANNELS) {
            GiftChannelLayout lane = new GiftChannelLayout(getContext(), null);
            lane.setOnClickListener(v -> {
                if (lane.getGift() != null) {
                    onCurrentListener.onGiftSenderClick(lane.getGift());
                }
            });
            addView(lane);
            channel = lane;
        } else if (channel == null) {
            channel = (GiftChannelLayout) getChildAt(0);
        }
        return channel;
    }

    /** Shows a lucky win in a lane: who won, the multiple and the coins. */
    public void addLuckyWin(LuckyWin luckyWin) {
        lane().showText(getContext().getString(R.string.lucky_win, luckyWin.getFromName(), luckyWin.getMultiple(), luckyWin.getCash()));
    }

    public void addLuckyWinPackage(LuckWinPackage luckWinPackage) {
        addLuckyWin(luckWinPackage);
    }

    /** Hands the rain to the room's screen, which lets its rain layout show it. */
    public void addGiftRain(GiftRain giftRain) {
        EventBus.getDefault().post(Collections.singletonMap(Room.ShowGiftRain, giftRain));
    }

    public void switchRoom() {
        removeAllViews();
    }
}
