package com.zalveren.miaolive.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network, as text for the push server's line report. */
public final class NetInfoUtil {

    private NetInfoUtil() {
    }

    /** The active network's type name (WIFI, MOBILE...), or "none". */
    public static String getNetInfo(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null ? info.getTypeName() : "none";
    }
}
