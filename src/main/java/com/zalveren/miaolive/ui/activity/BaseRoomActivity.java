package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.event.AccountBind;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.PlatformAccountBind;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.fragment.RoomTouristLoginTipDialogFragment;
import com.zalveren.miaolive.ui.fragment.SvgaGiftFragment;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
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

    /** A guest in the room chose to bind an account: the room is left, as on back, for the login page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlatformAccountBind event) {
        onBackPressed();
        LoginNewActivity.goLoginNormal(this);
    }

    /** The account's guest state changed: a guest (login type 0) is asked to bind an account. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tourist tourist) {
        if (tourist.getLoginType() == 0) {
            TouristBindDialogFragment.showBindDialog(this, true);
        }
    }

    /**
     * A guest is asked to bind an account: LiveBroadcastFragment shows the tip itself, another room
     * shows it here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountBind accountBind) {
        if (getSupportFragmentManager().findFragmentByTag(LiveBroadcastFragment.class.getSimpleName()) != null) {
            return;
        }
        RoomTouristLoginTipDialogFragment dialog = new RoomTouristLoginTipDialogFragment();
        Bundle args = new Bundle();
        args.putInt("loginType", accountBind.getLoginType());
        dialog.setArguments(args);
        dialog.showDialog(getSupportFragmentManager());
    }

    /** Plays a gift's SVGA animation over the room; the SVGA renderer is a stand-in that draws nothing. */
    public void showSVGAGift(Gift gift) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SvgaGiftFragment.newInstance(gift), SvgaGiftFragment.class.getSimpleName())
                .commitAllowingStateLoss();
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
