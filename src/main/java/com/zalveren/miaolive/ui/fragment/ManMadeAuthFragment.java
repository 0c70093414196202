/*
 * Inflates the finish page and, while started, listens on EventBus for HuManAuthSuccessInfo. When
 * one arrives, the state line is set to the verified text. Registration follows onStart and
 * onStop, so an event posted while the page is stopped is not seen here.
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
import com.zalveren.miaolive.databinding.FragmentManMadeAuthFinishBinding;
import com.zalveren.miaolive.model.HuManAuthSuccessInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The manual identity check's page: it tells when the check has passed. */
public class ManMadeAuthFragment extends BaseFragment {
    private FragmentManMadeAuthFinishBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_man_made_auth_finish, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerEventBus comes from BaseFragment and is paired with the unregister call in
        // onStop.
        registerEventBus();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HuManAuthSuccessInfo info) {
        // The event's contents are not read; its arrival alone sets the text.
        binding.tvState.setText(R.string.real_name_verified);
    }
}
