/*
 * Observes the activity-scoped RoomViewModel's notice for as long as this dialog lives, so a
 * notice arriving while it is open updates it at once.
 */
package com.zalveren.miaolive.ui.voiceroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogVoiceRoomNoticeBinding;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/** The voice room's notice: its title and text, as the room last gave it. */
public class VoiceRoomNoticeDF extends BaseDialogFragment {

    public static VoiceRoomNoticeDF newInstance() {
        return new VoiceRoomNoticeDF();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogVoiceRoomNoticeBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_voice_room_notice, container, false);
        // Scoped to the activity, so this dialog reads the same room model as the room screen that
        // opened it.
        RoomViewModel room = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(RoomViewModel.class);
        room.getVoiceNoticeLiveData().observe(this, notice -> {
            // A null notice clears the title and shows the voice_notice_empty string in place of
            // the text; a notice's own null title or content is passed to setText as it is.
            binding.tvNoticeTitle.setText(notice == null ? "" : notice.getTitle());
            binding.tvNoticeContent.setText(notice == null ? getString(R.string.voice_notice_empty) : notice.getContent());
        });
        return binding.getRoot();
    }
}
