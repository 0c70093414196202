package com.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when a row of a CommonAdapter is tapped: the list, the row's view, its item and position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int pos);
}
