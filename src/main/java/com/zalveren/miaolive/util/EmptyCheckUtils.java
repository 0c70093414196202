package com.zalveren.miaolive.util;

/**
 * Emptiness checks.
 */
public class EmptyCheckUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
