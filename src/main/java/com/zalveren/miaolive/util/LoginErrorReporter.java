/*
 * Keeps failed-login reports as one JSON array string in the settings, each entry holding its
 * time, action, login type and message. report appends to the stored array, reset keeps only the
 * entries younger than a week, and upload posts the whole array as one form field. The
 * synchronized methods share the class lock, so each read-modify-write of the stored string runs
 * alone. A stored value that does not parse is read as an empty array.
 */
package com.zalveren.miaolive.util;

import android.content.Context;

import com.tg.base.util.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Failed logins, kept in the settings until they are uploaded.
 */
public class LoginErrorReporter {
    private static final String KEY = "login_errors";
    /**
     * A week in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
     */
    private static final long WEEK = 7L * 24 * 3600 * 1000;

    public static synchronized void report(Context context, String action, int loginType, String message) {
        JSONArray reports = load();
        try {
            reports.put(new JSONObject().put("time", System.currentTimeMillis()).put("action", action)
                    .put("loginType", loginType).put("msg", message));
        } catch (JSONException e) {
            return;
        }
        PrefsUtil.putString(KEY, reports.toString());
    }

    /** Drops the reports older than a week. */
    public static synchronized void reset(Context context) {
        JSONArray reports = load();
        JSONArray kept = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < reports.length(); i++) {
            JSONObject report = reports.optJSONObject(i);
            if (report != null && now - report.optLong("time") < WEEK) {
                kept.put(report);
            }
        }
        PrefsUtil.putString(KEY, kept.toString());
    }

    /** Sends the kept reports; they are dropped once the server has them. */
    public static synchronized Disposable upload(Context context) {
        String reports = load().toString();
        if ("[]".equals(reports)) {
            return Disposable.disposed();
        }
        return HttpRequest.postForm(UrlUtil.getApiUrl("/Log/LoginError"))
                .add("errors", reports)
                .asString()
                .subscribe(body -> clearUploaded(reports), Throwable::printStackTrace);
    }

    private static synchronized void clearUploaded(String uploaded) {
        // Clears only when the store still equals what was sent, so a report added during the
        // upload keeps the whole array for the next upload.
        if (uploaded.equals(load().toString())) {
            PrefsUtil.putString(KEY, "[]");
        }
    }

    private static JSONArray load() {
        try {
            return new JSONArray(PrefsUtil.getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
