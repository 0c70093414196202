package com.zalveren.miaolive.util;

import android.os.SystemClock;

/**
 * Guards buttons against double taps.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    /** Whether this tap comes within 500 ms of the last one let through; such taps are dropped. */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
