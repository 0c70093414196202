package com.zalveren.miaolive.base;

import android.view.View;

/**
 * Told when a view of a list row is tapped: the view and the row's position.
 */
public interface OnItemClickListener {
    void onClick(View view, int position);
}
