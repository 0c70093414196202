package com.zalveren.miaolive.util;

import com.zalveren.miaolive.model.RoomInvisible;

/**
 * A room user's invisibility flags: bit 1 hides the user's entry from the room being watched,
 * bit 2 hides the user from its audience list, bits 4 and 8 do the same in every room.
 */
public final class InvisibleUtil {
    private static final int SELF_ENTER = 1;
    private static final int SELF_ROOM = 2;
    private static final int ALL_ENTER = 4;
    private static final int ALL_ROOM = 8;

    private InvisibleUtil() {
    }

    public static boolean isSelfEnterHidden(int invisible) {
        return (invisible & SELF_ENTER) != 0;
    }

    public static boolean isSelfRoomHidden(int invisible) {
        return (invisible & SELF_ROOM) != 0;
    }

    public static boolean isAllEnterHidden(int invisible) {
        return (invisible & ALL_ENTER) != 0;
    }

    public static boolean isAllRoomHidden(int invisible) {
        return (invisible & ALL_ROOM) != 0;
    }

    /** Whether the user's entry is hidden. */
    public static boolean isInvisible(int level, int invisible) {
        return isSelfEnterHidden(invisible) || isAllEnterHidden(invisible);
    }

    /** The flags with the room flags of a change applied (-1: no room flags in the change). */
    public static int mergeInvisible(int invisible, RoomInvisible change) {
        int room = change.getRoominvisible();
        if (room == -1) {
            return invisible;
        }
        int roomBits = SELF_ROOM | ALL_ROOM;
        return (invisible & ~roomBits) | (room & roomBits);
    }
}
