package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.tg.base.model.Anchor;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.live.PkLiveFragment;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.ChatRoomFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.VoiceRoomFragment;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/**
 * The room screen (live, multi-person and voice rooms). A live room is LiveBroadcastFragment over
 * the room's view model, filled from the anchor the intent carries; in the user's own room the user
 * is its anchor. A voice room is
 * VoiceRoomFragment and a multi-person room ChatRoomFragment, over the room the intent names.
 */
public class RoomActivity extends BaseRoomActivity {
    public static final String EXTRA_ROOM_KIND = "roomKind";
    public static final int KIND_LIVE = 0;
    public static final int KIND_MULTI = 1;
    public static final int KIND_VOICE = 2;

    /** A live room, its anchor as given. */
    public static Intent getIntent(Context context, Anchor anchor) {
        return new Intent(context, RoomActivity.class)
                .putExtra(EXTRA_ROOM_KIND, KIND_LIVE)
                .putExtra("anchor", anchor);
    }

    /** A multi-person room. */
    public static Intent getIntent(Context context, int roomId, int serverId, String roomName, String roomPic) {
        return new Intent(context, RoomActivity.class)
                .putExtra(EXTRA_ROOM_KIND, KIND_MULTI)
                .putExtra("roomId", roomId)
                .putExtra("serverId", serverId)
                .putExtra("roomName", roomName)
                .putExtra("roomPic", roomPic);
    }

    /** A voice room, with its owner. */
    public static Intent getVoiceIntent(Context context, int roomId, int serverId, String nickname, String photo, int useridx) {
        return new Intent(context, RoomActivity.class)
                .putExtra(EXTRA_ROOM_KIND, KIND_VOICE)
                .putExtra("roomId", roomId)
                .putExtra("serverId", serverId)
                .putExtra("nickname", nickname)
                .putExtra("photo", photo)
                .putExtra("useridx", useridx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        eventBusRegister();
        int kind = getIntent().getIntExtra(EXTRA_ROOM_KIND, KIND_LIVE);
        if (savedInstanceState != null) {
            return;
        }
        if (kind != KIND_LIVE) {
            openChatRoom(kind);
            return;
        }
        Anchor anchor = (Anchor) getIntent().getSerializableExtra("anchor");
        RoomViewModel viewModel = getVM(RoomViewModel.class);
        viewModel.setAnchor(anchor);
        viewModel.setWatchAnchorId(anchor.getUseridx());
        // The signed-in user's own room is broadcast from, not watched.
        viewModel.setLive(anchor.getUseridx() == User.get().getIdx());
        AppHolder.getInstance().setCurrentAnchor(anchor);
        AppHolder.getInstance().setCurrentAnchorIdx(anchor.getUseridx());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.room_container, new LiveBroadcastFragment(), LiveBroadcastFragment.class.getSimpleName())
                .commitNow();
    }

    /**
     * A voice or multi-person room: the view model from the extras (the room, its server and, for a
     * voice room, its owner), the room's screen, then the enter request, which the screen answers.
     */
    private void openChatRoom(int kind) {
        Intent intent = getIntent();
        int roomId = intent.getIntExtra("roomId", 0);
        int serverId = intent.getIntExtra("serverId", 0);
        Anchor anchor = new Anchor();
        anchor.setRoomId(roomId);
        anchor.setServerId(serverId);
        anchor.setUserIdx(intent.getIntExtra("useridx", 0));
        anchor.setAnchorName(intent.getStringExtra("nickname"));
        anchor.setSmallPic(intent.getStringExtra("photo"));
        RoomViewModel viewModel = getVM(RoomViewModel.class);
        viewModel.setAnchor(anchor);
        viewModel.setRoomId(roomId);
        viewModel.setServerId(serverId);
        viewModel.setWatchAnchorId(anchor.getUseridx());
        viewModel.setRoomName(intent.getStringExtra("roomName"));
        viewModel.setRoomPic(intent.getStringExtra("roomPic"));
        AppHolder.getInstance().setCurrentAnchor(anchor);
        AppHolder.getInstance().setCurrentAnchorIdx(anchor.getUseridx());
        Fragment room = kind == KIND_VOICE ? VoiceRoomFragment.newInstance(roomId) : new ChatRoomFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.room_container, room, room.getClass().getSimpleName())
                .commitNow();
        BaseSocket.getInstance().enterVoiceRoom(roomId, serverId, "");
    }

    /** The PK push of the live room, when a PK is on. */
    public PkLiveFragment getPkFragment() {
        LiveBroadcastFragment fragment = (LiveBroadcastFragment) getSupportFragmentManager()
                .findFragmentByTag(LiveBroadcastFragment.class.getSimpleName());
        return fragment != null ? fragment.getPkLiveFragment() : null;
    }
}
