package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.ViewStub;

import androidx.lifecycle.LifecycleOwner;

import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.view.FullEnterView;

import org.greenrobot.eventbus.EventBus;

/** Shows the full-width entry banner of VIPs entering the room, from its stub on first use. */
public class FullEnterController {
    private FullEnterView fullEnterView;

    public FullEnterController(Activity activity, Room room, LifecycleOwner owner) {
    }

    public void showFullEnter(ViewStub fullEnterStub, RoomUser user, PublicChatController chatController) {
        if (fullEnterView == null) {
            fullEnterView = (FullEnterView) fullEnterStub.inflate();
        }
        fullEnterView.showFullEnter(user);
    }

    public FullEnterView getFullEnterView() {
        return fullEnterView;
    }

    public void handleInitiatorGift(Object message) {
    }

    public void handlePrayerComplete(Object message) {
    }

    /** A VIP entered (20927, 31009000): the room shows the entry (its message 13). */
    public void handleEquityEnter(Object message) {
        if (message instanceof RoomUser) {
            EventBus.getDefault().post(new EventRoomMessage(13, message));
        }
    }
}
