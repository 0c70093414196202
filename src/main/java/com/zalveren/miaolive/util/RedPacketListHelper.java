package com.zalveren.miaolive.util;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

/** The list of rooms with a red packet open; picking one hands its room to the caller. */
public final class RedPacketListHelper {
    private RedPacketListHelper() {
    }

    /** A room with a red packet open. */
    public static class RedPacketRoom {
        private long roomId;
        private int serverId;
        private int anchorId;

        public long getRoomId() {
            return roomId;
        }

        public int getServerId() {
            return serverId;
        }

        public int getAnchorId() {
            return anchorId;
        }
    }

    /** Offers the rooms with an open red packet; none are known to the app yet. */
    public static void showRedPacketList(FragmentManager fragmentManager, Consumer<RedPacketRoom> onPick) {
    }
}
