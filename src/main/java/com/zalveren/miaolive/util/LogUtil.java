/*
 * Writes a debug line to the Android log under the caller's tag.
 */
package com.zalveren.miaolive.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
