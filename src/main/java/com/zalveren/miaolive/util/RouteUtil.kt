package com.zalveren.miaolive.util

import android.app.Activity
import android.content.Intent
import com.zalveren.miaolive.AppHolder

class RouteUtil {
    companion object {
        /**
         * Routes a launch intent: its link is kept in AppHolder for the screens after login to
         * open. Unless keepActivity, the launching activity ends, since the app already runs
         * beneath it.
         */
        fun handleIntent(activity: Activity, intent: Intent?, keepActivity: Boolean) {
            intent?.data?.let { AppHolder.getInstance().setUri(it) }
            if (!keepActivity) {
                activity.finish()
            }
        }
    }
}
