package com.zalveren.miaolive.util;

import android.app.Activity;
import android.content.Intent;

import com.zalveren.miaolive.ui.activity.HomeActivity;

/**
 * Opens the app's links for a signed-in user: home opens with the link, as it does after a login
 * that started from one.
 */
public class SchemeHelper {

    public static void handleIntent(Activity activity, Intent intent) {
        HomeActivity.startActivity(activity, false, intent.getData());
    }
}
