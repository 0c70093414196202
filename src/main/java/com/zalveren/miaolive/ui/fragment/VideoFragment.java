/*
 * Keeps the URL it was last told to play, a playing flag, and a pause notice it can show or hide.
 * The first URL comes from the "anchor" argument in onCreate. Later ones come from switchAnchor or
 * playAnchor, and reloadVideo plays the kept URL again. While the fragment is started, Action
 * events on EventBus either show the pause notice or replay the URL. Each play hides the pause
 * notice. release clears the URL, so a later reload counts as not playing.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.tg.base.model.Anchor;
import com.zalveren.miaolive.databinding.VideoFragmentBinding;
import com.zalveren.miaolive.model.Action;
import com.zalveren.miaolive.model.RoomUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The room's video area: a stand-in for the stream player that keeps the stream it is told to play
 * and shows no picture (it decodes nothing), only the anchor's pause notice. A player action told on
 * the bus pauses it or plays it again.
 */
public class VideoFragment extends Fragment {
    private VideoFragmentBinding binding;
    private String playUrl;
    private boolean playing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no anchor, nothing is played and playing stays false.
        Anchor anchor = getArguments() != null ? (Anchor) getArguments().getSerializable("anchor") : null;
        if (anchor != null) {
            // binding is still null at this point, so play only records the URL and its
            // hidePauseView does nothing.
            play(anchor.getFlv());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.video_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. The subscription is not sticky, so Action
        // events posted while the fragment is stopped are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Action action) {
        if (action.isPause()) {
            showPauseView();
        } else {
            // Every action that is not a pause replays the kept URL, which also hides the pause
            // notice.
            reloadVideo();
        }
    }

    public void switchAnchor(Anchor anchor) {
        play(anchor.getFlv());
    }

    public void playAnchor(@Nullable RoomUser anchor) {
        if (anchor != null) {
            play(anchor.getLiveFlv());
        }
    }

    public void reloadVideo() {
        // After release, playUrl is null, so this sets playing to false but still hides the pause
        // notice.
        play(playUrl);
    }

    public void stopPlay() {
        // Keeps playUrl, so reloadVideo can resume the same stream. release is the method that
        // clears it.
        playing = false;
    }

    public void release() {
        playing = false;
        playUrl = null;
    }

    public void showPauseView() {
        // binding is null until onCreateView runs, so before then this call does nothing.
        if (binding != null) {
            binding.tvPause.setVisibility(View.VISIBLE);
        }
    }

    public void hidePauseView() {
        if (binding != null) {
            binding.tvPause.setVisibility(View.GONE);
        }
    }

    private void play(String url) {
        playUrl = url;
        // A null or empty URL counts as not playing. Any other URL sets playing to true.
        playing = url != null && !url.isEmpty();
        hidePauseView();
    }
}
