package com.zalveren.miaolive.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.listener.BeautyController;
import com.zalveren.miaolive.model.PkInvite;

/**
 * The anchor's push during a PK, side by side with the other anchor: it pushes to the push address
 * the room set (RTMPDeliver.pushUrl) until the PK stops.
 */
public class PkLiveFragment extends Fragment implements BeautyController, RTMPDeliver.Listener {
    private final RTMPDeliver deliver = new RTMPDeliver();
    private PkInvite invite;
    private int selfIdx;
    private int panelAnchorId;

    public static PkLiveFragment newInstance(PkInvite invite, int selfIdx) {
        PkLiveFragment fragment = new PkLiveFragment();
        fragment.invite = invite;
        fragment.selfIdx = selfIdx;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        deliver.start(RTMPDeliver.pushUrl, this);
        return new View(inflater.getContext());
    }

    /** The camera that pushes the PK stream, or null once the PK has stopped. */
    @Nullable
    public BeautyController getRenderer() {
        return deliver.isPushing() ? this : null;
    }

    @Override
    public void switchCamera() {
        deliver.switchCamera();
    }

    @Override
    public void setBeautyLevel(int level) {
        deliver.setBeautyLevel(level);
    }

    public void setAudioEnabled(boolean enabled) {
        deliver.setMute(!enabled);
    }

    public void stopPk() {
        deliver.stop();
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFailed(String reason) {
        ToastUtil.show(getString(R.string.live_push_failed, reason));
    }

    /** Shows or hides the panel of the PK anchor anchorId. */
    public void updatePanel(int anchorId, boolean show) {
        panelAnchorId = show ? anchorId : 0;
    }
}
