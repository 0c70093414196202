/*
 * Fills the room task dialog's text fields from EventBus events, one event type per field, while
 * the dialog is started. The binding is created in onCreateView and written by each handler;
 * nothing is fetched here, so the fields show only what is posted between onStart and onStop.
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
import com.zalveren.miaolive.databinding.FragmentSplitRoomTaskBinding;
import com.zalveren.miaolive.model.UpdatePropTask;
import com.zalveren.miaolive.model.event.EventBindPhone;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.mytask.SignInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The room's task dialog: the coins of the last reward, the day signed, the number of tasks, the
 * props won, and the bind-phone task until it is done.
 */
public class RoomTaskDialogFragment extends BaseDialogFragment {
    private FragmentSplitRoomTaskBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_split_room_task, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; the handlers write to binding, which exists by then.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward reward) {
        // The coin count is formatted through the recharge_coins string.
        binding.tvReward.setText(getString(R.string.recharge_coins, reward.getCoin()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignInfo sign) {
        binding.tvSign.setText(String.valueOf(sign.getSignDay()));
    }

    /** The room's tasks. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List tasks) {
        // Shows only the size of the posted list, not its contents; an empty list shows 0.
        binding.tvCount.setText(String.valueOf(tasks.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePropTask task) {
        binding.tvProp.setText(String.valueOf(task.getPropNum()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBindPhone event) {
        // Hides the bind-phone row; nothing here shows it again for this view.
        binding.tvBindPhone.setVisibility(View.GONE);
    }
}
