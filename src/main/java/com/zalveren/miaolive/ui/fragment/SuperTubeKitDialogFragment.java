/*
 * Shows three values in the super admin kit view, each set by its own EventBus event while the
 * dialog is started: the kit state, the size of a posted list, and an anchor's push URL.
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
import com.zalveren.miaolive.databinding.ViewSupertubeKitBinding;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.SuperTubeKitInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/** A super admin's tool kit in a room: the room's state, the size of the last list, an anchor's push address. */
public class SuperTubeKitDialogFragment extends BaseDialogFragment {
    private ViewSupertubeKitBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_supertube_kit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted before onStart or after onStop are not received, so the fields keep their
        // last values.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuperTubeKitInfo info) {
        binding.tvState.setText(String.valueOf(info.getState()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List list) {
        // Only the list's size is shown; its elements are not read.
        binding.tvCount.setText(String.valueOf(list.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuperGetAnchorPushInfo info) {
        // The push URL is shown as given; a null value clears the text.
        binding.tvPush.setText(info.getPushUrl());
    }
}
