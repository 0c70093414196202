package com.zalveren.miaolive.manager;

/**
 * The room the user is in, kept app-wide.
 */
public class RoomManager {
    private static final RoomManager INSTANCE = new RoomManager();

    private volatile int roomId;
    private volatile int anchorIdx;
    private volatile boolean chatRoom;

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    /** Whether the room the user is in is a voice room. */
    public void setChatRoom(boolean chatRoom) {
        this.chatRoom = chatRoom;
    }

    /** Leaves no room held, as when another account signs in. */
    public void reset() {
        roomId = 0;
        anchorIdx = 0;
        chatRoom = false;
    }
}
