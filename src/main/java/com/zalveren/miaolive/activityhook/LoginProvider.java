package com.zalveren.miaolive.activityhook;

import android.app.Activity;

/**
 * A third-party login. Each provider is built with the LoginCallback that hears its outcome.
 */
public interface LoginProvider {

    /**
     * Starts the login. Returns false when it cannot start (for example the app it needs is not
     * installed); the outcome of a started login goes to the callback.
     */
    boolean login(Activity activity);

    /** Drops the callback, so a late outcome reaches no one. */
    void release();
}
