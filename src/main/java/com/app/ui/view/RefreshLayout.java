package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh over a list that may lie deeper than its direct child: the pull starts only
 * when that list is at its top, and asks the OnFetchData for fresh data.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /** Fetches the first page again. */
    public interface OnFetchData {
        void onFetchData();
    }

    public RefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecycleView(RecyclerView recyclerView) {
        setOnChildScrollUpCallback((parent, child) -> recyclerView.canScrollVertically(-1));
    }

    public void setOnFetchData(OnFetchData onFetchData) {
        setOnRefreshListener(onFetchData::onFetchData);
    }
}
