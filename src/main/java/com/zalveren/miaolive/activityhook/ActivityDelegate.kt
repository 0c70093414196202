/*
 * Keeps an optional LoginCallback host and offers hooks for an activity and its results.
 */
package com.zalveren.miaolive.activityhook

import android.app.Activity
import android.content.Intent

class ActivityDelegate(private var host: LoginCallback?) {

    fun onActivity(activity: Activity) {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
