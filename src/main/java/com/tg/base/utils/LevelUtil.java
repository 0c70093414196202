package com.tg.base.utils;

import com.huodong.yanyu.R;

/**
 * User levels: the badge a level shows.
 */
public class LevelUtil {
    private static final int[] LEVEL_ICONS = {
            R.drawable.ic_level_tier_1, R.drawable.ic_level_tier_2, R.drawable.ic_level_tier_3,
            R.drawable.ic_level_tier_4, R.drawable.ic_level_tier_5};

    /** The badge of a level: one per ten levels, the last for level 40 and above. */
    public static int getLevelIcon(int level) {
        int tier = Math.max(0, Math.min(level / 10, LEVEL_ICONS.length - 1));
        return LEVEL_ICONS[tier];
    }

    /** The level from which a user may speak in the place (anonymous) channel. */
    private static final int PLACE_CHANNEL_LEVEL = 5;

    public static boolean isLevelEnough(int level) {
        return level >= PLACE_CHANNEL_LEVEL;
    }
}
