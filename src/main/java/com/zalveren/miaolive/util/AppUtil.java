package com.zalveren.miaolive.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalveren.miaolive.AppHolder;

/**
 * The build's flavour: its channel and flags come from the manifest's meta-data (CHANNEL, APP_ID,
 * LOGIN_REQUIRED, INTERNATIONAL, OVERSEAS, TOUTIAO), its version from the package.
 */
public class AppUtil {

    /** The manifest's meta-data. */
    static Bundle metaData() {
        AppHolder app = AppHolder.getInstance();
        try {
            Bundle metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    public static String getChannel() {
        return ChannelUtil.getInstance().getChannel();
    }

    /** Whether the build's channel is one of these. */
    public static boolean isChannel(String... channels) {
        for (String channel : channels) {
            if (channel.equals(getChannel())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user lets the app recommend anchors (the security settings' switch; on by default). */
    public static boolean isRecommendEnabled() {
        return AppHolder.getInstance().getSharedPreferences("mb_data", Context.MODE_PRIVATE).getBoolean("recommend_switch", true);
    }

    /** Channels whose builds are under store review. */
    public static boolean isReviewChannel() {
        return isChannel("review");
    }

    /** Channels whose builds hide content until the audit is passed. */
    public static boolean isHideChannel() {
        return isChannel("hide");
    }

    public static boolean isLoginRequired() {
        return metaData().getBoolean("LOGIN_REQUIRED");
    }

    public static boolean isInternational() {
        return metaData().getBoolean("INTERNATIONAL");
    }

    public static boolean isOverseas() {
        return metaData().getBoolean("OVERSEAS");
    }

    public static boolean isToutiaoSupported() {
        return metaData().getBoolean("TOUTIAO");
    }

    /** Whether the login agreement starts agreed (meta-data LOGIN_AGREE_DEFAULT). */
    public static boolean isLoginAgreeDefault() {
        return metaData().getBoolean("LOGIN_AGREE_DEFAULT");
    }

    /** Whether the WeChat login also sends the new app type (meta-data NEW_APP_TYPE). */
    public static boolean useNewAppType() {
        return metaData().getBoolean("NEW_APP_TYPE");
    }

    /** Whether this is the sub-app build (meta-data SUB_APP). */
    public static boolean isSubApp() {
        return metaData().getBoolean("SUB_APP");
    }

    /** Whether the build's web pages come from the alternate host (meta-data ALT_HOST). */
    public static boolean useAltHost() {
        return metaData().getBoolean("ALT_HOST");
    }

    /** Whether the build hides paid play (games): a build under review or hidden until audited. */
    public static boolean isRestricted() {
        return isReviewChannel() || isHideChannel();
    }

    /** Whether the build offers the room games: the domestic builds. */
    public static boolean isGameSupported() {
        return !isInternational() && !isOverseas();
    }

    /** Whether recharge opens the H5 recharge page rather than the in-app one: the domestic builds. */
    public static boolean isH5Recharge() {
        return !isInternational();
    }

    /** Whether the build lets users recharge and send gifts without a bound phone: the overseas builds. */
    public static boolean isBindPhoneExempt() {
        return isOverseas();
    }

    public static int getAppId() {
        return metaData().getInt("APP_ID");
    }

    public static String getVersion() {
        try {
            AppHolder app = AppHolder.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
