/*
 * Covers revoking room managers in ChatRoomManagerListActivity, opened from a voice room's or a
 * multi room's settings screen. openManagers taps the settings row, launches the activity that was
 * started and waits for a given number of rows. tapManager taps a row and waits for the confirm
 * dialog's view. After confirming, each test checks the list, the server's room.managers map and
 * the command of the last message the server received.
 */
package com.zalveren.miaolive.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.RoomRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment;
import com.zalveren.miaolive.ui.multiplayervideo.ChatRoomManagerListActivity;
import com.zalveren.miaolive.ui.multiplayervideo.RoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomManagerListActivityTest extends RoomTestSupport {

    /** The managers screen as the settings screen's managers row opens it, once its rows are shown. */
    private ChatRoomManagerListActivity openManagers(Activity settings, int row, int count) throws Exception {
        settings.findViewById(row).performClick();
        // The managers screen is built from the very intent the settings screen started, so it
        // gets the extras the app put there.
        ChatRoomManagerListActivity managers = launch(shadowOf(settings).getNextStartedActivity());
        RecyclerView list = managers.findViewById(R.id.recycler_view);
        // Rows come from the server asynchronously; waiting on the child count also makes the
        // positions tapManager uses valid.
        await(() -> list.getChildCount() == count);
        return managers;
    }

    private ConfirmDialogFragment tapManager(ChatRoomManagerListActivity managers, int position) {
        ((RecyclerView) managers.findViewById(R.id.recycler_view)).getChildAt(position).performClick();
        // A one-element array lets the lambda store the dialog it found, since locals captured by
        // a lambda must be effectively final.
        ConfirmDialogFragment[] dialog = new ConfirmDialogFragment[1];
        // The view check waits until the dialog is created, so callers can reach its buttons at
        // once.
        await(() -> (dialog[0] = (ConfirmDialogFragment) managers.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDialogFragment")) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    @Test
    public void aManagerRevokedAfterConfirmLeavesTheList() throws Exception {
        int me = signIn("");
        int vice = otherUser("Bea");
        int admin = otherUser("Cy");
        RoomRoutes.Room room = rooms().addVoiceRoom(me, "Night talk", 2);
        rooms().addManager(room.roomid, vice, 90);
        // Bea at 90 is expected in row 0, ahead of Cy at 50.
        rooms().addManager(room.roomid, admin, 50);
        VoiceRoomSettingActivity settings = openSettings(room.roomid);
        ChatRoomManagerListActivity managers = openManagers(settings, R.id.layout_manager, 2);

        ConfirmDialogFragment dialog = tapManager(managers, 0);
        assertEquals("确定取消\"Bea\"的副室主身份吗?", ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText());
        dialog.getView().findViewById(R.id.btn_cancel).performClick();
        // Cancel must leave the server untouched: both managers remain.
        assertEquals(2, room.managers.size());

        // Tapping row 0 again opens the dialog anew, and this time confirm is pressed.
        tapManager(managers, 0).getView().findViewById(R.id.btn_confirm).performClick();

        RecyclerView list = managers.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1);
        assertEquals("Cy", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText());
        // Only Cy remains on the server, and the list shrank to Cy's row.
        assertEquals(List.of(admin), List.copyOf(room.managers.keySet()));
        // The revoke must go over the socket as the voice room admin command.
        assertEquals(BaseSocket.VOICE_ROOM_ADMIN, lastArgsCmd());
    }

    @Test
    public void aMultiRoomsLastManagerRevokedLeavesTheEmptyView() throws Exception {
        int me = signIn("");
        int admin = otherUser("Cy");
        RoomRoutes.Room room = rooms().addMultiRoom(me, "Party");
        rooms().addManager(room.roomid, admin, 50);
        RoomSettingActivity settings = openSettings(room.roomid);
        ChatRoomManagerListActivity managers = openManagers(settings, R.id.layout_room_manager, 1);

        tapManager(managers, 0).getView().findViewById(R.id.btn_confirm).performClick();

        // With its only manager gone, the list shows its empty layout.
        await(() -> managers.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertTrue(room.managers.isEmpty());
        // A multi room uses MULTI_ROOM_ADMIN, not the voice room command.
        assertEquals(BaseSocket.MULTI_ROOM_ADMIN, lastArgsCmd());
    }

    @Test
    public void aViceOwnerCannotRevokeAnotherViceOwner() throws Exception {
        int me = signIn("");
        int vice = otherUser("Bea");
        // The room belongs to Dan; the signed-in user and Bea are both at 90.
        RoomRoutes.Room room = rooms().addVoiceRoom(otherUser("Dan"), "Night talk", 2);
        rooms().addManager(room.roomid, me, 90);
        rooms().addManager(room.roomid, vice, 90);
        VoiceRoomSettingActivity settings = openSettings(room.roomid);
        ChatRoomManagerListActivity managers = openManagers(settings, R.id.layout_manager, 2);

        tapManager(managers, 1).getView().findViewById(R.id.btn_confirm).performClick();

        // The request itself is still sent; the server is expected to refuse it.
        await(() -> lastArgsCmd() == BaseSocket.VOICE_ROOM_ADMIN);
        // The refusal comes back on the socket; give it time to arrive and be handled.
        Thread.sleep(500);
        // Draining the main looper after the sleep runs what the refusal posted, so the row count
        // below reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) managers.findViewById(R.id.recycler_view)).getChildCount());
        assertTrue(room.managers.containsKey(vice));
    }

    private int lastArgsCmd() {
        var received = server.store().received();
        // Throws IndexOutOfBoundsException if nothing was received; callers use it only after a
        // request was sent.
        return received.get(received.size() - 1).cmd();
    }
}
