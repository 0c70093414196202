package com.zalveren.miaolive.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are one binding layout. A subclass binds a row in bindItem (the item
 * may be null) or, for a present item, in bindData.
 */
public abstract class BaseAdapter<T, VB extends ViewDataBinding> extends RecyclerView.Adapter<BaseAdapter.BindingHolder> {
    private final int layoutId;
    private List<T> dataList;
    protected OnItemClickListener onItemClickListener;

    public BaseAdapter(List<T> data, int layoutId) {
        this.dataList = data != null ? data : new ArrayList<>();
        this.layoutId = layoutId;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Binds a row; by default a present item goes to bindData. */
    public void bindItem(VB binding, T item, int position) {
        if (item != null) {
            bindData(binding, item, position);
        }
    }

    public void bindData(VB binding, T item, int position) {
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        bindItem((VB) holder.binding, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** A row and its binding. */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
