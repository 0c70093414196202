package com.zalveren.miaolive.live;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huodong.yanyu.R;
import com.tg.base.model.Anchor;
import com.tg.base.util.ToastUtil;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.listener.BeautyController;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The anchor's push: its camera preview, then its stream to the push address over the push SDK.
 * Once the push has started, an anchor not yet in its room joins it. The beauty filter told on the
 * bus is applied to the push.
 */
public class LiveFragment extends Fragment implements BeautyController, RTMPDeliver.Listener {
    private final RTMPDeliver deliver = new RTMPDeliver();
    private String pushUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (pushUrl == null) {
            pushUrl = RTMPDeliver.pushUrl;
        }
        return new View(inflater.getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorBeautyType beautyType) {
        setBeautyLevel(beautyType.getLevel());
    }

    @Override
    public void switchCamera() {
        deliver.switchCamera();
    }

    @Override
    public void setBeautyLevel(int level) {
        deliver.setBeautyLevel(level);
    }

    public void toggleCamera() {
        switchCamera();
    }

    public void updateAudioStatus() {
        deliver.setMute(!deliver.isMuted());
    }

    public void switchLight(boolean on) {
        deliver.setTorch(on);
    }

    /** Pushes to url from now on, starting the push when none runs. */
    public void changePushUrl(String url) {
        pushUrl = url;
        if (deliver.isPushing()) {
            deliver.changeUrl(url);
        } else {
            refreshLive();
        }
    }

    /** Pushes through another node (host[:port]) of the push address from now on. */
    public void changePushNode(String node) {
        if (pushUrl != null) {
            changePushUrl(Uri.parse(pushUrl).buildUpon().encodedAuthority(node).build().toString());
        }
    }

    public boolean isLiveShown() {
        return isAdded() && deliver.isPushing();
    }

    public boolean checkPushUrl(String url) {
        return url != null && url.equals(pushUrl);
    }

    public void stopPush() {
        deliver.stop();
    }

    public void finishPush(boolean release) {
        deliver.stop();
        if (release) {
            pushUrl = null;
        }
    }

    /** Starts the push to its address again. */
    public void refreshLive() {
        if (pushUrl != null) {
            deliver.start(pushUrl, this);
        }
    }

    @Override
    public void onStarted() {
        if (!isAdded() || AppHolder.getInstance().isEnterRoom()) {
            return;
        }
        Anchor anchor = new ViewModelProvider(requireActivity()).get(RoomViewModel.class).getAnchor();
        BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
    }

    @Override
    public void onFailed(String reason) {
        ToastUtil.show(getString(R.string.live_push_failed, reason));
    }
}
