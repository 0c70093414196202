package com.zalveren.miaolive.util;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The device's location through the Baidu location client: init sets the client up, and
 * requestLocation starts it with a listener for its fixes.
 */
public final class LocationUtil {
    private static LocationClient client;
    private static Position position;

    /** A location fix's coordinates. */
    public static class Position {
        private final double longitude;
        private final double latitude;

        Position(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }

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

    /** Starts locating the device and keeps its last fix for getPosition. */
    public static void startLocation(Activity activity) {
        if (activity == null) {
            return;
        }
        init(activity);
        requestLocation(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                position = new Position(location.getLongitude(), location.getLatitude());
            }
        });
    }

    /** The last fix since startLocation, or null before one. */
    public static Position getPosition() {
        return position;
    }
}
