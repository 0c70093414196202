package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.tg.base.model.Anchor;

/**
 * The room screen (live, multi-person and voice rooms). Only the intents that open it are here;
 * the screen itself comes with the room issues.
 */
public class RoomActivity extends BaseActivity {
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
}
