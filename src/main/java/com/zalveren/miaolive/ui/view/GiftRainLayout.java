/*
 * Rains icons over the view. startRain clears any old drops, lays DROPS image views across the
 * screen width and sends each to the bottom, and a posted stop runnable clears them all after
 * RAIN_MS. The icon path must be set with setGiftIcon before startRain.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huodong.yanyu.R;

/**
 * A gift rain over the room: a few copies of the gift's icon fall from the top, then the rain
 * clears. An icon not in the cache falls as a plain placeholder.
 */
public class GiftRainLayout extends FrameLayout {
    private static final int DROPS = 8;
    private static final int RAIN_MS = 2000;

    private final Runnable stop = this::stopRain;
    private String giftIcon;

    public GiftRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void startRain() {
        removeAllViews();
        setVisibility(VISIBLE);
        // Null when giftIcon is null or the file can't be decoded; each drop then uses the bundled
        // placeholder.
        Drawable icon = Drawable.createFromPath(giftIcon);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < DROPS; i++) {
            ImageView drop = new ImageView(getContext());
            if (icon != null) {
                drop.setImageDrawable(icon);
            } else {
                drop.setImageResource(R.drawable.ic_gift_rain);
            }
            // Spreads the drops evenly: on a 1080-pixel-wide screen, drop 3 starts at 1080 * 3 / 8
            // = 405.
            drop.setTranslationX(width * i / (float) DROPS);
            addView(drop, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Later drops start later but fall for less time, so each one lands at RAIN_MS: drop 7
            // waits 700 ms and falls for 1300.
            drop.animate().translationY(height).setStartDelay(i * 100L).setDuration(RAIN_MS - i * 100L);
        }
        // Cancels a stop left from an earlier rain, so a restart gets the full RAIN_MS.
        removeCallbacks(stop);
        postDelayed(stop, RAIN_MS);
    }

    public void stopRain() {
        // Drops a pending stop so a manual stop is not followed by a second one.
        removeCallbacks(stop);
        removeAllViews();
        setVisibility(GONE);
    }
}
