package com.zalveren.miaolive.ui.fragment.seat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The room's VIP seats and online VIP users. */
public class VipSeatDialogFragment extends BaseDialogFragment {
    private BaseRoomListener listener;

    public static VipSeatDialogFragment newInstance(Bundle args) {
        VipSeatDialogFragment df = new VipSeatDialogFragment();
        df.setArguments(args);
        return df;
    }

    public void setListener(BaseRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_vip_seat, container, false).getRoot();
    }
}
