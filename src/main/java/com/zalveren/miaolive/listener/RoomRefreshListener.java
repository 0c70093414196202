package com.zalveren.miaolive.listener;

/** The room's data changed and its views are to be refreshed. */
public interface RoomRefreshListener {
    void onRoomRefresh();
}
