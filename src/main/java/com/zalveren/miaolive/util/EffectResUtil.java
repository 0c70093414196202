package com.zalveren.miaolive.util;

import android.content.Context;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Room;

/**
 * The images of the room effects.
 */
public class EffectResUtil {
    private static final int[] GUARD_ICONS = {
            R.drawable.ic_guard_rank_1, R.drawable.ic_guard_rank_2, R.drawable.ic_guard_rank_3};

    /** Whether the room shows no effects: the user turned room effects off. */
    public static boolean isExcludedRoom(Context context, Room room) {
        return !PrefsUtil.getBoolean("room_effects_switch", true);
    }

    /** The entry effect of a guard rank (1 to 3; others take the nearest). */
    public static int getGuardIcon(int rank) {
        return GUARD_ICONS[Math.max(1, Math.min(rank, GUARD_ICONS.length)) - 1];
    }
}
