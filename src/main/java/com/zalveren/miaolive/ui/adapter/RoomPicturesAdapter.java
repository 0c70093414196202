/*
 * Shows a room's album as a grid in which each entry is either a picture or an empty add slot,
 * chosen by its albumid. Each of the two view types has its own data-binding layout, and one
 * holder class serves both. Click handlers are attached once, when a holder is created, and read
 * the holder's current position on every tap, so they stay correct as holders are reused. Only
 * picture cells are filled on bind; add slots need no data.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.databinding.ItemPictureCardBinding;
import com.zalveren.miaolive.databinding.ItemPictureSelectBinding;
import com.zalveren.miaolive.model.RoomPictureInfo;

import java.util.List;

/**
 * The grid of a room's album: a card for each picture (with its selection box in edit mode) and an
 * add slot for each empty place (no albumid). Taps on the picture, its box or an add slot go to the
 * OnItemClickListener with the tapped view and the position.
 */
public class RoomPicturesAdapter extends RecyclerView.Adapter<RoomPicturesAdapter.Holder> {
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_EMPTY = 1;

    private final List<RoomPictureInfo> pictures;
    private OnItemClickListener onItemClickListener;

    public RoomPicturesAdapter(List<RoomPictureInfo> pictures) {
        this.pictures = pictures;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // An albumid above 0 marks a stored picture, and 0 or below gives an add slot: albumid 12
        // gives a card, 0 gives an add slot.
        return pictures.get(position).getAlbumid() > 0 ? TYPE_PICTURE : TYPE_EMPTY;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PICTURE) {
            ItemPictureCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_picture_card, parent, false);
            Holder holder = new Holder(binding);
            // The picture and its selection box report to the same listener, which tells them
            // apart by the view passed.
            binding.icPic.setOnClickListener(v -> click(v, holder));
            binding.ivPicSelector.setOnClickListener(v -> click(v, holder));
            return holder;
        }
        ItemPictureSelectBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_picture_select, parent, false);
        Holder holder = new Holder(binding);
        binding.ivPicAdd.setOnClickListener(v -> click(v, holder));
        return holder;
    }

    private void click(View view, Holder holder) {
        // NO_POSITION means the holder has no current place in the list, so such taps are dropped.
        int position = holder.getAdapterPosition();
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onClick(view, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The cell's kind is checked through its binding class, which matches the view type chosen
        // in getItemViewType.
        if (holder.binding instanceof ItemPictureCardBinding) {
            ((ItemPictureCardBinding) holder.binding).setItem(pictures.get(position));
            // The item is set on the binding and Glide loads its URL on every bind, so a reused
            // card shows the current entry's image.
            Glide.with(holder.itemView).load(pictures.get(position).getUrl()).into(((ItemPictureCardBinding) holder.binding).icPic);
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /** A cell and its binding. */
    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Held as the base binding type because one holder class serves both layouts.
         */
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
