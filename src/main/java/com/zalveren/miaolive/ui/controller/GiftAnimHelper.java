package com.zalveren.miaolive.ui.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.model.Gift;

/** Plays a received gift's combo: its picture and how many came in a row from the same sender. */
public class GiftAnimHelper {
    private final PhotoView imageView;
    private final TextView countView;
    private int lastGiftId;
    private int lastFromIdx;
    private int count;

    public GiftAnimHelper(PhotoView imageView, TextView countView) {
        this.imageView = imageView;
        this.countView = countView;
    }

    /** Whether the gift has an animation: one in the gift catalog with a cartoon. */
    public static boolean isAnimGift(int giftId) {
        Gift gift = GiftDataManager.getInstance().findGift(giftId, 0);
        return gift != null && !TextUtils.isEmpty(gift.getGiftCartoon());
    }

    public void play(Gift gift) {
        boolean same = gift.getGiftId() == lastGiftId && gift.getFromUserIdx() == lastFromIdx;
        count = same ? count + 1 : 1;
        lastGiftId = gift.getGiftId();
        lastFromIdx = gift.getFromUserIdx();
        imageView.setVisibility(View.VISIBLE);
        imageView.setImage(gift.getIcon());
        countView.setVisibility(View.VISIBLE);
        countView.setText("x" + count);
    }
}
