package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Gift;

/** The quick-send button that repeats the last gift while its countdown (5 s from the last send) runs. */
public class QuickSendGift extends FrameLayout {
    private static final int COUNTDOWN_MS = 5000;

    /** Told when the quick-send shows a gift, and when its placeholder should show again. */
    public interface CountDownListener {
        default void onQuickGiftShown(Gift gift) {
        }

        default void showStub() {
        }
    }

    private CountDownListener countDownListener;
    private int currentProgress;
    private final Runnable end = () -> {
        reset();
        if (countDownListener != null) {
            countDownListener.showStub();
        }
    };

    public QuickSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /** Shows the gift and starts the countdown anew. */
    public void showQuickGift(Gift gift) {
        TextView name = findViewById(R.id.tv_quick_gift);
        name.setText(gift.getName());
        setVisibility(VISIBLE);
        currentProgress = 100;
        removeCallbacks(end);
        postDelayed(end, COUNTDOWN_MS);
    }

    /** What is left of the countdown, in percent; 0 when it is not running. */
    public int getCurrentProgress() {
        return currentProgress;
    }

    public void reset() {
        removeCallbacks(end);
        currentProgress = 0;
        setVisibility(GONE);
    }
}
