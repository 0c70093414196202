/*
 * Shows the lottery count from LotteryCount events on EventBus, registering in onStart and
 * unregistering in onStop. Because the handler is sticky, each registration also delivers the last
 * posted count at once. That fills the label every time the fragment starts, even if the event
 * came earlier.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DiscoveryFragmentBinding;
import com.zalveren.miaolive.model.LotteryCount;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The discovery tab: the number of the user's lotteries. */
public class DiscoveryFragment extends BaseFragment {
    private DiscoveryFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.discovery_fragment, container, false);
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

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LotteryCount count) {
        // Converting to a String keeps setText from treating a bare number as a string resource
        // id.
        binding.tvLotteryCount.setText(String.valueOf(count.getCount()));
    }
}
