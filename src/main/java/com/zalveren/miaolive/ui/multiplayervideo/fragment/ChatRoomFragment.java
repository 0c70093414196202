/*
 * Drives a multi-person room screen on top of BaseMainRoomFragment. The room's user list lives in
 * the RoomViewModel, which onMultiplayerEvent fills, grows or shrinks from socket events before
 * handing the whole list to the gallery adapter. Event-bus subscribers keep the latest hide flags
 * in hideInfo and start the gift rain, inflating its ViewStub the first time. Tearing down the
 * view also exits the multi-kind room on the socket.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import android.os.Bundle;
import android.view.ViewStub;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.BlindBoxDraw;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomHideInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.voiceroom.fragment.BaseMainRoomFragment;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/** A multi-person room: the room's screen with its users, as the room server gives them. */
public class ChatRoomFragment extends BaseMainRoomFragment {
    /**
     * Created once with the fragment and only overwritten field by field as hide events arrive.
     */
    private final RoomHideInfo hideInfo = new RoomHideInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onMultiplayerEvent and its gallery refresh read roomViewModel without a check, so it is
        // set here in onCreate.
        roomViewModel = getViewModel(RoomViewModel.class);
    }

    @Override
    protected void initRoomContent() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void onFollowGiftClick(Gift gift) {
    }

    @Override
    public void onInterceptGiftClick(Gift gift) {
    }

    /** The room's users, as entering gave them, with those who join (31009) and leave (31026) since. */
    @Override
    @SuppressWarnings("unchecked")
    public void onMultiplayerEvent(int type, Object data) {
        switch (type) {
            // The data's type depends on the code: a List<RoomUser> here, a RoomUser for 31009 and
            // an Integer id for 31026. A mismatched type throws ClassCastException.
            case 31005000:
                roomViewModel.initVoiceRoomUserList((List<RoomUser>) data);
                break;
            case 31009:
                roomViewModel.addRoomUser((RoomUser) data);
                break;
            case 31026:
                roomViewModel.removeRoomUser((Integer) data);
                break;
            default:
                // Any other code returns before the adapter refresh, so unrelated events leave the
                // gallery untouched.
                return;
        }
        // The gallery always gets the whole current list and its size, not just the user who
        // changed.
        galleryAdapter.setData(roomViewModel.getRoomUserList(), roomViewModel.getRoomUserList().size());
    }

    /** The room is left with its screen. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class's teardown and tells the socket to leave the multi-kind room.
        BaseSocket.getInstance().exitRoom(RoomActivity.KIND_MULTI);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHideState event) {
        // All four flags are copied each time, so hideInfo matches the last event received.
        hideInfo.setSelfRoomState(event.isSelfRoomState());
        hideInfo.setSelfEnterState(event.isSelfEnterState());
        hideInfo.setAllRoomState(event.isAllRoomState());
        hideInfo.setAllEnterState(event.isAllEnterState());
    }

    /** A blind box draw: the multi-person room has no blind box open to show it in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlindBoxDraw draw) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> map) {
        // Only the presence of the ShowGiftRain key matters; its value is never read.
        if (map.containsKey(Room.ShowGiftRain)) {
            // The stub is found only until its first inflate, which replaces it in the hierarchy.
            // After that, findViewById returns null and later rains reuse the giftRainLayout kept
            // from that inflate.
            ViewStub stub = rootView.findViewById(R.id.vs_gift_rain);
            if (stub != null) {
                giftRainLayout = (GiftRainLayout) stub.inflate();
            }
            giftRainLayout.startRain();
        }
    }
}
