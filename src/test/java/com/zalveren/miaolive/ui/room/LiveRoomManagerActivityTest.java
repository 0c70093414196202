/*
 * Checks the room manager list: which rooms the signed-in user sees, grouped under headers, and
 * what each row's buttons start. The first test seeds an own live room, a live room the user
 * manages, an own multi room, a voice room the user manages and one the user has no part in, then
 * reads the rows in order. The second test keeps an ActivityController and pauses and resumes it
 * so the list loads again after rooms are added or removed.
 */
package com.zalveren.miaolive.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.RoomRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.multiplayervideo.RoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomManagerActivityTest extends RoomTestSupport {

    @Test
    public void listsOwnManagedMultiAndVoiceRoomsAndOpensTheirScreens() {
        int me = signIn("");
        int anchor = otherUser("Bea");
        rooms().addLiveRoom(me);
        RoomRoutes.Room managed = rooms().addLiveRoom(anchor);
        rooms().addManager(managed.roomid, me, 50);
        RoomRoutes.Room multi = rooms().addMultiRoom(me, "Party");
        RoomRoutes.Room voice = rooms().addVoiceRoom(anchor, "Night talk", 2);
        rooms().addManager(voice.roomid, me, 90);
        // A voice room of Bea's where the user is no manager; it must not appear in the list.
        rooms().addVoiceRoom(anchor, "Not mine", 2);

        LiveRoomManagerActivity list = openRoomList();

        RecyclerView rows = list.findViewById(R.id.recyclerview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView head = rows.getChildAt(i).findViewById(R.id.tv_head);
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_room_name);
            // A row with tv_head is a header, otherwise its tv_room_name is read; this relies on
            // header rows lacking tv_head's counterpart and room rows lacking tv_head.
            shown.add(head != null ? head.getText().toString() : name.getText().toString());
        }
        // Eight entries: four headers, each followed by the one room in its group; the unrelated
        // voice room is absent.
        assertEquals(List.of("我的直播间", "Ann", "我加入的直播间", "Bea", "我的交友房", "Party", "我的语音房", "Night talk"), shown);

        Intent voiceSettings = tapRoomRow(list, voice.roomid, R.id.setting_manager);
        assertEquals(VoiceRoomSettingActivity.class.getName(), voiceSettings.getComponent().getClassName());
        // The voice room goes to its settings screen as a parcelable extra carrying the level 90
        // given above.
        MyVoiceRoom room = voiceSettings.getParcelableExtra(LiveRoomManagerActivity.LIVEROOM_MANAGE_RACTIVITY_DATA);
        assertEquals(90, room.getLead());
        assertEquals(RoomSettingActivity.class.getName(),
                tapRoomRow(list, multi.roomid, R.id.setting_manager).getComponent().getClassName());

        Intent enterVoice = tapRoomRow(list, voice.roomid, R.id.enter_my_room);
        assertEquals(RoomActivity.KIND_VOICE, enterVoice.getIntExtra(RoomActivity.EXTRA_ROOM_KIND, -1));
        // Entering the voice room passes the voice kind and the owner's id as useridx, not the
        // signed-in user's id.
        assertEquals(anchor, enterVoice.getIntExtra("useridx", 0));
    }

    @Test
    public void aUserWithoutRoomsSeesTheNoResultViewUntilRoomsComeAndAgainOnceTheyAreClosed() {
        int me = signIn("");
        rooms().addVoiceRoom(otherUser("Bea"), "Not mine", 2);

        // Kept as a controller so the test can pause and resume the same activity later.
        ActivityController<LiveRoomManagerActivity> controller = Robolectric.buildActivity(LiveRoomManagerActivity.class).setup();
        LiveRoomManagerActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        await(() -> list.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, list.findViewById(R.id.no_result_layout).getVisibility());
        // With no rooms no adapter was ever set, rather than an empty one.
        assertNull(rows.getAdapter());

        RoomRoutes.Room party = rooms().addMultiRoom(me, "Party");
        // Pausing and resuming makes the list load again and pick up the new room.
        controller.pause().resume();
        await(() -> rows.getAdapter() != null);
        assertEquals(View.GONE, list.findViewById(R.id.no_result_layout).getVisibility());

        rooms().remove(party.roomid);
        controller.pause().resume();
        await(() -> list.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);
        // After the room is removed the adapter stays but holds no items, and the no result view
        // shows again.
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
