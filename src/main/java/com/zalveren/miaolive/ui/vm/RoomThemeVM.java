package com.zalveren.miaolive.ui.vm;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalveren.miaolive.databinding.ActivityRoomThemeBinding;
import com.zalveren.miaolive.ui.adapter.RoomThemeAdapter;
import com.zalveren.miaolive.util.RoomThemeUtil;

/**
 * The theme picker: lists the voice-room themes with the current one marked, and tells the
 * listener each theme picked.
 */
public class RoomThemeVM extends ViewModel {

    /** Told of each theme picked. */
    public interface ThemeSelectListener {
        void itemClick(int themeId, String name);
    }

    /** Shows the themes in the binding's list, currentId marked (-1 for none). */
    public void setup(ActivityRoomThemeBinding binding, ThemeSelectListener listener, int currentId) {
        RoomThemeAdapter adapter = new RoomThemeAdapter(RoomThemeUtil.getThemes(), currentId);
        adapter.setOnItemClickListener((view, position) -> {
            RoomThemeUtil.Theme theme = RoomThemeUtil.getThemes().get(position);
            adapter.setSelectedId(theme.getId());
            listener.itemClick(theme.getId(), theme.getName());
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 2));
        binding.recyclerView.setAdapter(adapter);
    }
}
