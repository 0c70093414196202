package com.tg.base.util;

import android.text.TextUtils;

/** Checks of the values a server switch carries. */
public final class SwitchConfigUtil {

    private SwitchConfigUtil() {
    }

    /** Whether the value is set (neither empty nor "0"). */
    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

    public static boolean isImageUrl(String value) {
        return value != null && value.startsWith("http")
                && value.matches("(?i).*\\.(png|jpe?g|gif|webp)(\\?.*)?$");
    }

    /** Warms a web page up before it is shown; pages load when shown here, so nothing is kept ahead. */
    public static void preload(String url) {
    }
}
