/*
 * Tests the anchor side of going live in one's own room. signInWithRoom creates the account and
 * its live room and logs the app in over the socket. It also sets me and myRoom, which the other
 * helpers read, so it runs first. enterMyRoom opens the room from My rooms, start taps the
 * pre-live panel and passes the countdown, and the app's socket messages are read back from the
 * server's record through args. Other users are separate sockets: Peer sends commands and reads
 * what the server pushes to it, while otherAnchor only sends. idle advances the main looper so
 * timers and posted work run without real waiting.
 */
package com.zalveren.miaolive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import backend.BroadcastRoutes;
import backend.LiveRoutes;
import backend.PayRoutes;
import backend.RoomRoutes;
import backend.SettingsRoutes;
import backend.Store;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.fragment.BeautyFragment;
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.fragment.PkFollowAnchorDialogFragment;
import com.zalveren.miaolive.ui.fragment.RealNameDialogFragment;
import com.zalveren.miaolive.ui.fragment.RoomFunctionMoreDialogFragment;
import com.zalveren.miaolive.ui.fragment.StickerTemplateDF;
import com.zalveren.miaolive.ui.fragment.UserCardDF;
import com.zalveren.miaolive.ui.fragment.giftroom.GiftRoomAnchorSettingDF;
import com.zalveren.miaolive.ui.fragment.giftroom.GiftRoomCancelDF;
import com.zalveren.miaolive.ui.multiplayervideo.dialog.BeautyStickerDF;
import com.zalveren.miaolive.ui.room.RoomTestSupport;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.ScreenUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Going live in one's own live room, entered from My rooms. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest extends RoomTestSupport {
    /**
     * The signed-in account's idx; args keeps only messages sent from it, so commands sent by
     * peers never count as the app's.
     */
    private int me;
    /**
     * My own live room, whose roomid and serverid the app's messages and the peers' entries carry.
     */
    private RoomRoutes.Room myRoom;

    @After
    public void noFix() {
        // Clears the location that a test may set through this static hook, so it does not carry
        // into later tests.
        LocationClient.setTestLocation(null);
    }

    private BroadcastRoutes broadcast() {
        return BroadcastRoutes.of(server);
    }

    /** Signs in as the app does, keeping the login answer, with a live room of one's own. */
    private void signInWithRoom(boolean realNamed) {
        // Every account here uses the password "secret", which the peers' login lines send too.
        me = server.store().addAccount("secret", "Ann");
        // Without the real name, starting the live shows the real-name dialog instead of joining,
        // as the test that passes false shows.
        if (realNamed) {
            broadcast().passRealName(me);
        }
        myRoom = rooms().addLiveRoom(me);
        BaseSocket.getInstance().addIP("127.0.0.1", server.socketPort(), true);
        UserSessionManager.getInstance(null).login(String.valueOf(me), "secret", 1);
        // The login answer comes back over the socket, so the wait ends when the app's user has
        // this idx.
        await(() -> User.get().getIdx() == me);
    }

    private RoomActivity tapEnter() throws Exception {
        // Taps the enter button on my room's row in the My rooms list and launches the activity
        // the tap starts; no permissions are granted here.
        return launch(tapRoomRow(openRoomList(), myRoom.roomid, R.id.enter_my_room));
    }

    /** Enter on my own live room in My rooms, with the room's permissions granted. */
    private RoomActivity enterMyRoom() throws Exception {
        // All three permissions the room asks for are granted first, so no permission dialog comes
        // up and the pre-live panel can be awaited directly.
        shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        RoomActivity room = tapEnter();
        await(() -> fragment(room, LiveDialogFragment.class) != null);
        return room;
    }

    /** Start on the pre-live panel, then the countdown. */
    private static void start(RoomActivity room) {
        fragment(room, LiveDialogFragment.class).getView().findViewById(R.id.tv_start_live).performClick();
        // Advances the main looper by 3 s so the countdown's delayed steps run.
        idle(3000);
    }

    /** A real-named user enters the own room and goes live, until on the mic with its push line set. */
    private RoomActivity live() throws Exception {
        signInWithRoom(true);
        return goLive();
    }

    /** The signed-in user enters the own room and goes live. */
    private RoomActivity goLive() throws Exception {
        RoomActivity room = enterMyRoom();
        start(room);
        // The push line change is the last message of going live, so once it was sent the app is
        // on the mic and pushing.
        await(() -> args(BaseSocket.CHANGE_LIVE_LINE) != null);
        return room;
    }

    private static TopLayerFragment overlay(RoomActivity room) {
        // The top layer inside the broadcaster's main dialog fragment, which holds the live
        // overlay and its child dialogs.
        return broadcaster(room).getMainDialogFragment().getTopLayerFragment();
    }

    /** A tap after the double-tap guard's half second. */
    private static void tap(View view) {
        // 600 ms is 100 ms past the guard, so a tap right after another one is not swallowed.
        idle(600);
        view.performClick();
    }

    /** The popup window shown last. */
    private static PopupWindow popup() {
        return shadowOf(AppHolder.getInstance()).getLatestPopupWindow();
    }

    /** Opens the anchor's menu (the public-talk button while live) and taps its item. */
    private static void menuItem(RoomActivity room, int item) {
        tap(room.findViewById(R.id.iv_public_talk));
        // The menu is a popup, so its item is looked up in the latest popup's content; idle(10)
        // runs what the click posted.
        popup().getContentView().findViewById(item).performClick();
        idle(10);
    }

    /** The dialog shown in the fragment manager, once its view is there. */
    private static <T extends DialogFragment> T awaitDialog(FragmentManager fragments, Class<T> type) {
        // The app tags these dialogs with their simple class name; waiting for the view as well
        // lets callers use getView at once.
        await(() -> fragments.findFragmentByTag(type.getSimpleName()) != null
                && fragments.findFragmentByTag(type.getSimpleName()).getView() != null);
        return type.cast(fragments.findFragmentByTag(type.getSimpleName()));
    }

    /** Another user's own connection: it sends as the app does and reads what the server pushes it. */
    private class Peer {
        final int idx;
        final Writer out;
        final BufferedReader in;

        Peer(int idx) throws Exception {
            this.idx = idx;
            Socket socket = new Socket("127.0.0.1", server.socketPort());
            // A push that never comes fails the read with a SocketTimeoutException after 10 s
            // instead of hanging the test.
            socket.setSoTimeout(10_000);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The same first line otherAnchor sends: command 1000 with the idx, the password, 1
            // and an empty object, before any other command on this connection.
            BroadcastTest.send(out, "{\"cmd\": 1000, \"args\": [\"" + idx + "\", \"secret\", 1, \"{}\"]}");
        }

        void send(int cmd, Object... args) throws Exception {
            // Gson writes the args as a JSON array, so ints reach the server as numbers and
            // strings as strings.
            BroadcastTest.send(out, new Gson().toJson(Map.of("cmd", cmd, "args", List.of(args))));
        }

        /** The data of the next message of this command the server sent it. */
        Map<?, ?> next(int cmd) throws Exception {
            // The cast fails when the command's data is not a JSON object; data serves plain
            // values such as the entry answer.
            return (Map<?, ?>) data(cmd);
        }

        Object data(int cmd) throws Exception {
            while (true) {
                // Messages of other commands are read and dropped, so a later next for a dropped
                // command waits for a new one; Gson reads every number as a double, hence
                // intValue.
                Map<?, ?> msg = new Gson().fromJson(in.readLine(), Map.class);
                if (((Number) msg.get("cmd")).intValue() == cmd) {
                    return msg.get("data");
                }
            }
        }
    }

    /** A new user who entered my room, once the room shows it. */
    private Peer viewer(RoomActivity room, String name) throws Exception {
        Peer peer = new Peer(server.store().addAccount("secret", name));
        peer.send(BaseSocket.ENTER_ROOM, myRoom.roomid, myRoom.serverid);
        // The wait ends only once the app's room model lists the new user, so tests can then count
        // it or open its card.
        await(() -> new ViewModelProvider(room).get(RoomViewModel.class).findRoomUserById(peer.idx) != null);
        return peer;
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock by this span and runs the tasks that fall due,
        // e.g. idle(3000) fires anything posted with a delay of up to 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(RoomActivity room, Class<T> type) {
        // Looks the fragment up by its simple class name in the activity's own manager and gives
        // null when none is there; fragments inside other fragments need their child managers.
        return (T) room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static LiveBroadcastFragment broadcaster(RoomActivity room) {
        return fragment(room, LiveBroadcastFragment.class);
    }

    /** The arguments of the last socket message of this command the app sent. */
    private List<Object> args(int cmd) {
        // Keeps the last message of this command from me, or null when the app never sent one,
        // which tests use to show a message was not sent; numbers in the list are doubles.
        return server.store().received().stream().filter(r -> r.cmd() == cmd && r.fromIdx() == me)
                .reduce((a, b) -> b).map(Store.Received::args).orElse(null);
    }

    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deniedPermissionsToastAndCloseTheRoomAndGrantedOnesShowThePreviewAndThePanel() throws Exception {
        signInWithRoom(true);
        // The device's framework knows the permission groups that PermissionX's dialog names.
        for (String group : new String[]{"CAMERA", "MICROPHONE", "LOCATION"}) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = "android.permission-group." + group;
            // A framework label and icon, so the permission dialog can draw each group.
            info.labelRes = android.R.string.unknownName;
            info.icon = android.R.drawable.ic_menu_camera;
            shadowOf(AppHolder.getInstance().getPackageManager()).addPermissionGroupInfo(info);
        }
        RoomActivity denied = tapEnter();
        // Entering without permissions first shows the position dialog in the broadcaster's child
        // fragments; its cancel leads on to the permission request read below.
        await(() -> broadcaster(denied).getChildFragmentManager().findFragmentByTag("ApplyPositionDialogFragment") != null);
        Fragment position = broadcaster(denied).getChildFragmentManager().findFragmentByTag("ApplyPositionDialogFragment");
        position.getView().findViewById(R.id.btn_apply_position_cancel).performClick();
        idle(10);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // Robolectric shows no system prompt, so the request is answered by hand with all three
        // denied, one result per requested permission.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(10);
        Dialog settings = ShadowDialog.getLatestDialog();
        // PermissionX then offers its settings dialog; its negative button gives up, which toasts
        // the failure and finishes the room.
        settings.findViewById(com.permissionx.guolindev.R.id.negativeBtn).performClick();
        awaitToast(denied.getString(R.string.setting_permission_fail));
        assertTrue(denied.isFinishing());
        // The live fragment was never created for the denied room.
        assertNull(fragment(denied, LiveFragment.class));

        RoomActivity granted = enterMyRoom();
        assertNotNull(fragment(granted, LiveFragment.class));
        assertTrue(fragment(granted, LiveDialogFragment.class).isShowing());
        // Entering alone does not join the room; ENTER_ROOM is sent only after starting.
        assertNull(args(BaseSocket.ENTER_ROOM));
    }

    @Test
    public void withoutARealNameTheDialogAsksForItARefusedSubmitShowsItsMessageAndAPassedOneGoesLive() throws Exception {
        signInWithRoom(false);
        RoomActivity room = enterMyRoom();
        start(room);
        await(() -> fragment(room, RealNameDialogFragment.class) != null);
        RealNameDialogFragment dialog = fragment(room, RealNameDialogFragment.class);
        ((EditText) dialog.getView().findViewById(R.id.et_real_name)).setText("Ann Lee");
        ((EditText) dialog.getView().findViewById(R.id.et_id_number)).setText("12345");
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        // The server refuses the ID number "12345" with this message; the dialog stays open and
        // nothing joins.
        awaitToast("the name or ID number is not valid");
        assertTrue(dialog.isShowing());
        assertNull(args(BaseSocket.ENTER_ROOM));

        ((EditText) dialog.getView().findViewById(R.id.et_id_number)).setText("11010119900307123X");
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        // The second ID number passes, and the join follows without another tap on start.
        await(() -> args(BaseSocket.ENTER_ROOM) != null);

        assertTrue(User.get().getRealNameAuth().isRealNameAuth());
        // The dialog is gone once the real name has passed.
        assertNull(fragment(room, RealNameDialogFragment.class));
    }

    @Test
    public void goingLiveTheRoomCheckMakesTheUserTheAnchorWhoJoinsOnceThePushStarted() throws Exception {
        RoomActivity room = live();

        RoomViewModel viewModel = new ViewModelProvider(room).get(RoomViewModel.class);
        assertEquals(myRoom.roomid, viewModel.getAnchor().getRoomId());
        assertEquals(me, viewModel.getAnchor().getUseridx());
        // The server keeps the app's arguments as Gson read them, so the room and server ids
        // compare as doubles.
        assertEquals(List.of((double) myRoom.roomid, (double) myRoom.serverid), args(BaseSocket.ENTER_ROOM));
        assertTrue(AppHolder.getInstance().isEnterRoom());
        // The pre-live panel is gone, and the broadcaster's main dialog fragment shows in its
        // place.
        assertNull(fragment(room, LiveDialogFragment.class));
        assertNotNull(broadcaster(room).getMainDialogFragment());
    }

    @Test
    public void sharingTheRoomOnGoingLiveOffersItsLinkInTheShareSheet() throws Exception {
        signInWithRoom(true);
        RoomActivity room = enterMyRoom();
        ((CheckBox) fragment(room, LiveDialogFragment.class).getView().findViewById(R.id.cb_share)).setChecked(true);
        // The share box was checked just before, so starting opens the share sheet.
        start(room);

        await(() -> fragment(room, ShareBottomDialogFragment.class) != null);
        // The link is built from the server's HTTP address, the room id, my idx as both user and
        // sharer, and the server id.
        assertEquals("http://" + server.httpAddress() + "/share/live?Idx=" + myRoom.roomid + "&UserIdx=" + me
                        + "&shareuseridx=" + me + "&serverid=" + myRoom.serverid,
                fragment(room, ShareBottomDialogFragment.class).requireArguments().getString("url"));
        // Waits for going live to finish so the test does not end in the middle of it.
        await(() -> args(BaseSocket.CHANGE_LIVE_LINE) != null);
    }

    @Test
    public void aRefusedRoomCheckToastsAndExits() throws Exception {
        signInWithRoom(true);
        RoomActivity withdrawn = enterMyRoom();
        // The room is withdrawn on the server after entering, so the room check made at start
        // fails.
        broadcast().withdraw(myRoom.roomid);
        start(withdrawn);
        // The app's failure text followed by the server's reason "no live room".
        awaitToast("房间信息获取失败no live room");
        // The app then leaves the room and finishes.
        await(() -> args(BaseSocket.EXIT_ROOM) != null);
        assertTrue(withdrawn.isFinishing());
    }

    @Test
    public void thePreLivePanelsCloseLeavesTheRoom() throws Exception {
        signInWithRoom(true);
        RoomActivity room = enterMyRoom();
        // Closing the pre-live panel leaves the room without ever going live.
        fragment(room, LiveDialogFragment.class).getView().findViewById(R.id.iv_close).performClick();
        await(() -> args(BaseSocket.EXIT_ROOM) != null);
        assertTrue(room.isFinishing());
    }

    @Test
    public void aFailedPushTellsWhyAndDoesNotJoin() throws Exception {
        signInWithRoom(true);
        RoomActivity failing = enterMyRoom();
        // The next push fails with this reason, which the toast below formats in.
        RTMPDeliver.failNextForTest("no network");
        start(failing);
        awaitToast(failing.getString(R.string.live_push_failed, "no network"));
        // A failed push stops before the join.
        assertNull(args(BaseSocket.ENTER_ROOM));
    }

    @Test
    public void afterTheJoinTheAnchorGoesOnTheMicForItselfAndSetsItsPushLine() throws Exception {
        BDLocation fix = new BDLocation();
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        // Set before going live, so after joining the app sends it with SET_USER_POSITION,
        // longitude first.
        LocationClient.setTestLocation(fix);
        live();

        List<Object> mic = args(BaseSocket.INVITE_UP_PHONE);
        // The app makes the stream name, so it is read from the mic message's fourth argument and
        // then checked everywhere else.
        String stream = (String) mic.get(3);
        // My idx, 0, 1 and the stream, as Gson read them.
        assertEquals(List.of((double) me, 0.0, 1.0, stream), mic);
        assertEquals(List.of(1.0, stream), args(BaseSocket.CHANGE_LIVE_LINE));
        assertEquals(stream, broadcast().stream(me));
        // The push URL is the server's live path with the stream name appended.
        assertEquals("rtmp://127.0.0.1/live/" + stream, RTMPDeliver.last().getUrl());
        assertTrue(RTMPDeliver.last().isPushing());
        await(() -> args(BaseSocket.SET_USER_POSITION) != null);
        assertEquals(List.of(116.4, 39.9), args(BaseSocket.SET_USER_POSITION));
    }

    /** Sets the beauty level on the open beauty panel, and closes it. */
    private void setBeauty(RoomActivity room, int beauty) {
        BeautyFragment panel = fragment(room, BeautyFragment.class);
        ((SeekBar) panel.getView().findViewById(R.id.sb_beauty)).setProgress(beauty);
        // The deliver's level changes as soon as the bar moves, before the panel closes.
        assertEquals(beauty, RTMPDeliver.last().getBeautyLevel());
        panel.dismiss();
        idle(10);
    }

    @Test
    public void theBeautyPanelWorksBeforeGoingLiveAndAfterItTheMenuOpensItAndTheToolPanelSetsCameraMicTorchAndEffects() throws Exception {
        signInWithRoom(true);
        RoomActivity room = enterMyRoom();
        // The deliver made for the preview; after start the same object is still the last, so the
        // preview's camera is the one that pushes.
        RTMPDeliver camera = RTMPDeliver.last();
        LiveDialogFragment prelive = fragment(room, LiveDialogFragment.class);
        prelive.getView().findViewById(R.id.tv_beauty).performClick();
        idle(10);
        // The beauty panel hides the pre-live panel while it is open, and closing it shows the
        // panel again.
        assertFalse(prelive.getView().isShown());
        setBeauty(room, 40);
        assertTrue(prelive.getView().isShown());

        start(room);
        await(() -> args(BaseSocket.CHANGE_LIVE_LINE) != null);
        assertEquals(camera, RTMPDeliver.last());
        menuItem(room, R.id.tv_menu_beauty);
        // The live overlay likewise hides while the beauty panel is open.
        assertFalse(overlay(room).getView().isShown());
        setBeauty(room, 70);
        assertTrue(overlay(room).getView().isShown());

        tap(room.findViewById(R.id.tool_anchor));
        View tools = popup().getContentView();
        // Each toggle is clicked once: the camera turns from front to back, the mic is muted, the
        // torch goes on and the effects switch goes off.
        for (int toggle : new int[]{R.id.tv_tool_camera, R.id.cb_tool_mic, R.id.cb_tool_torch, R.id.cb_tool_effects}) {
            tools.findViewById(toggle).performClick();
        }
        // Muting the mic also tells the server, with audio status 0.
        await(() -> List.of(0.0).equals(args(BaseSocket.CHANGE_AUDIO_STATUS)));
        assertFalse(camera.isFrontCamera());
        assertTrue(camera.isMuted());
        assertTrue(camera.isTorchOn());
        // The effects switch is kept in preferences under this key; true is read when it was never
        // set.
        assertFalse(PrefsUtil.getBoolean("room_effects_switch", true));
    }

    @Test
    public void aLineChangeFromTheServerMovesThePushAtOnceAndTellsTheLineLater() throws Exception {
        live();
        String stream = broadcast().stream(me);

        broadcast().changeCdn(me, "rtmp://127.0.0.1/cdn2/%s", 7);
        await(() -> ("rtmp://127.0.0.1/cdn2/" + stream).equals(RTMPDeliver.last().getUrl()));
        assertEquals(1, broadcast().line(me));

        idle(4000);
        await(() -> broadcast().line(me) == 7);
        assertEquals(stream, broadcast().stream(me));
    }

    @Test
    public void backWhileLiveAsksFirstCancelStaysAndOkLeavesTheMicAndShowsTheEndPage() throws Exception {
        RoomActivity room = live();

        room.onBackPressed();
        idle(10);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel keeps the live: 2 s later no DOWN_PHONE was sent and the room is still open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(2000);
        assertNull(args(BaseSocket.DOWN_PHONE));
        assertFalse(room.isFinishing());

        room.onBackPressed();
        idle(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK opens the end page; by then the app has left the mic and stopped the push.
        await(() -> fragment(room, EndLiveFragment.class) != null);
        assertNotNull(args(BaseSocket.DOWN_PHONE));
        assertFalse(RTMPDeliver.last().isPushing());
        // Even 1.5 s later the room stays open and has not been left; only the end page leaves it.
        idle(1500);
        assertFalse(room.isFinishing());
        assertNull(args(BaseSocket.EXIT_ROOM));
    }

    /** The room's owner side takes the live anchor off the mic. */
    private EndLiveFragment endPage(RoomActivity room) {
        // The server takes me off the mic from the room owner's side; the toast says so and the
        // end page opens.
        broadcast().takeOffMic(me);
        await(() -> fragment(room, EndLiveFragment.class) != null);
        assertEquals(room.getString(R.string.live_end_by_room_owner), ShadowToast.getTextOfLatestToast());
        return fragment(room, EndLiveFragment.class);
    }

    @Test
    public void anAnchorTakenOffTheMicSeesTheEndPageWhoseCloseEndsTheRoom() throws Exception {
        RoomActivity room = live();

        // The end page's close button leaves the room and finishes the activity.
        endPage(room).getView().findViewById(R.id.btn_close).performClick();

        await(() -> args(BaseSocket.EXIT_ROOM) != null);
        assertTrue(room.isFinishing());
    }

    @Test
    public void theEndPagesApplyToSignOpensTheSignUpPage() throws Exception {
        RoomActivity room = live();

        // The apply-to-sign button also leaves the room, then opens the sign-up page in
        // WebActivity.
        endPage(room).getView().findViewById(R.id.btn_apply_sign).performClick();
        await(() -> args(BaseSocket.EXIT_ROOM) != null);

        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("/signApplyNew/index.aspx"));
    }

    /** Another anchor's own connection to the room server. */
    private Writer otherAnchor(int idx) throws Exception {
        // A write-only connection with no read timeout; nothing is read from it, so only what it
        // sends matters.
        Socket socket = new Socket("127.0.0.1", server.socketPort());
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        send(out, "{\"cmd\": 1000, \"args\": [\"" + idx + "\", \"secret\", 1, \"{}\"]}");
        return out;
    }

    private static void send(Writer out, String line) throws Exception {
        // Each message is one newline-ended line, flushed at once so the server reads it without
        // delay.
        out.write(line + "\n");
        out.flush();
    }

    private ConfirmDialogFragment awaitInvite(RoomActivity room, Writer bea) throws Exception {
        // The other anchor sends 20600 naming me and my room; the wait ends once the invitation's
        // confirm dialog is showing in the broadcaster's child fragments.
        send(bea, "{\"cmd\": 20600, \"args\": [" + me + ", " + myRoom.roomid + "]}");
        await(() -> broadcaster(room).getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment") instanceof ConfirmDialogFragment
                && ((ConfirmDialogFragment) broadcaster(room).getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment")).isShowing());
        return (ConfirmDialogFragment) broadcaster(room).getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
    }

    @Test
    public void aPkInvitationIsAnsweredAndItsStartAndEndSwapThePushFragment() throws Exception {
        RoomActivity room = live();
        int beaIdx = server.store().addAccount("secret", "Bea");
        Writer bea = otherAnchor(beaIdx);

        // Refusing answers with the inviter's idx, 0 and 2 as the first three arguments.
        awaitInvite(room, bea).getView().findViewById(R.id.btn_cancel).performClick();
        await(() -> args(BaseSocket.PK_INVITE_RESPOND) != null);
        assertEquals(List.of((double) beaIdx, 0.0, 2.0), args(BaseSocket.PK_INVITE_RESPOND).subList(0, 3));
        idle(10);

        // The second invitation is accepted with 1 as the third argument, and the PK fragment
        // replaces the live fragment while the push keeps going.
        awaitInvite(room, bea).getView().findViewById(R.id.btn_confirm).performClick();
        await(() -> fragment(room, PkLiveFragment.class) != null);
        assertEquals(1.0, args(BaseSocket.PK_INVITE_RESPOND).get(2));
        assertNull(fragment(room, LiveFragment.class));
        assertTrue(RTMPDeliver.last().isPushing());

        // The other anchor's 20618 ends the PK and swaps the live fragment back in.
        send(bea, "{\"cmd\": 20618, \"args\": [" + beaIdx + ", " + me + ", " + myRoom.roomid + ", 1, 1]}");
        await(() -> fragment(room, LiveFragment.class) != null);
        assertNull(fragment(room, PkLiveFragment.class));
        // The push starts again on the normal line 3 s later.
        await(() -> RTMPDeliver.last().isPushing());
    }

    @Test
    public void anInvitedAnchorsRefusalIsToldToTheInviter() throws Exception {
        RoomActivity room = live();
        int beaIdx = server.store().addAccount("secret", "Bea");
        Writer bea = otherAnchor(beaIdx);
        // The app invites the other anchor with 20600, and the answer 20601 with 2 brings the
        // refusal toast.
        BaseSocket.getInstance().sendMsg(20600, beaIdx, 0);

        send(bea, "{\"cmd\": 20601, \"args\": [" + me + ", " + myRoom.roomid + ", 2]}");
        awaitToast(room.getString(R.string.pk_refuse));
    }

    @Test
    public void theMenuSetsTheChatFontPutsAStickerWithItsTextOnTheRoomAndPicksAFaceSticker() throws Exception {
        signInWithRoom(true);
        broadcast().makeStar(me);
        RoomActivity room = goLive();
        Peer cid = viewer(room, "Cid");

        menuItem(room, R.id.tv_menu_font);
        SeekBar size = (SeekBar) popup().getContentView();
        // One right-arrow key press moves the bar's progress above 15.
        size.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The message list's height is 120 dp plus 5 dp per step above 15, e.g. progress 16 gives
        // 125 dp.
        assertEquals(ScreenUtil.dp2px(120) + (size.getProgress() - 15) * ScreenUtil.dp2px(5),
                room.findViewById(R.id.recycler_message).getLayoutParams().height);
        assertTrue(size.getProgress() > 15);
        popup().dismiss();

        menuItem(room, R.id.ll_menu_sticker);
        StickerTemplateDF templates = awaitDialog(broadcaster(room).getMainDialogFragment().getChildFragmentManager(), StickerTemplateDF.class);
        ((ViewGroup) templates.getView().findViewById(R.id.ll_sticker_templates)).getChildAt(1).performClick();
        idle(10);
        // The second template put its sticker on the room; tapping the sticker's frame opens its
        // text input.
        View sticker = room.findViewById(R.id.tv_sticker_text);
        ((View) sticker.getParent()).performClick();
        ((EditText) room.findViewById(R.id.et_text)).setText("Hello");
        room.findViewById(R.id.tv_sticker_save).performClick();
        assertEquals("Hello", ((TextView) sticker).getText().toString());
        // Saving shows the text on the sticker and sends it to viewers, who get my idx, bgId 2 for
        // that template and the text.
        assertEquals(Map.of("idx", (double) me, "bgId", 2.0, "text", "Hello"), cid.next(BaseSocket.ROOM_STICKER));

        menuItem(room, R.id.tv_menu_beauty_sticker);
        BeautyStickerDF faces = awaitDialog(overlay(room).getChildFragmentManager(), BeautyStickerDF.class);
        ((ViewGroup) faces.getView()).getChildAt(0).performClick();
        idle(10);
        // Picking the first face closed the face dialog and brought the bottom bar back.
        assertFalse(faces.isAdded());
        assertTrue(room.findViewById(R.id.room_bottom_layout).isShown());
    }

    /** Another user with a live room of its own, live on the mic in it. */
    private Peer liveAnchor(String name) throws Exception {
        int idx = server.store().addAccount("secret", name);
        RoomRoutes.Room room = rooms().addLiveRoom(idx);
        // The HTTP room check is made before entering, as the app does before going live.
        new URL("http://" + server.httpAddress() + "/Room/Check?useridx=" + idx).openStream().close();
        Peer anchor = new Peer(idx);
        anchor.send(BaseSocket.ENTER_ROOM, room.roomid, room.serverid);
        // The anchor enters its own room and goes on its mic with stream "s" plus its idx, then
        // waits for the server's 20010 message before it is used.
        anchor.send(BaseSocket.INVITE_UP_PHONE, idx, 0, 1, "s" + idx);
        anchor.next(20010);
        return anchor;
    }

    @Test
    public void theMorePanelsPkListsFollowedLiveAnchorsOneIsInvitedAndAnEndItAsksIsRefusedThenAccepted() throws Exception {
        signInWithRoom(true);
        broadcast().allowLianMai(me);
        Peer bea = liveAnchor("Bea");
        SettingsRoutes.of(server).follow(me, bea.idx);
        RoomActivity room = goLive();

        // The more button opens the function panel in the overlay's child fragments; its PK item
        // opens the list.
        tap(room.findViewById(R.id.maoliao_sd));
        FragmentManager dialogs = overlay(room).getChildFragmentManager();
        tap(awaitDialog(dialogs, RoomFunctionMoreDialogFragment.class).getView().findViewById(R.id.tv_more_pk));
        PkFollowAnchorDialogFragment list = awaitDialog(dialogs, PkFollowAnchorDialogFragment.class);
        ViewGroup anchors = list.getView().findViewById(R.id.ll_pk_anchors);
        // Only Bea is listed, as the one followed anchor who is live.
        await(() -> anchors.getChildCount() == 1);
        assertEquals("Bea", ((TextView) anchors.getChildAt(0)).getText().toString());
        anchors.getChildAt(0).performClick();
        // Tapping her row sends her a PK invitation from me.
        assertEquals((double) me, bea.next(BaseSocket.PK_INVITE).get("nFromUserIdx"));

        // Bea accepts with 1, and the server tells her the PK's order id, which her later end
        // requests carry.
        bea.send(BaseSocket.PK_INVITE_RESPOND, me, myRoom.roomid, 1);
        long order = ((Number) bea.next(20613).get("orderId")).longValue();
        await(() -> fragment(room, PkLiveFragment.class) != null && room.findViewById(R.id.tv_pk_from) != null);
        assertTrue(room.findViewById(R.id.tv_pk_from).isShown());
        // The list closes once the PK has started, and the PK header shows.
        assertFalse(list.isAdded());

        // Bea asks to end the PK with 20640; cancel sends her a 20642 addressed to her, and a
        // second ask, confirmed, ends the PK and hides the header.
        bea.send(20640, bea.idx, me, myRoom.roomid, order);
        awaitConfirm(room).getView().findViewById(R.id.btn_cancel).performClick();
        assertEquals((double) bea.idx, bea.next(20642).get("toIdx"));
        bea.send(20640, bea.idx, me, myRoom.roomid, order);
        awaitConfirm(room).getView().findViewById(R.id.btn_confirm).performClick();
        await(() -> fragment(room, LiveFragment.class) != null);
        assertFalse(room.findViewById(R.id.tv_pk_from).isShown());
        // The push starts again on the normal line 3 s later.
        await(() -> RTMPDeliver.last().isPushing());
    }

    private ConfirmDialogFragment awaitConfirm(RoomActivity room) {
        // The same wait as in awaitInvite, for any confirm dialog showing in the broadcaster's
        // child fragments.
        await(() -> broadcaster(room).getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment") instanceof ConfirmDialogFragment
                && ((ConfirmDialogFragment) broadcaster(room).getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment")).isShowing());
        return (ConfirmDialogFragment) broadcaster(room).getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
    }

    @Test
    public void aGiftRoomHidesTheStreamUntilAViewerGivesItsGiftsShowsItsTimeAndItsCancelEndsTheBroadcast() throws Exception {
        RoomActivity room = live();
        Peer cid = viewer(room, "Cid");
        // Cid gets 100 coins to pay for the gifts the locked room asks for.
        PayRoutes.of(server).credit(cid.idx, 100);
        String before = broadcast().stream(me);

        menuItem(room, R.id.tv_menu_gift_room);
        GiftRoomAnchorSettingDF settings = awaitDialog(broadcaster(room).getMainDialogFragment().getChildFragmentManager(), GiftRoomAnchorSettingDF.class);
        RadioGroup gifts = settings.getView().findViewById(R.id.rg_lock_gift);
        await(() -> gifts.getChildCount() > 0);
        // check takes a view id; the button with id 1 stands for gift 1, as the settings sent to
        // Cid show.
        gifts.check(1);
        ((EditText) settings.getView().findViewById(R.id.et_lock_number)).setText("2");
        ((EditText) settings.getView().findViewById(R.id.et_lock_duration)).setText("90");
        settings.getView().findViewById(R.id.tv_lock_start).performClick();

        // Starting the gift room tells viewers my idx, gift 1 and the count 2.
        assertEquals(Map.of("idx", (double) me, "giftId", 1.0, "giftNumber", 2.0), cid.next(21001));
        // The locked room shows its lock and moves the push to a new stream name.
        await(() -> room.findViewById(R.id.iv_room_lock).isShown() && !before.equals(broadcast().stream(me)));
        idle(2500);
        // 1:28 is 88 s, two seconds under the 90 s that was set.
        assertEquals("1:28", ((TextView) room.findViewById(R.id.tv_lock_room_time)).getText().toString());
        cid.send(BaseSocket.SEND_GIFT, me, 1, 2);
        // Cid's two gifts of id 1 are answered with a giftNumber of 0, and Cid then gets the URL
        // of the current stream.
        assertEquals(0.0, cid.next(21005).get("giftNumber"));
        assertEquals("rtmp://127.0.0.1/live/" + broadcast().stream(me), cid.next(21003).get("liveUrl"));

        // Back in a gift room asks to cancel it; confirming tells viewers with my idx alone and
        // opens the end page.
        room.onBackPressed();
        awaitDialog(room.getSupportFragmentManager(), GiftRoomCancelDF.class).getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Map.of("idx", (double) me), cid.next(21006));
        await(() -> fragment(room, EndLiveFragment.class) != null);
    }

    /** The card of a viewer, opened from its head in the audience. */
    private static UserCardDF card(RoomActivity room, Peer viewer) {
        RoomViewModel model = new ViewModelProvider(room).get(RoomViewModel.class);
        RecyclerView audience = room.findViewById(R.id.rv_room_user);
        // The adapter must show every user of the room model before a position is looked up.
        await(() -> audience.getAdapter().getItemCount() == model.getRoomUserList().size());
        // The list is measured and laid out by hand at 1080 px wide and up to 1920 px high, so its
        // rows exist as view holders.
        audience.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        audience.layout(0, 0, 1080, audience.getMeasuredHeight());
        // The row's position is the viewer's index in the model's user list.
        tap(audience.findViewHolderForAdapterPosition(model.getRoomUserList().indexOf(model.findRoomUserById(viewer.idx))).itemView);
        return awaitDialog(overlay(room).getChildFragmentManager(), UserCardDF.class);
    }

    @Test
    public void theAnchorsCardOfAViewerInvitesItToTheMicAndItsAcceptPutsItOnTheMic() throws Exception {
        RoomActivity room = live();
        Peer cid = viewer(room, "Cid");
        RoomViewModel model = new ViewModelProvider(room).get(RoomViewModel.class);

        UserCardDF card = card(room, cid);
        card.getView().findViewById(R.id.tv_card_invite_mic).performClick();
        // The invitation reaches Cid from me; Cid accepts by echoing its invite type with 1, 1 and
        // the stream name "cid1".
        Map<?, ?> invite = cid.next(BaseSocket.INVITE_UP_PHONE);
        assertEquals((double) me, invite.get("fromIdx"));
        cid.send(BaseSocket.REPLY_UP_PHONE, me, invite.get("inviteType"), 1, 1, "cid1");
        awaitToast(room.getString(R.string.live_invite_suceess));
        // The toast and Cid's place among the anchors show that the accept reached the app.
        assertNotNull(model.findAnchorById(cid.idx));
    }

    @Test
    public void theServerMovesThePushToAnotherNodeAndIsToldThePushsNetwork() throws Exception {
        live();
        String stream = broadcast().stream(me);

        // The server moves my push to another node; the URL keeps the stream name under the new
        // host.
        broadcast().changePushNode(me, "localhost:1936");
        await(() -> ("rtmp://localhost:1936/live/" + stream).equals(RTMPDeliver.last().getUrl()));
        // Asked with 9, the app reports its push's network in the form matched below; the
        // assertion message shows the actual report on failure.
        broadcast().askPushInfo(me, 9);
        await(() -> broadcast().pushInfo(me) != null);
        assertTrue(broadcast().pushInfo(me), broadcast().pushInfo(me).matches("9: \\w+,1\\.0\\.6,127\\.0\\.0\\.1"));
    }

    @Test
    public void theMenusDotCountsTheUsersWhoEnteredSinceItWasLastOpened() throws Exception {
        RoomActivity room = live();
        viewer(room, "Cid");

        tap(room.findViewById(R.id.iv_public_talk));
        TextView dot = popup().getContentView().findViewById(R.id.tv_menu_dot);
        // One user entered since the menu was last opened, so its dot shows 1.
        await(() -> dot.isShown() && "1".contentEquals(dot.getText()));
        popup().dismiss();
        tap(room.findViewById(R.id.iv_public_talk));
        // Opening the menu again resets the count to 0 and hides the dot.
        await(() -> "0".contentEquals(dot.getText()));
        assertFalse(dot.isShown());
    }

    private static String text(RoomActivity room, int id) {
        TextView view = room.findViewById(id);
        // A missing view reads as empty, so polls can run before the view exists.
        return view == null ? "" : view.getText().toString();
    }

    private static boolean chatShows(RoomActivity room, String content) {
        // True once any public chat line in the room model has exactly this content.
        return new ViewModelProvider(room).get(RoomViewModel.class).getPublicChatList().stream().anyMatch(c -> content.equals(c.getContent()));
    }

    @Test
    public void viewersOfMyOwnRoomAreCountedTheirLinesNamedGiftsAndSharesReachMeAndIMakeOneViceOwner() throws Exception {
        RoomActivity room = live();
        Peer cid = viewer(room, "Cid");
        Peer dee = viewer(room, "Dee");
        // Two viewers entered, so the online count reads with "2".
        await(() -> room.getString(R.string.room_people, "2").equals(text(room, R.id.tv_online_num)));

        cid.send(20007, "hello", 0);
        assertEquals("hello", dee.next(20007).get("content"));
        await(() -> chatShows(room, "hello"));
        PayRoutes.of(server).credit(cid.idx, 10);
        // A Rose from Cid shows in the gift channel, and the 20052 message after it shows my share
        // notice in the chat.
        cid.send(BaseSocket.SEND_GIFT, me, 1, 1);
        await(() -> text(room, R.id.tv_gift_channel).equals("Cid to Ann: Rose x1"));
        cid.send(20052, me, cid.idx, 0);
        await(() -> chatShows(room, room.getString(R.string.live_share_you)));

        // Making Cid vice owner from its card is told to the other viewers, e.g. Dee.
        card(room, cid).getView().findViewById(R.id.tv_card_vice).performClick();
        assertEquals((double) cid.idx, dee.next(BaseSocket.OPERATE_VICE_OWNER).get("nToUserIDx"));
    }

    @Test
    public void aViewerIKickFromMyOwnRoomIsRefusedWhenEnteringAgain() throws Exception {
        RoomActivity room = live();
        Peer cid = viewer(room, "Cid");
        // Cid's first entry is answered with 0.
        assertEquals(0.0, cid.data(BaseSocket.ENTER_ROOM));

        tap(card(room, cid).getView().findViewById(R.id.tv_card_kick));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(4.0, cid.data(BaseSocket.ENTER_ROOM));
        cid.send(BaseSocket.ENTER_ROOM, myRoom.roomid, myRoom.serverid);
        assertEquals(4.0, cid.data(BaseSocket.ENTER_ROOM));
        assertEquals(List.of(me), LiveRoutes.of(server).users(myRoom.roomid));
    }

    @Test
    public void aPkOfTwoOwnRoomsNamesBothAnchorsAndAViewersGiftPutsItsCoinsOnBothBars() throws Exception {
        RoomActivity room = live();
        Peer bea = liveAnchor("Bea");
        Peer cid = viewer(room, "Cid");
        // Accepting Bea's invitation starts a PK of our two own rooms, and Bea gets its order id.
        awaitInvite(room, bea.out).getView().findViewById(R.id.btn_confirm).performClick();
        long order = ((Number) bea.next(20613).get("orderId")).longValue();
        await(() -> "Bea".equals(text(room, R.id.tv_pk_from)));
        // The PK header names Bea as the other side and me as this side.
        assertEquals("Ann", text(room, R.id.tv_pk_to));

        PayRoutes.of(server).credit(cid.idx, 10);
        // Cid's gift of 10 coins raises my side's bar to 10, and Bea is told the same amount.
        cid.send(BaseSocket.SEND_GIFT, me, 1, 1);
        await(() -> "10".equals(text(room, R.id.tv_pk_to_coin)));
        assertEquals(10.0, bea.next(20610).get("nToCoin"));
        bea.send(20640, bea.idx, me, myRoom.roomid, order);
        // Bea's end request is shown with her name in the confirm text.
        assertEquals(room.getString(R.string.pk_forward_end_invite, "Bea"),
                ((TextView) awaitConfirm(room).getView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theBottomBarComesBackWhenTheMenuIsClosedOutsideTheBeautyPanelClosesAndTheMenusChatCloses() throws Exception {
        RoomActivity room = live();
        View talk = room.findViewById(R.id.iv_public_talk);

        tap(talk);
        // Opening the menu hides the bottom bar, and closing the popup brings it back. The beauty
        // panel does the same, and so does the menu's chat input, which closes on a tap on the
        // play area.
        assertFalse(talk.isShown());
        popup().dismiss();
        assertTrue(talk.isShown());
        menuItem(room, R.id.tv_menu_beauty);
        fragment(room, BeautyFragment.class).dismiss();
        idle(10);
        assertTrue(talk.isShown());
        menuItem(room, R.id.tv_menu_input);
        assertFalse(talk.isShown());
        tap(room.findViewById(R.id.rl_play));
        assertTrue(talk.isShown());
    }
}
