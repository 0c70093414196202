package com.zalveren.kid;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The kid guard, an Android Service: while kid mode protects the user it counts today's use and
 * opens the anti-addiction screen when the 40 minutes of a day are used up (timeInterval 0) or the
 * 22:00-6:00 curfew begins (timeInterval 1), then stops. start(context, false) arms it;
 * start(context), once the guardian's password is accepted, lets the kid go on for the rest of the
 * day and closes the anti-addiction screen it is called from.
 */
public class KidService extends Service {
    /** The use allowed a day in kid mode. */
    public static final long DAILY_LIMIT_MS = 40 * 60 * 1000L;
    private static final long CHECK_INTERVAL_MS = 60 * 1000L;
    private static final String EXTRA_UNLOCKED = "unlocked";
    private static final String KEY_USED_DATE = "tg_kid_used_date";
    private static final String KEY_USED_MS = "tg_kid_used_ms";
    private static final String KEY_UNLOCKED_DATE = "tg_kid_unlocked_date";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = this::check;
    /** Elapsed realtime up to which today's use is counted. */
    private long countedUntil;

    /** The guardian's password was accepted: the kid goes on today. */
    public static void start(Context context) {
        start(context, true);
    }

    public static void start(Context context, boolean unlocked) {
        if (context == null) {
            return;
        }
        context.startService(new Intent(context, KidService.class).putExtra(EXTRA_UNLOCKED, unlocked));
        if (unlocked && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, KidService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        countedUntil = SystemClock.elapsedRealtime();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_UNLOCKED, false)) {
            MMKV.defaultMMKV().putString(KEY_UNLOCKED_DATE, today()).apply();
        }
        check();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        addUse();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void check() {
        handler.removeCallbacks(check);
        long used = addUse();
        long next = CHECK_INTERVAL_MS;
        if (!today().equals(MMKV.defaultMMKV().getString(KEY_UNLOCKED_DATE, ""))) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 22 || hour < 6) {
                block(1);
                return;
            }
            if (used >= DAILY_LIMIT_MS) {
                block(0);
                return;
            }
            next = Math.min(next, DAILY_LIMIT_MS - used);
        }
        handler.postDelayed(check, next);
    }

    private void block(int timeInterval) {
        KidManager.INSTANCE.openAntiAddiction(this, timeInterval);
        stopSelf();
    }

    /** Adds the use since the last count to today's (a new day starts at 0) and returns today's. */
    private long addUse() {
        long now = SystemClock.elapsedRealtime();
        MMKV mmkv = MMKV.defaultMMKV();
        String today = today();
        long used = today.equals(mmkv.getString(KEY_USED_DATE, "")) ? mmkv.getLong(KEY_USED_MS, 0) : 0;
        used += now - countedUntil;
        countedUntil = now;
        mmkv.putString(KEY_USED_DATE, today).putLong(KEY_USED_MS, used).apply();
        return used;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
