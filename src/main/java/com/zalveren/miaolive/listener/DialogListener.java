package com.zalveren.miaolive.listener;

import android.content.DialogInterface;

import com.zalveren.miaolive.model.Gift;

/** What the room's small dialogs (gift tips, confirms, rewards) hand back to the room. */
public interface DialogListener {
    void onFollowGiftClick(Gift gift);

    void onInterceptGiftClick(Gift gift);

    default void showUpLevelReward() {
    }

    default void showRoomConfirm(String message, DialogInterface.OnClickListener listener) {
    }
}
