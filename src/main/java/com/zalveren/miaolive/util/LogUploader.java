package com.zalveren.miaolive.util;

import android.util.Log;

import com.dianping.logan.Logan;
import com.dianping.logan.SendLogRunnable;
import com.tg.base.util.HttpRequest;
import com.zalveren.miaolive.model.User;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's diagnostic log: lines are written through Logan, and today's flushed log is uploaded
 * to the log server under the signed-in user.
 */
public class LogUploader {
    private static final String TAG = "LogUploader";
    /** Logan's type of the app's diagnostic lines. */
    private static final int TYPE_DIAGNOSE = 1;

    public static void write(String text) {
        Logan.w(text, TYPE_DIAGNOSE);
    }

    /** Uploads what has been flushed today; nothing is sent when there is none. */
    public static void upload() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Logan.s(new String[]{today}, new SendLogRunnable() {
            @Override
            public void sendLog(File logFile) {
                try {
                    String log = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
                    HttpRequest.postForm(UrlUtil.getApiUrl("/Log/Upload"))
                            .add("useridx", User.get().getIdx())
                            .add("date", today)
                            .add("log", log)
                            .asResponse(Object.class)
                            .blockingSubscribe(data -> {
                            }, e -> Log.w(TAG, "upload failed", e));
                } catch (IOException e) {
                    Log.w(TAG, "log unreadable", e);
                }
                finish();
            }
        });
    }
}
