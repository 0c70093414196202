/*
 * Binds each theme to a row and marks the row whose id equals the selected id. Changing the
 * selection redraws every row, so the old mark is cleared.
 */
package com.zalveren.miaolive.ui.adapter;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.databinding.ItemThemeSelectorBinding;
import com.zalveren.miaolive.util.RoomThemeUtil;

import java.util.List;

/**
 * The voice-room themes to pick from: each one's colour and name, the chosen one marked.
 */
public class RoomThemeAdapter extends BaseAdapter<RoomThemeUtil.Theme, ItemThemeSelectorBinding> {
    private int selectedId;

    public RoomThemeAdapter(List<RoomThemeUtil.Theme> themes, int selectedId) {
        super(themes, R.layout.item_theme_selector);
        this.selectedId = selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // All rows are redrawn because both the old choice and the new one change.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(ItemThemeSelectorBinding binding, RoomThemeUtil.Theme item, int position) {
        binding.viewThemeColor.setBackgroundColor(item.getColor());
        binding.tvThemeName.setText(item.getName());
        binding.setSelected(item.getId() == selectedId);
        // The click listener and the position are handed to the layout's binding, which handles
        // the click from there.
        binding.setOnItemClickListener(onItemClickListener);
        binding.setPosition(position);
    }
}
