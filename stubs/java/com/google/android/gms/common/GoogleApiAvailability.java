// Stand-in for Google Play services' GoogleApiAvailability (play-services-base, not on Maven
// Central): Play services are missing here; only a test's own call (setAvailableForTest) makes
// them available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static volatile boolean availableForTest;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return availableForTest ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    /** Test hook: makes Play services available (true) or missing again (false). */
    public static void setAvailableForTest(boolean available) {
        availableForTest = available;
    }
}
