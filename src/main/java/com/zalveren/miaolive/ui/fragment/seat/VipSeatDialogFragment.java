/*
 * Lists a room's VIPs and counts the user's mounts, from the Bundle given to newInstance.
 * onCreateView passes "room_vip_user_list" to showVips and shows the size of "mount_list". Each
 * VIP row sends that user's idx to the BaseRoomListener set through setListener.
 */
package com.zalveren.miaolive.ui.fragment.seat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.databinding.FragmentVipSeatBinding;
import com.zalveren.miaolive.databinding.ItemVipSeatBinding;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import java.util.List;

/**
 * The room's VIP seats: the online VIPs ("room_vip_user_list"), their count and the user's mounts
 * ("mount_list"); a tap on a VIP opens its card.
 */
public class VipSeatDialogFragment extends BaseDialogFragment {
    /**
     * Read when a VIP row is tapped, not when the row is built, so setListener has to run before
     * the first tap.
     */
    private BaseRoomListener listener;
    private FragmentVipSeatBinding binding;

    public static VipSeatDialogFragment newInstance(Bundle args) {
        VipSeatDialogFragment df = new VipSeatDialogFragment();
        df.setArguments(args);
        return df;
    }

    public void setListener(BaseRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip_seat, container, false);
        // Both keys must be present in the Bundle passed to newInstance, and mount_list must hold
        // a Serializable List.
        showVips(requireArguments().getParcelableArrayList("room_vip_user_list"));
        List<?> mounts = (List<?>) requireArguments().getSerializable("mount_list");
        // Only the number of mounts is shown. For example, three mounts fill vip_seat_mounts with
        // 3.
        binding.tvMount.setText(getString(R.string.vip_seat_mounts, mounts.size()));
        return binding.getRoot();
    }

    /** Lists the VIPs and their count. */
    public void showVips(List<RoomUser> vips) {
        // Uses binding, so showVips works only once onCreateView has run.
        binding.tvCount.setText(getString(R.string.vip_online, vips.size()));
        // Clearing first lets a later call replace the rows instead of appending to them.
        binding.llVipList.removeAllViews();
        for (RoomUser vip : vips) {
            // The parent is given for layout params but not attached here; addView below attaches
            // the row.
            ItemVipSeatBinding item = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_vip_seat, binding.llVipList, false);
            item.ivVipHead.setImage(vip.getPhoto());
            item.tvVipName.setText(vip.getNickname());
            // Each listener captures its own vip from the loop, so a tap opens the card of that
            // row's user.
            item.getRoot().setOnClickListener(v -> listener.showUserCard(vip.getIdx()));
            binding.llVipList.addView(item.getRoot());
        }
    }
}
