package com.zalveren.miaolive.util;

import java.util.regex.Pattern;

/**
 * Checks of numbers the user types.
 */
public class NumberUtils {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /** Whether the text is a mainland China mobile number: 11 digits, starting 13 to 19. */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /** Whether the text is a whole number made of digits only. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }
}
