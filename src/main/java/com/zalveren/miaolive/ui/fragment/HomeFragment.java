/*
 * Hosts the hot anchor list as a child fragment in home_content and reflects three EventBus events
 * in its own views. It registers directly on the default bus from onStart to onStop. RedDot and
 * HomeFloatWindow are sticky, so their last posted values are applied at once on each start.
 * HomeAdEvent is not sticky, so an ad posted while the fragment is stopped is missed.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.tg.base.model.HomeFloatWindow;
import com.zalveren.miaolive.databinding.HomeFragmentBinding;
import com.zalveren.miaolive.model.event.HomeAdEvent;
import com.zalveren.miaolive.model.event.RedDot;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home tab: it shows the hot list, with the red dot, the floating entry and an ad as the bus
 * tells them.
 */
public class HomeFragment extends Fragment {
    private HomeFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The check stops a second HotAnchorFragment from being added when the view is rebuilt,
        // for example after a rotation, because the child fragment manager restores the one
        // already there.
        if (getChildFragmentManager().findFragmentById(R.id.home_content) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.home_content, new HotAnchorFragment()).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RedDot dot) {
        // GONE rather than INVISIBLE lets the layout take back the dot's space while it is hidden.
        binding.redDot.setVisibility(dot.isShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(HomeFloatWindow window) {
        binding.floatWindow.setVisibility(window.isShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeAdEvent ad) {
        binding.tvAd.setText(ad.getTitle());
        // The ad label is made visible only here, and no handler in this class hides it again.
        binding.tvAd.setVisibility(View.VISIBLE);
    }
}
