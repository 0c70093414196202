/*
 * Shows the room's user count and the latest mount change, both from EventBus events received
 * between onStart and onStop. A room message of type 20004 sets the count from the size of its
 * list. A MountChangeInfo writes the user's idx and mount id into the mount text, and each new one
 * replaces the last.
 */
package com.zalveren.miaolive.ui.fragment.seat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentVipSeatBinding;
import com.zalveren.miaolive.model.MountChangeInfo;
import com.zalveren.miaolive.model.event.EventRoomMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/** The room's VIP seats: how many users sit in the room, and the last mount a user changed to. */
public class VipSeatFragment extends BaseFragment {
    private FragmentVipSeatBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip_seat, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MountChangeInfo info) {
        // For example, user 12 changing to mount 5 formats vip_seat_mount with 12 and 5.
        binding.tvMount.setText(getString(R.string.vip_seat_mount, info.getUseridx(), info.getMountid()));
    }

    /** 20004 lists the room's users. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        if (event.getMsgType() == 20004) {
            // Only the list's size is read, so the cast to List<?> needs no element type.
            binding.tvCount.setText(String.valueOf(((List<?>) event.getMsgContent()).size()));
        }
    }
}
