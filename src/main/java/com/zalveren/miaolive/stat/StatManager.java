/*
 * Counts app launches in preferences through one shared instance.
 */
package com.zalveren.miaolive.stat;

import com.zalveren.miaolive.util.PrefsUtil;

/**
 * Usage statistics: counts the app's launches.
 */
public class StatManager {
    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        // Reads the stored count, zero when absent, and writes it back plus one.
        PrefsUtil.putInt("stat_launch_count", PrefsUtil.getInt("stat_launch_count", 0) + 1);
    }
}
