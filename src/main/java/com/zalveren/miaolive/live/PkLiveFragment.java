package com.zalveren.miaolive.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.listener.BeautyController;
import com.zalveren.miaolive.model.PkInvite;

/** The anchor's push during a PK, side by side with the other anchor. */
public class PkLiveFragment extends Fragment implements BeautyController {
    private PkInvite invite;
    private int selfIdx;
    private boolean frontCamera = true;
    private boolean audioEnabled = true;
    private boolean pushing = true;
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
        return new View(inflater.getContext());
    }

    /** The camera that pushes the PK stream, or null once the PK has stopped. */
    @Nullable
    public BeautyController getRenderer() {
        return pushing ? this : null;
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void stopPk() {
        pushing = false;
    }

    /** Shows or hides the panel of the PK anchor anchorId. */
    public void updatePanel(int anchorId, boolean show) {
        panelAnchorId = show ? anchorId : 0;
    }
}
