package com.zalveren.miaolive.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentLivePreviewBinding;
import com.zalveren.miaolive.listener.LiveDialogListener;
import com.zalveren.miaolive.model.event.EventCloseRoom;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The anchor's pre-live panel over the camera preview: sharing the room, showing the position, the
 * beauty panel, and a close that closes the room (EventCloseRoom). Start runs a 3 s countdown; at
 * its end the room is prepared (onStartLive, shared first when chosen) and asked to go live
 * (requestStartLive).
 */
public class LiveDialogFragment extends BaseDialogFragment {
    private static final int COUNTDOWN = 3;

    private LiveDialogListener listener;
    private FragmentLivePreviewBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;

    public void setListener(LiveDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_preview, container, false);
        binding.ivClose.setOnClickListener(v -> EventBus.getDefault().post(new EventCloseRoom(true)));
        binding.tvBeauty.setOnClickListener(v -> {
            if (listener instanceof LiveBroadcastFragment) {
                ((LiveBroadcastFragment) listener).showBeautyDialog();
            }
        });
        binding.tvStartLive.setOnClickListener(v -> {
            binding.llPanel.setVisibility(View.GONE);
            binding.tvCountdown.setVisibility(View.VISIBLE);
            remaining = COUNTDOWN;
            tick();
        });
        return binding.getRoot();
    }

    private void tick() {
        if (remaining > 0) {
            binding.tvCountdown.setText(String.valueOf(remaining--));
            handler.postDelayed(this::tick, 1000);
            return;
        }
        if (listener != null) {
            listener.onStartLive(binding.cbShare.isChecked() ? 1 : 0, binding.cbLocation.isChecked());
        }
        if (listener instanceof LiveBroadcastFragment) {
            ((LiveBroadcastFragment) listener).requestStartLive();
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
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
