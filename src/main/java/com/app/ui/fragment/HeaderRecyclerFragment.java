/*
 * Abstract list fragment whose layout stacks a subclass-supplied header above a sticky recycler
 * view, all inside a swipe-refresh layout. onCreateView inflates the layout, lets the subclass
 * fill the header container, then builds an adapter whose convert delegates each row to
 * convertItem using the layout from getItemLayout. The fragment registers itself as the
 * item-click, load-more and refresh listener, and all three default handlers do nothing.
 * Subclasses change the items list and notify the adapter themselves.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.OnItemClickListener;
import com.app.ui.adapter.ViewHolder;
import com.app.ui.view.OnLoadMoreListener;
import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerFragment<T> extends Fragment implements OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<T> {

    /**
     * Handed to the adapter when it is built in onCreateView, so assigning a new list to this
     * field afterwards leaves the adapter on the old one.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Null until onCreateView runs.
     */
    protected CommonAdapter<T> adapter;
    private StickyLayout stickyLayout;
    private SwipeRefreshLayout refreshLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.headerRecyclerFragment, container, false);
        // Runs before the adapter is created, so header code in addHeader still sees a null
        // adapter.
        addHeader(root.findViewById(ViewIds.headerContainer));
        StickyRecyclerView recyclerView = root.findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getItemLayout is first called here, so a subclass must return a valid layout id by the
        // time the view is created.
        recyclerView.setAdapter(adapter = createAdapter());
        adapter.setOnItemClickListener(this);
        stickyLayout = root.findViewById(ViewIds.stickyLayout);
        recyclerView.setOnLoadMoreListener(this);
        refreshLayout = root.findViewById(ViewIds.headerRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        return root;
    }

    private CommonAdapter<T> createAdapter() {
        return new CommonAdapter<T>(getActivity(), getItemLayout(), items) {
            @Override
            public void convert(ViewHolder vh, T t, int pos) {
                convertItem(vh, t, pos);
            }
        };
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, T t, int pos) {

    }

    @Override
    public boolean onLoadMore() {
        // Default implementation reports false to the recycler view's load-more callback.
        return false;
    }

    protected abstract void addHeader(ViewGroup parent);

    protected abstract int getItemLayout();

    protected abstract void convertItem(ViewHolder vh, T t, int pos);
}
