package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: each cell gets half a gap on every side, so neighbours
 * sit one gap apart.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfGap;

    public DividerGridItemDecoration(Context context) {
        halfGap = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
