package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;

import java.util.function.IntConsumer;

/** The firework banner: the transfer notice, the countdown and the firework's description. */
public class FireworkView extends FrameLayout {
    private IntConsumer onFireworkClickListener;

    public FireworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFireworkClickListener(IntConsumer onFireworkClickListener) {
        this.onFireworkClickListener = onFireworkClickListener;
    }

    public void openTransfer(FireworkTransfer transfer) {
        setVisibility(VISIBLE);
        setOnClickListener(v -> onFireworkClickListener.accept(transfer.getFromIdx()));
    }

    public void closeTransfer() {
        setVisibility(GONE);
    }

    public void startCountDown(FireworkFirecracker firecracker) {
        setVisibility(VISIBLE);
    }

    public void endCountDown() {
    }

    public void showFireworkDesc(Firework firework) {
        setVisibility(VISIBLE);
    }

    public void closeFireworkDesc() {
        setVisibility(GONE);
    }
}
