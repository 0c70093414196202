/*
 * Shows the count of invited friends in a single TextView built in code, updating it from
 * SplitPackInviteRedInfo events received while the dialog is started.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.SplitPackInviteRedInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Splits a red packet among the room: how many invited friends have helped split it. */
public class RedPacketSplitDialogFragment extends BaseDialogFragment {
    private TextView inviteNum;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout file is used; this TextView is the dialog's whole view, and onEvent writes
        // into it.
        inviteNum = new TextView(requireContext());
        return inviteNum;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events posted while the dialog is stopped are
        // missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplitPackInviteRedInfo info) {
        // Each event replaces the text, so the latest count wins.
        inviteNum.setText(getString(R.string.red_packet_split_invited, info.getInviteNum()));
    }
}
