package com.zalveren.miaolive.util;

import android.content.Context;

import com.huodong.yanyu.R;

import java.util.regex.Pattern;

/**
 * Checks of numbers the user types, and numbers as the rooms show them.
 */
public class NumberUtils {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /** Whether the text is a mainland China mobile number: 11 digits, starting 13 to 19. */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /** A count or amount: as it is below 10,000, else in ten-thousands with one decimal. */
    public static String formatNumber(Context context, long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return context.getString(R.string.number_ten_thousands, number / 10000f);
    }

    /** Whether the text is a whole number made of digits only. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }
}
