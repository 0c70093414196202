package com.zalveren.miaolive.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.listener.BeautyController;

/** The anchor's push: its camera preview and stream over the push SDK. */
public class LiveFragment extends Fragment implements BeautyController {
    private String pushUrl;
    private String pushNode;
    private boolean frontCamera = true;
    private boolean audioOn = true;
    private boolean lightOn;
    private boolean pushing;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pushUrl = RTMPDeliver.pushUrl;
        pushing = pushUrl != null;
        return new View(inflater.getContext());
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void toggleCamera() {
        switchCamera();
    }

    public void updateAudioStatus() {
        audioOn = !audioOn;
    }

    public void switchLight(boolean on) {
        lightOn = on;
    }

    public void changePushUrl(String url) {
        pushUrl = url;
    }

    public void changePushNode(String node) {
        pushNode = node;
    }

    public boolean isLiveShown() {
        return isAdded() && pushing;
    }

    public boolean checkPushUrl(String url) {
        return url != null && url.equals(pushUrl);
    }

    public void stopPush() {
        pushing = false;
    }

    public void finishPush(boolean release) {
        pushing = false;
        if (release) {
            pushUrl = null;
        }
    }

    public void refreshLive() {
        pushing = pushUrl != null;
    }
}
