// Stand-in for BaseRecyclerViewAdapterHelper's OnItemChildClickListener (BRVAH 3.x, not served by
// a registry): told when a registered child view of a row is tapped.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
