/*
 * Shows short or long toasts from a string or a string resource; every overload ends in the
 * private show, which posts to the main looper, so any thread may call it.
 */
package com.tg.base.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalveren.miaolive.AppHolder;

/**
 * Short toasts, shown on the main thread whatever thread asks.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Resource ids are resolved through the AppHolder instance, which is also the toast's context.
     */
    public static void show(int resId) {
        show(AppHolder.getInstance().getString(resId));
    }

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    /** A tip; a long toast when longDuration. */
    public static void showTipMessage(String message, boolean longDuration) {
        show(message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** A tip; a long toast when longDuration. */
    public static void showTip(int resId, boolean longDuration) {
        showTipMessage(AppHolder.getInstance().getString(resId), longDuration);
    }

    private static void show(String message, int duration) {
        // A null message shows nothing, so an error without a message gives no toast.
        if (message == null) {
            return;
        }
        // The toast is built when the posted runnable runs on the main thread, not on the calling
        // thread.
        MAIN.post(() -> Toast.makeText(AppHolder.getInstance(), message, duration).show());
    }
}
