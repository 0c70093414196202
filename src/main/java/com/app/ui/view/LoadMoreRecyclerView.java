/*
 * Listens to its own scrolls. When a downward scroll shows the adapter's last row and no load is
 * pending, it asks the listener, and loading stays on the listener's answer until
 * setLoading(false).
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its OnLoadMoreListener for more when scrolled down to its last row, once at a
 * time: it waits until setLoading(false).
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, so scrolling back up at the end asks nothing.
                if (dy > 0 && !loading && onLoadMoreListener != null && isAtLastRow()) {
                    // A listener that answers false leaves loading off, so the next downward
                    // scroll at the end asks again.
                    loading = onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private boolean isAtLastRow() {
        LayoutManager manager = getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager and so is covered; other managers never
        // trigger a load.
        if (!(manager instanceof LinearLayoutManager) || getAdapter() == null) {
            return false;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // With 20 items, last visible position 19 meets 19; an empty list gives NO_POSITION and no
        // load.
        return last != NO_POSITION && last >= getAdapter().getItemCount() - 1;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
