package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.ViewStub;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.gift.GiftPanelView;
import com.zalveren.miaolive.ui.view.QuickSendGift;

import java.util.ArrayList;

/**
 * Sends gifts, and then shows the quick-send button (from its stub on first use), which sends the
 * same gift to the same users again while its countdown runs.
 */
public class QuickGiftController {
    private final QuickSendGift.CountDownListener listener;
    private final ViewStub quickSendStub;
    private QuickSendGift quickSendGift;
    private Gift lastGift;
    private ArrayList<RoomUser> lastUsers;

    public QuickGiftController(QuickSendGift.CountDownListener listener, Activity activity, Room room, ViewStub quickSendStub) {
        this.listener = listener;
        this.quickSendStub = quickSendStub;
    }

    /** Sends one of the gift to each user; the server takes its price from the balance. */
    public void sendGift(int tabIndex, Gift gift, ArrayList<RoomUser> sendUsers, GiftPanelView giftPanel) {
        for (RoomUser user : sendUsers) {
            BaseSocket.getInstance().sendGift(user.getIdx(), gift.getGiftId(), 1);
        }
    }

    public void showQuickSend(int tabIndex, Gift gift, ArrayList<RoomUser> sendUsers, GiftPanelView giftPanel) {
        sendGift(tabIndex, gift, sendUsers, giftPanel);
        lastGift = gift;
        lastUsers = new ArrayList<>(sendUsers);
        if (quickSendGift == null) {
            quickSendGift = (QuickSendGift) quickSendStub.inflate();
            quickSendGift.setCountDownListener(listener);
            quickSendGift.setOnClickListener(v -> {
                sendGift(tabIndex, lastGift, lastUsers, giftPanel);
                quickSendGift.showQuickGift(lastGift);
            });
        }
        quickSendGift.showQuickGift(gift);
        listener.onQuickGiftShown(gift);
    }

    public QuickSendGift getQuickSendGift() {
        return quickSendGift;
    }
}
