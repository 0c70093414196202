// Stands in for the push SDK (RTMPDeliver) with its camera: it opens no camera, encodes nothing and
// connects to nothing. It keeps the camera, mic, torch and beauty settings it is given, and a started
// push reports started on the main thread, unless a test asked the next push to fail (failNextForTest).
package com.zalveren.deliver;

import android.os.Handler;
import android.os.Looper;

public final class RTMPDeliver {
    /** The address the next push fragment pushes to. */
    public static String pushUrl;
    private static RTMPDeliver last;
    private static String nextFailure;

    /** Told on the main thread how a started push went. */
    public interface Listener {
        void onStarted();

        void onFailed(String reason);
    }

    private String url;
    private boolean pushing;
    private boolean frontCamera = true;
    private boolean muted;
    private boolean torch;
    private int beautyLevel;

    public RTMPDeliver() {
        last = this;
    }

    /** The push SDK instance made last (the camera now in use). */
    public static RTMPDeliver last() {
        return last;
    }

    /** The next push fails with this reason. */
    public static void failNextForTest(String reason) {
        nextFailure = reason;
    }

    public void start(String url, Listener listener) {
        String failure = nextFailure;
        nextFailure = null;
        this.url = url;
        pushing = failure == null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                listener.onFailed(failure);
            } else {
                listener.onStarted();
            }
        });
    }

    public void changeUrl(String url) {
        this.url = url;
    }

    public void stop() {
        pushing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }

    public void setTorch(boolean on) {
        torch = on;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isTorchOn() {
        return torch;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }
}
