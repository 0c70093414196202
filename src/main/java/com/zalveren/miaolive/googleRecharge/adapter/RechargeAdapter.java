/*
 * Shows a list of Recharge tiers, one row per tier, each inflated from item_recharge through data
 * binding. The adapter keeps the caller's list as given, so later changes to that list show only
 * after a RecyclerView notify call. Each row's click handler is set once, when its holder is made,
 * and reads the holder's adapter position only at tap time. That way the tier handed to the
 * listener is the one now in that row, even after items have moved.
 */
package com.zalveren.miaolive.googleRecharge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ItemRechargeBinding;
import com.zalveren.miaolive.model.Recharge;

import java.util.List;

/**
 * The coin tiers of the recharge screen, one row each (coins and store price); a tap goes to the
 * item click listener.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.Holder> {

    /** A tap on a tier: the list, the row, the tier and its position. */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View itemView, Recharge recharge, int position);
    }

    /**
     * Keeps the row's binding so that binding a tier is a single setItem call, with no view
     * lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ItemRechargeBinding binding;

        Holder(ItemRechargeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<Recharge> items;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public RechargeAdapter(List<Recharge> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRechargeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_recharge, parent, false);
        Holder holder = new Holder(binding);
        // Set once per holder rather than on each bind, because a recycled holder keeps its
        // listener.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or its position is not yet known;
            // items.get(-1) would throw.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(parent, v, items.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Hands the tier to the layout's binding variable; the layout decides which of its fields
        // are shown.
        holder.binding.setItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
