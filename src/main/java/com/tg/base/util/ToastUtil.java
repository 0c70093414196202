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

    public static void show(int resId) {
        show(AppHolder.getInstance().getString(resId));
    }

    public static void show(String message) {
        if (message == null) {
            return;
        }
        MAIN.post(() -> Toast.makeText(AppHolder.getInstance(), message, Toast.LENGTH_SHORT).show());
    }
}
