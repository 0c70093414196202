/*
 * Keeps the real-name and phone labels in step with EventBus events. The binding is inflated in
 * onCreateView, the fragment registers in onStart and unregisters in onStop, and each handler
 * writes one label. Neither handler is sticky, so an event posted while the fragment is stopped is
 * missed and the label keeps its earlier text.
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
import com.zalveren.miaolive.databinding.FragmentAccountSafeBinding;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.event.PhoneBindInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The account's security: whether its real name is verified, and its bound phone. */
public class AccountSafeFragment extends BaseFragment {
    private FragmentAccountSafeBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_safe, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart, so the
        // handlers run only while the fragment is started.
        unregisterEventBus();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameAuth auth) {
        // Each RealNameAuth event picks the verified or unverified string, and a later event
        // overwrites an earlier one.
        binding.tvRealName.setText(auth.isRealNameAuth() ? R.string.real_name_verified : R.string.real_name_unverified);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneBindInfo info) {
        binding.tvPhone.setText(info.getPhone());
    }
}
