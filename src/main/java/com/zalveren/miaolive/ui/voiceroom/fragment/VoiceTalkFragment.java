package com.zalveren.miaolive.ui.voiceroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentVoiceTalkBinding;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.controller.UserCardController;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerManager;
import com.zalveren.miaolive.ui.multiplayervideo.adapter.ChatRoomAnchorAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.model.TakeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The voice room's seats, four to a row: who is on each mic, muted or speaking, with their love
 * count. A tap on an empty seat asks for it, on a seated user opens their actions. It asks the
 * room server for a seat when the room asks to take a mic, and sends the user's own mute switch.
 */
public class VoiceTalkFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentVoiceTalkBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_talk, container, false);
        ChatRoomAnchorAdapter adapter = new ChatRoomAnchorAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((view, position) -> onSeatClick(adapter.getDataList().get(position).getUser(), position));
        binding.rvSeat.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        binding.rvSeat.setAdapter(adapter);
        MultiplayerManager.getInstance().getSeatInfoList().observe(getViewLifecycleOwner(), seats -> {
            adapter.setDataList(seats);
            adapter.notifyDataSetChanged();
        });
        getViewModel(RoomViewModel.class).getEnableRemoteUserMicVoice().observe(getViewLifecycleOwner(), audio ->
                BaseSocket.getInstance().sendMsg(BaseSocket.VOICE_SWITCH_AUDIO, audio.getStatus(), audio.getIndex(), audio.getUserid()));
        registerEventBus();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        unregisterEventBus();
        super.onDestroyView();
    }

    /** An empty seat is asked for; a seated user's actions open in the room. */
    private void onSeatClick(RoomUser user, int position) {
        if (user.getIdx() == 0) {
            EventBus.getDefault().post(new TakeEvent());
        } else {
            ((UserCardController.UserCardListener) getParentFragment()).onUserAction(user, position);
        }
    }

    /** Asks for a mic seat: the server seats the user or puts them in the queue. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakeEvent event) {
        BaseSocket.getInstance().sendMsg(BaseSocket.VOICE_UP_MIC, User.get().getIdx());
    }
}
