package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.Gift;

/** Open the gift panel on a gift. */
public class EventGiftPanel {
    private Gift gift;

    public EventGiftPanel(Gift gift) {
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }
}
