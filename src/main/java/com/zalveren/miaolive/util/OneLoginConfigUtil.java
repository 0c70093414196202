package com.zalveren.miaolive.util;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.zalveren.miaolive.ui.activity.LoginActivity;

/**
 * The one-click login page's set-up.
 */
public class OneLoginConfigUtil {

    /** Starts the page's privacy checkbox in the state the user left it. */
    public static void applyTheme(OneLoginThemeConfig.Builder builder, boolean privacyChecked) {
        builder.setPrivacyState(privacyChecked);
    }

    /** The row of other logins that the page shows under its own button. */
    public static AuthRegisterViewConfig getOtherWayConfig(LoginActivity activity) {
        return activity.getOtherWayViewConfig();
    }
}
