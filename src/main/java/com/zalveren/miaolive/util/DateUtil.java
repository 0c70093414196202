package com.zalveren.miaolive.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of once-a-day prompts. */
public final class DateUtil {

    private DateUtil() {
    }

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Whether the time (milliseconds) falls on today. */
    public static boolean isToday(long time) {
        return DateUtils.isToday(time);
    }
}
