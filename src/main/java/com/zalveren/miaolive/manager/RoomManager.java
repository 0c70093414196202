package com.zalveren.miaolive.manager;

/**
 * The room the user is in, kept app-wide.
 */
public class RoomManager {
    private static final RoomManager INSTANCE = new RoomManager();

    private volatile int roomId;
    private volatile int anchorIdx;

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    /** Leaves no room held, as when another account signs in. */
    public void reset() {
        roomId = 0;
        anchorIdx = 0;
    }
}
