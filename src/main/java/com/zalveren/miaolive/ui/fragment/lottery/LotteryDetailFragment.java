/*
 * Shows a lottery's entry count and keeps it current from UpdateLotteryNum events posted on the
 * EventBus. The view is inflated first. The fragment listens only between onStart and onStop, and
 * each event rewrites the count text.
 */
package com.zalveren.miaolive.ui.fragment.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentLotteryDetailBinding;
import com.zalveren.miaolive.model.UpdateLotteryNum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A lottery's detail: its number of entries. */
public class LotteryDetailFragment extends BaseFragment {
    /**
     * Set in onCreateView. onEvent can rely on it because the subscription starts in onStart,
     * which comes after the view is made.
     */
    private FragmentLotteryDetailBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lottery_detail, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events posted while the fragment is
        // stopped are not delivered to it.
        registerEventBus();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view can be touched here
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLotteryNum num) {
        binding.tvNum.setText(String.valueOf(num.getNum()));
    }
}
