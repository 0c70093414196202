package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;

/** Lists followed anchors to invite to a PK. */
public class PkFollowAnchorDialogFragment extends BaseDialogFragment {
    public static PkFollowAnchorDialogFragment newInstance() {
        return new PkFollowAnchorDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.pk_follow_anchor_layout, container, false).getRoot();
    }
}
