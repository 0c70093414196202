/*
 * Shows a full-screen, non-cancelable ad dialog whose skip label counts down once per second and
 * dismisses it at zero; the length comes from the first ad.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.AdListData;

import java.util.List;

/**
 * The startup ad, full screen, for its seconds (3 when it gives none) or until skipped.
 */
public class SplashAdDF extends BaseDialogFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<AdListData.Ad> ads;
    private int secondsLeft;
    private TextView skip;

    public static SplashAdDF newInstance(List<AdListData.Ad> ads) {
        SplashAdDF df = new SplashAdDF();
        df.ads = ads;
        return df;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Back presses and outside taps do not close it; only skip or the countdown does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_splash_ad, container, false);
        skip = view.findViewById(R.id.tv_skip);
        skip.setOnClickListener(v -> dismissAllowingStateLoss());
        int seconds = ads != null && !ads.isEmpty() ? ads.get(0).getSeconds() : 0;
        // For example, a first ad of 5 seconds gives 5; 0, a negative value, or a null or empty
        // list gives 3.
        secondsLeft = seconds > 0 ? seconds : 3;
        tick();
        return view;
    }

    /**
     * Shows the count, decrements, then reschedules itself; with 3 the label reads 3, 2, 1 and the
     * dialog dismisses on the fourth call, about 3 seconds after the first.
     */
    private void tick() {
        if (secondsLeft <= 0) {
            dismissAllowingStateLoss();
            return;
        }
        skip.setText(getString(R.string.splash_skip, secondsLeft));
        secondsLeft--;
        handler.postDelayed(this::tick, 1000);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending tick so it cannot write to skip after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
