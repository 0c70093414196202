// Stands in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry serves.
// This machine has no GPS or network location: a started client reports only the fix set through
// setTestLocation (tests set it), and nothing when none is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Locates the device once started and hands each fix to its listeners on the main thread. */
public class LocationClient {
    private static volatile BDLocation testLocation;

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    /** The fix that started clients report here, or null for none (no location source). */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Starts locating; the fix, if there is one, reaches the listeners on the main thread. */
    public void start() {
        BDLocation location = testLocation;
        if (location != null) {
            main.post(() -> {
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            });
        }
    }
}
