/*
 * Copies profile edits from EventBus into three labels (phone, nickname and signature), one
 * handler each. The fragment is registered only between onStart and onStop, and no handler is
 * sticky, so an edit posted while it is stopped leaves the old text. onRequestError is a
 * package-private hook that splits failures into two outcomes by their type.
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
import com.tg.base.http.exception.ParseException;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.FragmentEditProfileBinding;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.PhoneBindInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The user's profile: nickname, signature and bound phone, each as last edited. */
public class EditProfileFragment extends BaseFragment {
    private FragmentEditProfileBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false);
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
    public void onEvent(PhoneBindInfo info) {
        // Each event overwrites its label with the value exactly as it arrives.
        binding.tvPhone.setText(info.getPhone());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditNick nick) {
        binding.tvNickname.setText(nick.getNickname());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditSign sign) {
        binding.tvSign.setText(sign.getSign());
    }

    /** A failed profile request: a refusal is left to the default toast of its message; no answer is told here. */
    boolean onRequestError(Throwable th) {
        // A ParseException returns false, and this method shows nothing for it.
        if (th instanceof ParseException) {
            return false;
        }
        // Any other throwable, such as a socket timeout, shows the network_error toast and returns
        // true.
        ToastUtil.show(R.string.network_error);
        return true;
    }
}
