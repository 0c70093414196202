package com.zalveren.miaolive.util;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Null-safe emptiness checks.
 */
public final class EmptyCheckUtils {

    private EmptyCheckUtils() {
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** True when the text holds at least one character that is not whitespace. */
    public static boolean hasText(CharSequence text) {
        return text != null && !TextUtils.isEmpty(text.toString().trim());
    }

    /** Adds all of items to list; a null list or items adds nothing. */
    public static <T> void safeAddAll(Collection<T> list, Collection<? extends T> items) {
        if (list != null && items != null) {
            list.addAll(items);
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
