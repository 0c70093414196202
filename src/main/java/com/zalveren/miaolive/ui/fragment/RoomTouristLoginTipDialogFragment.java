/*
 * Inflates the tourist tip layout as the dialog's content and keeps a Runnable the caller sets for
 * the upgrade action.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogRoomTouristTipBinding;

/** Offers a tourist in a room to upgrade to an account of their own. */
public class RoomTouristLoginTipDialogFragment extends BaseDialogFragment {
    /**
     * Stored by setOnUpgradeClickListener; stays null until a caller sets it.
     */
    private Runnable onUpgradeClickListener;

    public void setOnUpgradeClickListener(Runnable listener) {
        onUpgradeClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogRoomTouristTipBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_room_tourist_tip, container, false);
        // Only the root is returned; the binding is not kept after inflation.
        return binding.getRoot();
    }
}
