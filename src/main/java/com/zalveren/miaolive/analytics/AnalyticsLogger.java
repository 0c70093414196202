package com.zalveren.miaolive.analytics;

import com.umeng.analytics.MobclickAgent;
import com.zalveren.miaolive.AppHolder;

/**
 * Login analytics, sent as Umeng events.
 */
public class AnalyticsLogger {

    /** A tap on a login button; auto marks a login the app started by itself. */
    public static void onLoginClick(boolean auto, int loginType) {
        MobclickAgent.onEvent(AppHolder.getInstance(), (auto ? "login_auto_click_" : "login_click_") + loginType);
    }

    /** A third-party authorisation that failed or was cancelled. */
    public static void onAuthCancel(int loginType) {
        MobclickAgent.onEvent(AppHolder.getInstance(), "auth_cancel_" + loginType);
    }
}
