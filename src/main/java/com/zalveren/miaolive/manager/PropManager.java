package com.zalveren.miaolive.manager;

import android.content.Context;

import com.zalveren.miaolive.model.prop.UpdateProp;

/** The user's props (the gift panel's package); needRefresh marks it to load anew when next shown. */
public class PropManager {
    private static PropManager instance;

    public static boolean needRefresh;

    private UpdateProp lastUpdate;

    public static synchronized PropManager getInstance(Context context) {
        if (instance == null) {
            instance = new PropManager();
        }
        return instance;
    }

    /** A prop count the server changed. */
    public void updateProp(UpdateProp prop) {
        lastUpdate = prop;
    }
}
