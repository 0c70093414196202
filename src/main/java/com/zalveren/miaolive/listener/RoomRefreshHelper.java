package com.zalveren.miaolive.listener;

/** The shared part of a room refresh, run for each RoomRefreshListener. */
public final class RoomRefreshHelper {

    private RoomRefreshHelper() {
    }

    public static void onRoomRefresh(RoomRefreshListener listener) {
    }
}
