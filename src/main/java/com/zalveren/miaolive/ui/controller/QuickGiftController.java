package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.ViewStub;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.gift.GiftPanelView;
import com.zalveren.miaolive.ui.view.QuickSendGift;

import java.util.ArrayList;

/** Shows the quick-send button after a gift is sent, from its stub on first use. */
public class QuickGiftController {
    private final ViewStub quickSendStub;
    private QuickSendGift quickSendGift;

    public QuickGiftController(QuickSendGift.CountDownListener listener, Activity activity, Room room, ViewStub quickSendStub) {
        this.quickSendStub = quickSendStub;
    }

    public void showQuickSend(int tabIndex, Gift gift, ArrayList<RoomUser> sendUsers, GiftPanelView giftPanel) {
        if (quickSendGift == null) {
            quickSendGift = (QuickSendGift) quickSendStub.inflate();
        }
        quickSendGift.showQuickGift(gift);
    }

    public QuickSendGift getQuickSendGift() {
        return quickSendGift;
    }
}
