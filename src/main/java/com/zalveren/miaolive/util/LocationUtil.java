package com.zalveren.miaolive.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The device's location through the Baidu location client: init sets the client up, and
 * requestLocation starts it with a listener for its fixes.
 */
public final class LocationUtil {
    private static LocationClient client;

    private LocationUtil() {
    }

    /** A new client (Baidu coordinates, GPS allowed) for the following requests. */
    public static void init(Context context) {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(option);
    }

    /** Starts the client set up by init; its fixes go to the listener. */
    public static void requestLocation(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
        client.start();
    }
}
