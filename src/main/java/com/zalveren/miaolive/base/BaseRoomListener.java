package com.zalveren.miaolive.base;

import com.zalveren.miaolive.model.RoomUser;

/** What a room's panels and dialogs ask of the room overlay that opened them. */
public interface BaseRoomListener {
    void showUserCard(int idx);

    void onVisibleChanged(boolean isVisible);

    int getRoomState();

    void onPositionSelected(int position);

    void onRoomEvent(int type, Object o);

    void startUserCenter(int idx);

    void onRoomPanelOpen();

    RoomUser getSelectedUser();

    int getTotalNum();
}
