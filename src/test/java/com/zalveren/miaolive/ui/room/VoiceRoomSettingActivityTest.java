/*
 * Exercises the voice room settings screen, opened from the room list, against the test server. It
 * covers renaming, notice editing, the gift counter switch, a manager's switch tap, cover upload
 * and theme choice. Sub-screens are launched from the intents the settings screen started:
 * RoomEditActivity, the photo picker and RoomThemeActivity. Their results go back to the screen
 * with receiveResult, as a real return would. The checks then wait for the room's stored fields
 * and for the labels the screen redraws once the server answers.
 */
package com.zalveren.miaolive.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.RoomRoutes;

import com.huodong.yanyu.R;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomThemeActivity;
import com.zalveren.miaolive.ui.multiplayervideo.RoomEditActivity;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomSettingActivityTest extends RoomTestSupport {

    private VoiceRoomSettingActivity openVoiceSettings(RoomRoutes.Room room) throws Exception {
        // Generic openSettings infers VoiceRoomSettingActivity from the assignment; a room of
        // another kind would fail here with a ClassCastException.
        VoiceRoomSettingActivity settings = openSettings(room.roomid);
        TextView name = settings.findViewById(R.id.tv_name);
        // The screen fills in asynchronously, so it counts as ready only once the name label
        // matches the stored name; every test below acts after this.
        await(() -> room.roomName.contentEquals(name.getText()));
        return settings;
    }

    /** Taps the row, edits the RoomEditActivity it opens and hands the edit back. */
    private void edit(Activity settings, int row, int field, String text) throws Exception {
        settings.findViewById(row).performClick();
        // The recorded intent is reused as the request in receiveResult, so the result is
        // delivered for the row that asked.
        Intent request = shadowOf(settings).getNextStartedActivity();
        RoomEditActivity edit = launch(request);
        ((EditText) edit.findViewById(field)).setText(text);
        // Saving from the menu builds the result intent that is passed back on the next line.
        shadowOf(edit).clickMenuItem(R.id.menu_eidt_save);
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    @Test
    public void aNewNameIsSentAndComesBackFromTheServer() throws Exception {
        int me = signIn("");
        // The last argument is the room type; type 2 keeps the boss seat row, unlike type 3
        // further down.
        RoomRoutes.Room room = rooms().addVoiceRoom(me, "Night talk", 2);
        VoiceRoomSettingActivity settings = openVoiceSettings(room);

        edit(settings, R.id.layout_name, R.id.et_title, "Late talk");

        TextView name = settings.findViewById(R.id.tv_name);
        // The server stores the name without its space, so "Late talk" becomes "Latetalk". The
        // label showing that value proves it was redrawn from the server's answer, not from the
        // local edit.
        await(() -> "Latetalk".equals(room.roomName));
        assertEquals("Latetalk", name.getText().toString());
        // The rename is the last command the server received, sent as the voice room setting
        // command.
        assertEquals(BaseSocket.VOICE_ROOM_SETTING, server.store().received().get(server.store().received().size() - 1).cmd());
    }

    @Test
    public void turningTheGiftCounterOffAsksFirstAndTheSwitchFollowsTheServer() throws Exception {
        int me = signIn("");
        RoomRoutes.Room room = rooms().addVoiceRoom(me, "Night talk", 2);
        VoiceRoomSettingActivity settings = openVoiceSettings(room);
        CompoundButton counter = settings.findViewById(R.id.switch_counter);
        // A new room starts with the gift counter on.
        assertTrue(counter.isChecked());

        // Turning the counter off opens an AlertDialog, and only its positive button lets the
        // change go to the server.
        settings.findViewById(R.id.layout_switch_counter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> !counter.isChecked());
        // The switch flips only after the server's answer, and the room then stores 0.
        assertEquals(0, room.giftCounter);

        // Turning it on again goes at once, without a question.
        settings.findViewById(R.id.layout_switch_counter).performClick();
        await(counter::isChecked);
        // The latest dialog is still the one from before, which shows that switching back on asked
        // nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPlainManagerIsToldHeHasNoPermission() throws Exception {
        int me = signIn("");
        RoomRoutes.Room room = rooms().addVoiceRoom(otherUser("Bea"), "Night talk", 3);
        // The user is only a manager of another account's type-3 room.
        rooms().addManager(room.roomid, me, 50);
        VoiceRoomSettingActivity settings = openVoiceSettings(room);
        // A five-seat room (roomType 3) has no boss seat.
        assertEquals(View.GONE, settings.findViewById(R.id.layout_switch_boss).getVisibility());

        // The server refuses this change, so the test waits for the refusal toast and then checks
        // that neither the room nor the switch moved.
        settings.findViewById(R.id.layout_switch_autoUp).performClick();

        await(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, room.autoPhone);
        assertFalse(((CompoundButton) settings.findViewById(R.id.switch_autoUp)).isChecked());
    }

    @Test
    public void aPickedCoverIsUploaded() throws Exception {
        int me = signIn("");
        RoomRoutes.Room room = rooms().addVoiceRoom(me, "Night talk", 2);
        VoiceRoomSettingActivity settings = openVoiceSettings(room);
        // Storage and camera are granted first, so tapping the cover row goes straight to the
        // picker.
        shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        settings.findViewById(R.id.layout_pic).performClick();
        // The picker is started asynchronously after the tap, hence the wait.
        Intent picker = awaitNextActivity(settings);
        assertEquals(PhotoListActivity.class.getName(), picker.getComponent().getClassName());
        // A small real file gives the upload actual bytes to send.
        File photo = File.createTempFile("cover", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PhotoItem> picked = new ArrayList<>(List.of(new PhotoItem(photo.getPath())));
        // The picker's result is a PhotoItem list under the extra selectPhotoList, and that is
        // what the screen reads.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList", picked));

        await(() -> room.roomPic != null);
        // This first upload is stored under the RoomPic path as 1.jpg.
        assertTrue(room.roomPic.endsWith("/RoomPic/1.jpg"));
    }

    @Test
    public void aNoticeEditIsSentAndShownAndLeavesTheRoomNameTheAlbumGets() throws Exception {
        int me = signIn("");
        RoomRoutes.Room room = rooms().addVoiceRoom(me, "Night talk", 2);
        VoiceRoomSettingActivity settings = openVoiceSettings(room);
        // The rename comes first, so the album check at the end sees the name the server returned.
        edit(settings, R.id.layout_name, R.id.et_title, "Late talk");

        settings.findViewById(R.id.layout_notice).performClick();
        Intent request = shadowOf(settings).getNextStartedActivity();
        RoomEditActivity edit = launch(request);
        ((EditText) edit.findViewById(R.id.et_title)).setText("Rules");
        ((EditText) edit.findViewById(R.id.et_content)).setText("Be kind");
        shadowOf(edit).clickMenuItem(R.id.menu_eidt_save);
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        TextView notice = settings.findViewById(R.id.tv_notice);
        // The notice label shows the title, while the content is stored on the room.
        await(() -> "Rules".contentEquals(notice.getText()));
        assertEquals("Be kind", room.noticeContent);
        settings.findViewById(R.id.room_pictures).performClick();
        // The album screen receives the server's spaceless name as an extra, so saving the notice
        // did not overwrite the room name.
        assertEquals("Latetalk", shadowOf(settings).getNextStartedActivity().getStringExtra("roomName"));
    }

    @Test
    public void aPickedThemeReturnsToTheSettingsScreen() throws Exception {
        int me = signIn("");
        RoomRoutes.Room room = rooms().addVoiceRoom(me, "Night talk", 2);
        VoiceRoomSettingActivity settings = openVoiceSettings(room);
        TextView themeName = settings.findViewById(R.id.tv_theme_name);
        assertEquals("Classic", themeName.getText().toString());

        settings.findViewById(R.id.layout_room_theme).performClick();
        Intent request = shadowOf(settings).getNextStartedActivity();
        // The theme screen is told the current theme id, which is 1 for Classic.
        assertEquals(1, request.getIntExtra("currentId", -1));
        RoomThemeActivity themes = launch(request);
        RecyclerView list = themes.findViewById(R.id.recycler_view);
        // All five theme rows must be laid out before the third one is tapped.
        await(() -> list.getChildCount() == 5);
        list.getChildAt(2).performClick();
        // Result code and intent are copied from the theme screen, as a real return would deliver
        // them.
        shadowOf(settings).receiveResult(request, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());

        // The label changes from the returned result without waiting. The server's theme id 3
        // arrives asynchronously, so only that value is awaited.
        assertEquals("Sakura", themeName.getText().toString());
        await(() -> room.themeId == 3);
    }
}
