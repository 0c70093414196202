package com.zalveren.miaolive.ui.controller;

import android.view.View;
import android.widget.TextView;

import com.huodong.yanyu.R;

import java.util.function.IntSupplier;

/** The barrage mode's free barrage count beside the input, as the room last heard it (20902). */
public class BarrageSettingController {
    private final TextView freeView;
    private final IntSupplier freeCount;

    public BarrageSettingController(TextView freeView, IntSupplier freeCount) {
        this.freeView = freeView;
        this.freeCount = freeCount;
        refreshFreeCount();
    }

    public void hide() {
        freeView.setVisibility(View.GONE);
    }

    public void refreshFreeCount() {
        freeView.setText(freeView.getContext().getString(R.string.barrage_free, freeCount.getAsInt()));
    }
}
