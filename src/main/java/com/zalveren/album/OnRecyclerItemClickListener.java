package com.zalveren.album;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when a list row is tapped: the list, the row's view, its item and its position.
 */
public interface OnRecyclerItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T item, int position);
}
