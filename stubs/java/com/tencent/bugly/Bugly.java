// Stand-in for the Bugly crash-report and upgrade SDK: the served one reports to its own servers,
// which cannot be reached from here, so this one reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
