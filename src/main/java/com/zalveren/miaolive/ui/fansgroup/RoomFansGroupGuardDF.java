package com.zalveren.miaolive.ui.fansgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The anchor's fans group and guard, to join. */
public class RoomFansGroupGuardDF extends BaseDialogFragment {
    public static RoomFansGroupGuardDF newInstance() {
        return new RoomFansGroupGuardDF();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_join_fans_group, container, false).getRoot();
    }
}
