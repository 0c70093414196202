/*
 * Loads a picture from its URL on a two-thread pool and sets it on the main thread. A result whose
 * URL is no longer the view's current one is dropped, so a reused view shows only its latest
 * image. The view can also show an animated resource and start or stop it.
 */
package com.tg.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view that shows a picture from its URL, loaded off the main thread. An empty URL, or
 * one that fails, leaves it without a picture.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Two loads run at once, and further ones wait in the pool's queue; the threads are daemon
     * threads.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "photo-loader");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The URL last asked for, read on the main thread when a load finishes to decide whether its
     * bitmap may be shown.
     */
    private String url;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        this.url = url;
        // Clears the old picture first, so a reused view never shows the previous URL's image
        // while the new one loads.
        setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LOADER.execute(() -> {
            Bitmap bitmap = load(url);
            // A later setImage (a recycled row) wins over this load.
            MAIN.post(() -> {
                if (bitmap != null && url.equals(this.url)) {
                    setImageBitmap(bitmap);
                }
            });
        });
    }

    /** Shows an animated image resource and starts it. */
    public void setWebpAnim(int resId) {
        // Clearing url makes any load still running drop its bitmap instead of replacing the
        // animation.
        url = null;
        setImageResource(resId);
        startWebAnim();
    }

    public boolean isWebpDrawable() {
        return getDrawable() instanceof Animatable;
    }

    public void startWebAnim() {
        if (isWebpDrawable()) {
            ((Animatable) getDrawable()).start();
        }
    }

    public void stopWebAnim() {
        if (isWebpDrawable()) {
            ((Animatable) getDrawable()).stop();
        }
    }

    private static Bitmap load(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Five seconds each to connect and to read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, whether in the network or in decoding, gives null, which leaves the
            // view empty.
            return null;
        }
    }
}
