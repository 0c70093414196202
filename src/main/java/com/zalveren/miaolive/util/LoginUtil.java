package com.zalveren.miaolive.util;

import android.app.Activity;

import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;

/** Sends a user whose session ended elsewhere back to the login page. */
public final class LoginUtil {

    private LoginUtil() {
    }

    public static void reLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        UserSessionManager.getInstance(activity).logout();
        LoginNewActivity.goLoginNormal(activity);
    }
}
