package com.zalveren.miaolive.util;

/**
 * Addresses of the overseas servers.
 */
public class Constants {

    /** An address on the overseas (TW1) site, which serves the Google Play recharge. */
    public static String getTW1Url(String path) {
        return UrlUtil.getIntlUrl(path);
    }
}
