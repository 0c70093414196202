package com.zalveren.miaolive.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentLivePreviewBinding;
import com.zalveren.miaolive.listener.LiveDialogListener;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The anchor's pre-live panel with the countdown to going live. */
public class LiveDialogFragment extends BaseDialogFragment {
    private LiveDialogListener listener;
    private FragmentLivePreviewBinding binding;

    public void setListener(LiveDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_preview, container, false);
        return binding.getRoot();
    }

    /** Hides the panel's views while another panel (beauty) is over it. */
    public void hideViews() {
        if (binding != null) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }
}
