package com.zalveren.miaolive.listener;

import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.model.RoomUser;

/**
 * A voice room's own events (hidden, video closed, play started or stopped, close asked); as a
 * BaseRoomListener it is handed to the seat dialogs, which ask nothing of it here.
 */
public interface RoomEventListener extends RoomRefreshListener, BaseRoomListener {
    default void onRoomHidden() {
    }

    default void onVideoClosed() {
    }

    default int getCurrentUserIdx() {
        return 0;
    }

    default void onCloseRequest() {
    }

    default void onPlayStart() {
    }

    default void onPlayStop() {
    }

    @Override
    default void onRoomRefresh() {
    }

    @Override
    default void showUserCard(int idx) {
    }

    @Override
    default void onVisibleChanged(boolean isVisible) {
    }

    @Override
    default int getRoomState() {
        return 0;
    }

    @Override
    default void onPositionSelected(int position) {
    }

    @Override
    default void onRoomEvent(int type, Object o) {
    }

    @Override
    default void startUserCenter(int idx) {
    }

    @Override
    default void onRoomPanelOpen() {
    }

    @Override
    default RoomUser getSelectedUser() {
        return null;
    }

    @Override
    default int getTotalNum() {
        return 0;
    }
}
