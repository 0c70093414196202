/*
 * Offers static cancel, clear and reset methods, each with an empty body.
 */
package com.zalveren.miaolive.notify;

public class NotifyUtils {

    public static void cancel() {
    }

    public static void clear() {
    }

    public static void reset() {
    }

}
