// Stand-in for BaseRecyclerViewAdapterHelper's BaseSectionQuickAdapter (BRVAH 3.x, not served by a
// registry): a list of header rows and item rows, each with its own layout.
package com.chad.library.adapter.base;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private static final int HEADER_TYPE = -99;
    private static final int NORMAL_TYPE = -100;
    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int sectionHeadResId, int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHeader(@NonNull VH helper, T item);

    @Override
    public int getItemViewType(int position) {
        return getData().get(position).isHeader() ? HEADER_TYPE : NORMAL_TYPE;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == HEADER_TYPE ? sectionHeadResId : super.getLayoutId(viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = getData().get(position);
        if (item.isHeader()) {
            convertHeader(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
