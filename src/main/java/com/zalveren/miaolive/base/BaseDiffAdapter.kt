/*
 * Adapter base that hands each new list to an AsyncListDiffer, which computes the changes off the
 * main thread and notifies this adapter with item-level updates. Subclasses decide item identity
 * and content equality.
 */
package com.zalveren.miaolive.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff更新 Adapter
 */
abstract class BaseDiffAdapter<T : Any, VB : ViewDataBinding>(data: List<T>, layoutId: Int) :
    BaseAdapter<T, VB>(data, layoutId) {

    private val differ: AsyncListDiffer<T> =
        AsyncListDiffer(this, object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return isItemSame(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return isContentSame(oldItem, newItem)
            }
        })

    /**
     * Only pairs that this method judges to be the same item are then checked with isContentSame.
     */
    abstract fun isItemSame(oldItem: T, newItem: T): Boolean

    abstract fun isContentSame(oldItem: T, newItem: T): Boolean

    open fun updateData(newList: List<T>) {
        dataList = newList
        differ.submitList(newList)
    }

}
