package com.zalveren.miaolive.ui.fragment.blindbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The gifts a blind box draw gave. */
public class BlindBoxNewDrawDF extends BaseDialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_blind_box_drawe_new, container, false).getRoot();
    }
}
