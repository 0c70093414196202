/*
 * Shares the activity's RoomViewModel, so the queue shown is whatever that model's up-mic list
 * holds. On creation it asks the socket for the list. Each list update refills the adapter's list
 * and shows the cancel button only if the current user is queued. A tap sends a seat request for
 * the tapped user only when the current user is a voice manager; for anyone else a tap does
 * nothing.
 */
package com.zalveren.miaolive.ui.voiceroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogUpperwheatVoiceBinding;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.multiplayervideo.adapter.UpperWheatListAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice room's mic queue: the users waiting for a seat. A manager taps one to seat them; a
 * queued user may leave the queue.
 */
public class UpMicManagerVoiceDialog extends BaseDialogFragment {

    public static UpMicManagerVoiceDialog newInstance() {
        return new UpMicManagerVoiceDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogUpperwheatVoiceBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_upperwheat_voice, container, false);
        RoomViewModel room = new ViewModelProvider(requireActivity()).get(RoomViewModel.class);
        // Cleared and refilled on each update, and the tap handler looks up the tapped user by
        // position in this same list.
        List<RoomUser> queue = new ArrayList<>();
        UpperWheatListAdapter adapter = new UpperWheatListAdapter(queue);
        adapter.setOnItemClickListener((view, position) -> {
            if (User.get().isManagerVoice()) {
                BaseSocket.getInstance().sendMsg(BaseSocket.VOICE_UP_MIC, queue.get(position).getIdx());
            }
        });
        binding.rvUpMic.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvUpMic.setAdapter(adapter);
        room.getUpMicList().observe(this, users -> {
            queue.clear();
            queue.addAll(users);
            adapter.notifyDataSetChanged();
            binding.tvCancelUpMic.setVisibility(room.isUpMicUser(User.get().getIdx()) ? View.VISIBLE : View.GONE);
        });
        binding.tvCancelUpMic.setOnClickListener(v -> {
            // Leaving the queue also closes the dialog; dismissAllowingStateLoss avoids the
            // exception dismiss throws once the fragment's state is saved.
            BaseSocket.getInstance().sendMsg(BaseSocket.VOICE_CANCEL_UP_MIC, User.get().getIdx());
            dismissAllowingStateLoss();
        });
        // A fresh queue is requested each time the view is created; the observer above shows it
        // once the model holds it.
        BaseSocket.getInstance().sendMsg(BaseSocket.VOICE_UP_MIC_LIST, User.get().getIdx());
        return binding.getRoot();
    }
}
