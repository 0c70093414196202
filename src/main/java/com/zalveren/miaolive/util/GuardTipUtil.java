package com.zalveren.miaolive.util;

import android.content.Context;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/** The tip in a room's chat that invites the viewer to guard the anchor (chat type 288). */
public final class GuardTipUtil {
    private static final int GUARD_TIP = 288;

    private GuardTipUtil() {
    }

    /** Whether the room's chat already shows the guard tip. */
    public static boolean hasShown(Context context, RoomViewModel room) {
        for (Chat chat : room.getPublicChatList()) {
            if (chat.getType() == GUARD_TIP) {
                return true;
            }
        }
        return false;
    }
}
