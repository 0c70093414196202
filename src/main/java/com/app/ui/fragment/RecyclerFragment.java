/*
 * Abstract fragment showing items in a grid recycler view, with an empty-state container and
 * swipe-to-refresh. onCreateView wires the views and the adapter, and the adapter delegates row
 * binding to the subclass's convertItem. After changing items, a subclass calls refreshItems,
 * which notifies the adapter and switches between the list and the empty container. A scroll
 * listener calls loadMore whenever scrolling settles at the bottom of a list whose content fills
 * the view.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.OnItemClickListener;
import com.app.ui.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerFragment<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<T> {

    protected CommonAdapter<T> adapter;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected List<T> items = new ArrayList<>();
    /**
     * Holds at most one empty view, because a view is only added while the container has no
     * children.
     */
    private LinearLayout emptyContainer;

    @Override
    public void onRefresh() {
    }

    public void loadMore() {
    }

    /**
     * Needs onCreateView to have run first, since refreshLayout is null until then.
     */
    protected void setRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

    protected void showEmptyView() {
        // The empty view is built once and reused on later calls; if createEmptyView returns null,
        // nothing is added and the next call tries again.
        if (emptyContainer.getChildCount() == 0) {
            View view = createEmptyView();
            if (view != null) {
                emptyContainer.addView(view);
            }
        }
        // The list is hidden and the container shown even when no empty view could be added.
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.recyclerFragment, container, false);
        recyclerView = root.findViewById(ViewIds.recyclerView);
        emptyContainer = root.findViewById(ViewIds.emptyContainer);
        // getSpanCount is read only here, so a changed value takes effect only when the view is
        // recreated; the default of 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount()));
        recyclerView.setAdapter(adapter = createAdapter());
        refreshLayout = root.findViewById(ViewIds.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFF6099);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Load more only when the content fills the list and the bottom has been reached
                        int scrollExtent = RecyclerFragment.this.recyclerView.computeVerticalScrollExtent();
                        int measuredHeight = RecyclerFragment.this.recyclerView.getMeasuredHeight();
                        // For a list 1000 pixels tall that reports an extent of 600, this returns
                        // early and loadMore is skipped.
                        if (scrollExtent < measuredHeight) return;
                        boolean canScrollVertical = ViewCompat.canScrollVertically(RecyclerFragment.this.recyclerView, 1);
                        // Direction 1 asks about scrolling downward, so true means the bottom has
                        // not been reached yet.
                        if (canScrollVertical) return;
                        // Called each time scrolling settles at the bottom, so the same bottom
                        // position can trigger loadMore repeatedly.
                        loadMore();
                        break;
                }
            }
        });
        return root;
    }

    protected void refreshItems() {
        // Notification is skipped while the adapter has not been created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (items.size() == 0) {
            showEmptyView();
        } else {
            // Visibility is switched back only when the list is hidden, so repeated refreshes with
            // data leave the views alone.
            if (recyclerView.getVisibility() != View.VISIBLE) {
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getSpanCount() {
        return 1;
    }

    /**
     * May return null, in which case showEmptyView leaves the container empty.
     */
    protected abstract View createEmptyView();

    @Override
    public void onItemClick(ViewGroup parent, View view, T t, int pos) {

    }

    protected abstract int getItemLayout();

    protected abstract void convertItem(ViewHolder vh, T t, int pos);

    private CommonAdapter<T> createAdapter() {
        return new CommonAdapter<T>(getActivity(), getItemLayout(), items) {
            @Override
            public void convert(ViewHolder vh, T t, int pos) {
                convertItem(vh, t, pos);
            }
        };
    }
}
