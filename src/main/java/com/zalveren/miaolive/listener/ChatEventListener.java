package com.zalveren.miaolive.listener;

import com.zalveren.miaolive.model.RoomUser;

/** What a voice room's chat input asks of the room. */
public interface ChatEventListener {
    default void clearAtText() {
    }

    default void onRoomUserSelected(RoomUser user) {
    }

    default void onInputStateChanged(boolean isOpen) {
    }

    default void onTalkPanelChanged(int state) {
    }

    default RoomUser getSelectedRoomUser() {
        return null;
    }

    default int getFreeShotLeft() {
        return 0;
    }
}
