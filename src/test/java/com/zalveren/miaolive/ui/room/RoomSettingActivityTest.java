/*
 * Drives the settings screen of a multi-person room under Robolectric. The screen is opened from
 * the room list, and the tests check what reaches the server. The owner renames the room through
 * RoomEditActivity, picks a time limit in the ChatRoomSetTimeDF dialog and saves. Robolectric does
 * not pass results between activities, so the edit screen's result is handed back with
 * receiveResult. A manager finds the owner-only group hidden and the name row inert, and the
 * server refuses his save. Every check after a save waits for the toast, because the server
 * answers asynchronously.
 */
package com.zalveren.miaolive.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.RoomRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.multiplayervideo.RoomEditActivity;
import com.zalveren.miaolive.ui.multiplayervideo.RoomSettingActivity;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.ChatRoomSetTimeDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomSettingActivityTest extends RoomTestSupport {

    /** Picks the time limit at this place of the time dialog the time row opens. */
    private void pickTime(RoomSettingActivity settings, int option) {
        settings.findViewById(R.id.layout_room_time).performClick();
        ChatRoomSetTimeDF[] dialog = new ChatRoomSetTimeDF[1];
        // The dialog is added by tag only after the click, so this polls until the fragment exists
        // and has a view. The one-element array lets the lambda pass the found fragment out, and
        // the option-th child of layout_times is then tapped.
        await(() -> (dialog[0] = (ChatRoomSetTimeDF) settings.getSupportFragmentManager()
                .findFragmentByTag("ChatRoomSetTimeDF")) != null && dialog[0].getView() != null);
        ((ViewGroup) dialog[0].getView().findViewById(R.id.layout_times)).getChildAt(option).performClick();
    }

    @Test
    public void theOwnersSavedChangesReachTheServerWithTheSuccessToast() throws Exception {
        int me = signIn("");
        RoomRoutes.Room room = rooms().addMultiRoom(me, "Party");
        RoomSettingActivity settings = openSettings(room.roomid);
        // The screen starts from the stored room: the name it was created with and, with no
        // countdown set, the no-limit label.
        assertEquals("Party", ((TextView) settings.findViewById(R.id.tv_room_name)).getText().toString());
        assertEquals("No limit", ((TextView) settings.findViewById(R.id.tv_room_time)).getText().toString());

        settings.findViewById(R.id.layout_room_name).performClick();
        // Robolectric records the started intent instead of running it. That same intent is
        // launched here and later given to receiveResult, so the result matches the request.
        Intent request = shadowOf(settings).getNextStartedActivity();
        RoomEditActivity edit = launch(request);
        ((EditText) edit.findViewById(R.id.et_title)).setText("Dance");
        // The save menu item sets the edit screen's result intent, which is copied into settings
        // as RESULT_OK on the next line.
        shadowOf(edit).clickMenuItem(R.id.menu_eidt_save);
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Option index 2 shows as "1 hour" and is stored as a countdown of 60, as the last
        // assertion checks.
        pickTime(settings, 2);
        assertEquals("1 hour", ((TextView) settings.findViewById(R.id.tv_room_time)).getText().toString());

        settings.findViewById(R.id.btn_room_save).performClick();

        // The room's fields are read only after the success toast, since the server applies the
        // save before answering.
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Dance", room.roomName);
        assertEquals(60, room.countdown);
    }

    @Test
    public void aManagerMayOnlySetTheTimeAndTheServerRefusesHisSave() throws Exception {
        int me = signIn("");
        RoomRoutes.Room room = rooms().addMultiRoom(otherUser("Bea"), "Party");
        // The room is owned by another account and the signed-in user is only added as a manager,
        // so the owner group is hidden.
        rooms().addManager(room.roomid, me, 90);
        RoomSettingActivity settings = openSettings(room.roomid);
        assertEquals(View.GONE, settings.findViewById(R.id.group_owner).getVisibility());

        settings.findViewById(R.id.layout_room_name).performClick();
        // For a manager the name row starts no edit screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The time row still works, but the save is refused, so the countdown keeps its starting
        // 0.
        pickTime(settings, 4);
        settings.findViewById(R.id.btn_room_save).performClick();

        await(() -> "Could not save the changes".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, room.countdown);
    }
}
