package com.zalveren.miaolive.listener;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.MultiGiftBean;

import java.util.List;

/** The gift panel's actions, handled by the room. */
public interface GiftEventListener {
    void selectGift(Gift gift);

    void openGiftPanel();

    void onRechargeClick();

    void onGiftClick(Gift gift);

    void onGiftPanelVisible(boolean visibility);

    void onFollowGiftClick(Gift gift);

    void onInterceptGiftClick(Gift gift);

    void onMultiGiftSend(List<MultiGiftBean> giftBeans);
}
