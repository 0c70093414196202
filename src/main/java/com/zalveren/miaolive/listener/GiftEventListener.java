package com.zalveren.miaolive.listener;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.MultiGiftBean;

import java.util.List;

/** The gift panel's actions, handled by the room. */
public interface GiftEventListener {
    default void selectGift(Gift gift) {
    }

    default void openGiftPanel() {
    }

    default void onRechargeClick() {
    }

    /** Send: a room without its own send path sends the gift as its package gift. */
    default void onGiftClick(Gift gift) {
        onPackageGift(gift);
    }

    default void onGiftPanelVisible(boolean visibility) {
    }

    void onFollowGiftClick(Gift gift);

    void onInterceptGiftClick(Gift gift);

    default void onMultiGiftSend(List<MultiGiftBean> giftBeans) {
    }

    default void onLevelUpShow() {
    }

    default void onPackageGift(Gift gift) {
    }
}
