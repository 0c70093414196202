package com.zalveren.miaolive.ui.activity;

import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the room screens: it hands the socket's room messages to the room fragment, switches
 * rooms, and leaves the room on back.
 */
public class BaseRoomActivity extends BaseActivity {
    /** The user a wormhole transfer leads to once the room is entered; 0 for none. */
    public int transferUserIdx;
    public boolean isTransfering;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LiveBroadcastFragment.class.getSimpleName());
        if (fragment instanceof LiveBroadcastFragment) {
            ((LiveBroadcastFragment) fragment).onRoomMessage(event);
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

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventExitRoom());
    }
}
