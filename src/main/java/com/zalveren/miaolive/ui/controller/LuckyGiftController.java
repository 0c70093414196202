package com.zalveren.miaolive.ui.controller;

import android.view.View;
import android.view.ViewGroup;

import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.model.Gift;

/** Plays the lucky-gift effect for lucky gifts sent to the watched anchor. */
public class LuckyGiftController {
    private final ViewGroup container;
    private final View giftView;

    public LuckyGiftController(ViewGroup container, View giftView) {
        this.container = container;
        this.giftView = giftView;
    }

    /** Whether the catalog marks the gift lucky. */
    public static boolean isLuckyGift(int giftId) {
        Gift gift = GiftDataManager.getInstance().findGift(giftId, 0);
        return gift != null && gift.isLucky();
    }

    public void showLuckyGift(Gift gift) {
        container.setVisibility(View.VISIBLE);
        giftView.setVisibility(View.VISIBLE);
    }
}
