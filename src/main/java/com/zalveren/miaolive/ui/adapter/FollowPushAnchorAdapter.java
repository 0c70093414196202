/*
 * Lists followed anchors, each with a notification switch. When the user flips a switch, the new
 * state is written into that anchor's AnchorPush and then passed to the switch listener. A row
 * click passes the anchor and its position to the item listener. Each holder carries a flag that
 * is true while onBindViewHolder sets the switch, so the change listener can tell a programmatic
 * setChecked from a tap. The master switch state enables or disables the switches only when rows
 * are bound.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.adapter.OnItemClickListener;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ItemFollowPushAnchorBinding;
import com.zalveren.miaolive.model.AnchorPush;

import java.util.List;

/**
 * The followed anchors, each with its go-live notification switch. While the master switch is off
 * the anchors' switches cannot be changed.
 */
public class FollowPushAnchorAdapter extends RecyclerView.Adapter<FollowPushAnchorAdapter.Holder> {

    /** The user turned one anchor's notifications on or off. */
    public interface OnPushSwitchListener {
        void onPushSwitch(AnchorPush anchor, boolean isChecked);
    }

    /**
     * The adapter reads and writes this list in place, so the caller's list sees every switch
     * change.
     */
    private final List<AnchorPush> anchors;
    /**
     * Starts true, so every switch is enabled until the master state is set off.
     */
    private boolean allSwitchOn = true;
    private OnPushSwitchListener onPushSwitchListener;
    private OnItemClickListener<AnchorPush> onItemClickListener;

    public FollowPushAnchorAdapter(List<AnchorPush> anchors) {
        this.anchors = anchors;
    }

    /**
     * Takes effect as rows are bound; rows already on screen keep their enabled state until they
     * are bound again.
     */
    public void setAllSwitchOn(boolean allSwitchOn) {
        this.allSwitchOn = allSwitchOn;
    }

    public void setOnPushSwitchListener(OnPushSwitchListener onPushSwitchListener) {
        this.onPushSwitchListener = onPushSwitchListener;
    }

    public void setOnItemClickListener(OnItemClickListener<AnchorPush> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFollowPushAnchorBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_follow_push_anchor, parent, false);
        Holder holder = new Holder(binding);
        binding.getRoot().setOnClickListener(v -> {
            // The position is read at click time rather than captured at creation, because a
            // holder is reused for other rows. NO_POSITION means the row has no current place in
            // the list.
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(parent, v, anchors.get(pos), pos);
            }
        });
        holder.item.swAnchorPush.setOnCheckedChangeListener((button, isChecked) -> {
            int pos = holder.getAdapterPosition();
            // Skips the change fired by setChecked during binding and any change on a row without
            // a position, so neither is reported as the user's choice.
            if (holder.binding || pos == RecyclerView.NO_POSITION) {
                return;
            }
            AnchorPush anchor = anchors.get(pos);
            // The model is updated before the listener runs, so a later rebind after scrolling
            // shows the new state.
            anchor.setPushOn(isChecked);
            if (onPushSwitchListener != null) {
                onPushSwitchListener.onPushSwitch(anchor, isChecked);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AnchorPush anchor = anchors.get(position);
        // The change listener runs inside setChecked, so the flag must be raised before that call
        // and lowered only after it.
        holder.binding = true;
        holder.item.tvPushNickname.setText(anchor.getNickname());
        holder.item.swAnchorPush.setChecked(anchor.isPushOn());
        holder.item.swAnchorPush.setEnabled(allSwitchOn);
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemFollowPushAnchorBinding item;
        /** Set while a row is filled, so the switch's own change is not taken for the user's. */
        boolean binding;

        Holder(ItemFollowPushAnchorBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
