/*
 * Gets RoomViewModel through the base fragment's getViewModel. On confirm it calls enterVoiceRoom
 * with the model's room id and server id and the password exactly as typed, with no trimming or
 * empty check.
 */
package com.zalveren.miaolive.ui.voiceroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.VoicePasswordVerfyBinding;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/** A locked voice room's password entry: enters the room again with the password typed. */
public class VoicePwdFragment extends BaseFragment {

    public static VoicePwdFragment newInstance() {
        return new VoicePwdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VoicePasswordVerfyBinding binding = DataBindingUtil.inflate(inflater, R.layout.voice_password_verfy, container, false);
        RoomViewModel room = getViewModel(RoomViewModel.class);
        // The ids are read at tap time, so any room change the model receives before the tap is
        // what gets sent.
        binding.btnConfirm.setOnClickListener(v -> BaseSocket.getInstance().enterVoiceRoom(
                room.getRoomId(), room.getServerId(), binding.etPassword.getText().toString()));
        return binding.getRoot();
    }
}
