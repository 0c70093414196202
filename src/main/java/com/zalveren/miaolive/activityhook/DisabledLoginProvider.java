/*
 * A LoginProvider that never starts a login: login and isAppInstalled always return false,
 * onActivityResult ignores its input, and release only drops the stored callback, which no method
 * here invokes.
 */
package com.zalveren.miaolive.activityhook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DisabledLoginProvider implements LoginProvider {

    private LoginCallback callback;

    public DisabledLoginProvider(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void release() {

        callback = null;

    }

    public static boolean isAppInstalled(Context context, String uri) {
        return false;
    }

    @Override
    public boolean login(Activity activity) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
