/*
 * Shows or removes a sticky notification while tester mode is on. Its text is the test IP and port
 * from DebugSettings, and tapping it opens MiaoDebugActivity. updateTesterNotification is the only
 * public entry point. Enabling first makes sure the "DEBUG" channel exists on Android O and later,
 * then posts the notification under id -100. Disabling cancels that same id. Any exception thrown
 * while building or posting is caught and printed, so the notification is simply not shown.
 */
package com.zalveren.miaolive.ui.debug

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.huodong.yanyu.R
import com.zalveren.miaolive.ui.debug.MiaoDebugFragment.DebugSettings

/**
 * Manages the "tester mode" sticky notification.
 */
object DebugNotificationHelper {

    private fun ensureChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created only when it is absent. Android keeps a channel's settings
            // once it exists, so later changes to these values do not reach a channel that was
            // already made.
            if (service.getNotificationChannel("DEBUG") == null) {
                val mChannel = NotificationChannel("DEBUG", "DEBUG", NotificationManager.IMPORTANCE_DEFAULT)
                mChannel.description = "miaolive tester"
                mChannel.enableVibration(true)
                service.createNotificationChannel(mChannel)
            }
        }
    }

    private fun Context.showTesterNotification() {
        try {
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // FLAG_UPDATE_CURRENT reuses the pending intent that has request code 0.
            val builder = NotificationCompat.Builder(this, "DEBUG")
                .setContentIntent(
                    PendingIntent.getActivity(
                        this,
                        0,
                        Intent(this, MiaoDebugActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    ),
                )
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.push))
                .setContentTitle("Tester模式")
                .setSmallIcon(R.drawable.push_small)
                .setContentText("${DebugSettings.testIp}/${DebugSettings.testPort}")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
            val notification = builder.build()
            // FLAG_NO_CLEAR keeps the notification from being removed by clearing all
            // notifications; only cancel(-100) removes it.
            notification.flags = Notification.FLAG_NO_CLEAR
            // Posting again under the same id replaces the notification instead of adding another,
            // so its text picks up a changed IP or port.
            NotificationManagerCompat.from(this).notify(-100, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun updateTesterNotification(enabled: Boolean, context: Context) {
        if (enabled) {
            ensureChannel(context)
            context.showTesterNotification()
        } else {
            NotificationManagerCompat.from(context).cancel(-100)
        }
    }
}
