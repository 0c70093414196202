/*
 * Shows firework notices in one banner: the view adds its own white description TextView and
 * toggles its visibility as transfers, countdowns and descriptions open and close. A transfer
 * makes the whole banner clickable, passing the transfer's sender idx to the listener.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;

import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;

import java.util.function.IntConsumer;

/** The firework banner: the transfer notice, the countdown and the firework's description. */
public class FireworkView extends FrameLayout {
    private IntConsumer onFireworkClickListener;
    private final TextView descText;

    public FireworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        descText = new TextView(context);
        descText.setTextColor(0xFFFFFFFF);
        addView(descText);
    }

    public void setOnFireworkClickListener(IntConsumer onFireworkClickListener) {
        this.onFireworkClickListener = onFireworkClickListener;
    }

    public void openTransfer(FireworkTransfer transfer) {
        setVisibility(VISIBLE);
        // The listener is read only at tap time, so it must be set by then. closeTransfer hides
        // the banner but leaves this click handler in place.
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

    /** Who set the firework off. */
    public void showFireworkDesc(Firework firework) {
        descText.setText(getContext().getString(R.string.firework_desc, firework.getFromName()));
        setVisibility(VISIBLE);
    }

    public void closeFireworkDesc() {
        // Clearing the text before hiding keeps an old name from showing when a transfer or
        // countdown next makes the banner visible without setting the text.
        descText.setText("");
        setVisibility(GONE);
    }
}
