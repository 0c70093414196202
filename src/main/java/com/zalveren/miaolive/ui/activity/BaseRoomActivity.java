package com.zalveren.miaolive.ui.activity;

import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the room screens: it hands the socket's room messages to the room fragment (the live
 * room's, or a voice or multi-person room's as its multiplayer events), switches
 * rooms, and leaves the room on back.
 */
public class BaseRoomActivity extends BaseActivity {
    /** The user a wormhole transfer leads to once the room is entered; 0 for none. */
    public int transferUserIdx;
    public boolean isTransfering;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LiveBroadcastFragment.class.getSimpleName());
        Fragment room = getSupportFragmentManager().findFragmentById(R.id.room_container);
        if (fragment instanceof LiveBroadcastFragment) {
            ((LiveBroadcastFragment) fragment).onRoomMessage(event);
        } else if (room instanceof MultiplayerListener) {
            ((MultiplayerListener) room).onMultiplayerEvent(event.getMsgType(), event.getMsgContent());
        }
    }

    /** Leaves this room for the anchor's room. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeRoom event) {
        startActivity(RoomActivity.getIntent(this, event.getAnchor()));
        finish();
    }

    /** Plays a gift's SVGA animation over the room; the SVGA renderer is a stand-in that draws nothing. */
    public void showSVGAGift(Gift gift) {
    }

    /** A live room is left through its own exit; another room closes. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentByTag(LiveBroadcastFragment.class.getSimpleName()) != null) {
            EventBus.getDefault().post(new EventExitRoom());
        } else {
            super.onBackPressed();
        }
    }
}
