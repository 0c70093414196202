package com.zalveren.miaolive.ui.fragment.roomGame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The room games to open. */
public class VoiceGameListDF extends BaseDialogFragment {
    public static VoiceGameListDF newInstance(boolean voiceRoom) {
        Bundle args = new Bundle();
        args.putBoolean("voiceRoom", voiceRoom);
        VoiceGameListDF df = new VoiceGameListDF();
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.df_voice_room_game, container, false).getRoot();
    }
}
