/*
 * Shows a list whose rows can differ in layout. Each item reports an integer type, and the
 * subclass maps types to data-binding layouts with addItemType. onCreateViewHolder inflates the
 * layout registered for the type that getItemViewType returned. Rows reuse
 * BaseAdapter.BindingHolder, and each is bound by the subclass's bindItem with the holder's
 * binding, the item and its position.
 */
package com.zalveren.miaolive.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows take the binding layout of their item's type (addItemType). The
 * subclass binds each row, telling the layout by its binding's class.
 */
public abstract class MultiItemAdapter<T extends MultiItemEntity> extends RecyclerView.Adapter<BaseAdapter.BindingHolder> {
    /**
     * Maps item type to layout id. Call addItemType for every type before the first rows are
     * created, since onCreateViewHolder looks the layout up here.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    private List<T> dataList;

    public MultiItemAdapter(List<T> data) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.dataList = data != null ? data : new ArrayList<>();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<>();
    }

    /** Rows of items of this type use this layout. */
    protected void addItemType(int type, int layoutId) {
        layouts.put(type, layoutId);
    }

    public abstract void bindItem(ViewDataBinding binding, T t, int position);

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType();
    }

    @NonNull
    @Override
    public BaseAdapter.BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseAdapter.BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter.BindingHolder holder, int position) {
        bindItem(holder.binding, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
