package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.Gift;

/** The quick-send button that repeats the last gift while its countdown runs. */
public class QuickSendGift extends FrameLayout {

    /** Told when the quick-send shows a gift, and when its placeholder should show again. */
    public interface CountDownListener {
        void onQuickGiftShown(Gift gift);

        void showStub();
    }

    private CountDownListener countDownListener;
    private int currentProgress;

    public QuickSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void showQuickGift(Gift gift) {
        setVisibility(VISIBLE);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void reset() {
        currentProgress = 0;
        setVisibility(GONE);
    }
}
