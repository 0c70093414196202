package com.zalveren.miaolive.ui.fragment.blindbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.BlindBoxDraw;
import com.zalveren.miaolive.model.NewBlindStruct;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The blind box of the watched anchor's room: draw and collect. */
public class BlindBoxNewDF extends BaseDialogFragment {
    public BlindBoxNewDF(int anchorId) {
        Bundle args = new Bundle();
        args.putInt("anchorId", anchorId);
        setArguments(args);
    }

    public void onDrawResult(BlindBoxDraw draw) {
    }

    public void onCollectSuccess(NewBlindStruct struct) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_blind_box_new, container, false).getRoot();
    }
}
