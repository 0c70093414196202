package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckWinPackage;
import com.zalveren.miaolive.model.LuckyWin;

/** The room's gift lanes: gifts, lucky wins and gift rains sent in the room. */
public class GiftControlLayout extends FrameLayout {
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

    public void addGift(Gift gift) {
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
