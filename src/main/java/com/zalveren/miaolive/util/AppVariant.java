package com.zalveren.miaolive.util;

import com.zalveren.miaolive.AppHolder;

/**
 * Which app of the family this build is: the main app (com.huodong.yanyu) or a vest app built from
 * the same code under another package.
 */
public class AppVariant {
    private static final String MAIN_PACKAGE = "com.huodong.yanyu";

    public static boolean isMainApp() {
        return MAIN_PACKAGE.equals(AppHolder.getInstance().getPackageName());
    }
}
