/*
 * Opens with a request for PK anchors, bound by RxLife to this dialog and delivered on the main
 * thread, and adds a plain text row per anchor to a container. A tap on a row sends a PK invite
 * over the socket with that anchor's idx and room id. While started, it hears random-join and
 * voice-state events on EventBus and writes both to one state line, so the newer event's text
 * replaces the older.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.model.Anchor;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.PkFollowAnchorLayoutBinding;
import com.zalveren.miaolive.model.PkVoiceState;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.RandomPkJoin;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.net.BaseSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Lists the followed anchors who are live, to invite one to a PK. Its state line tells a random PK
 * being joined and whether the other anchor hears the user's voice.
 */
public class PkFollowAnchorDialogFragment extends BaseDialogFragment {
    private PkFollowAnchorLayoutBinding binding;

    public static PkFollowAnchorDialogFragment newInstance() {
        return new PkFollowAnchorDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_follow_anchor_layout, container, false);
        // On failure the exception's message is shown as a toast and no rows are added.
        AccountApi.getPkAnchors().to(RxLife.toMain(this)).subscribe(this::showAnchors, e -> ToastUtil.show(e.getMessage()));
        return binding.getRoot();
    }

    /** A row for each anchor; a tap invites it. The dialog closes once a PK starts. */
    private void showAnchors(List<Anchor> anchors) {
        for (Anchor anchor : anchors) {
            // Rows are appended to the container, so a second call would add after the first rows
            // rather than replace them.
            TextView row = new TextView(requireContext());
            row.setText(anchor.getNickname());
            // The padding is in raw pixels: 24 above and 24 below.
            row.setPadding(0, 24, 0, 24);
            // Each tap sends an invite with that anchor's user idx and room id.
            row.setOnClickListener(v -> BaseSocket.getInstance().pkInvite(anchor.getUseridx(), anchor.getRoomId()));
            binding.llPkAnchors.addView(row);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RandomPkJoin event) {
        binding.tvPkState.setText(R.string.pk_random_joining);
    }

    /** Status 1 means open. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PkVoiceState state) {
        // Only the current user's voice state is shown; events about other users are ignored.
        if (state.getUserIdx() == User.get().getIdx()) {
            // Any status other than 1, for example 0 or 2, shows the closed text.
            binding.tvPkState.setText(state.getStatus() == 1 ? R.string.pk_voice_state_open : R.string.pk_voice_state_close);
        }
    }
}
