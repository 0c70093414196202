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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import backend.BroadcastRoutes;
import backend.RoomRoutes;
import backend.Store;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.huodong.yanyu.R;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.fragment.BeautyFragment;
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.fragment.RealNameDialogFragment;
import com.zalveren.miaolive.ui.room.RoomTestSupport;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** Going live in one's own live room, entered from My rooms. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest extends RoomTestSupport {
    private int me;
    private RoomRoutes.Room myRoom;

    @After
    public void noFix() {
        LocationClient.setTestLocation(null);
    }

    private BroadcastRoutes broadcast() {
        return BroadcastRoutes.of(server);
    }

    /** Signs in as the app does, keeping the login answer, with a live room of one's own. */
    private void signInWithRoom(boolean realNamed) {
        me = server.store().addAccount("secret", "Ann");
        if (realNamed) {
            broadcast().passRealName(me);
        }
        myRoom = rooms().addLiveRoom(me);
        BaseSocket.getInstance().addIP("127.0.0.1", server.socketPort(), true);
        UserSessionManager.getInstance(null).login(String.valueOf(me), "secret", 1);
        await(() -> User.get().getIdx() == me);
    }

    private RoomActivity tapEnter() throws Exception {
        return launch(tapRoomRow(openRoomList(), myRoom.roomid, R.id.enter_my_room));
    }

    /** Enter on my own live room in My rooms, with the room's permissions granted. */
    private RoomActivity enterMyRoom() throws Exception {
        shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        RoomActivity room = tapEnter();
        await(() -> fragment(room, LiveDialogFragment.class) != null);
        return room;
    }

    /** Start on the pre-live panel, then the countdown. */
    private static void start(RoomActivity room) {
        fragment(room, LiveDialogFragment.class).getView().findViewById(R.id.tv_start_live).performClick();
        idle(3000);
    }

    /** A real-named user enters the own room and goes live, until on the mic with its push line set. */
    private RoomActivity live() throws Exception {
        signInWithRoom(true);
        RoomActivity room = enterMyRoom();
        start(room);
        await(() -> args(BaseSocket.CHANGE_LIVE_LINE) != null);
        return room;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(RoomActivity room, Class<T> type) {
        return (T) room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static LiveBroadcastFragment broadcaster(RoomActivity room) {
        return fragment(room, LiveBroadcastFragment.class);
    }

    /** The arguments of the last socket message of this command the app sent. */
    private List<Object> args(int cmd) {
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
            info.labelRes = android.R.string.unknownName;
            info.icon = android.R.drawable.ic_menu_camera;
            shadowOf(AppHolder.getInstance().getPackageManager()).addPermissionGroupInfo(info);
        }
        RoomActivity denied = tapEnter();
        await(() -> broadcaster(denied).getChildFragmentManager().findFragmentByTag("ApplyPositionDialogFragment") != null);
        Fragment position = broadcaster(denied).getChildFragmentManager().findFragmentByTag("ApplyPositionDialogFragment");
        position.getView().findViewById(R.id.btn_apply_position_cancel).performClick();
        idle(10);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(10);
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(com.permissionx.guolindev.R.id.negativeBtn).performClick();
        awaitToast(denied.getString(R.string.setting_permission_fail));
        assertTrue(denied.isFinishing());
        assertNull(fragment(denied, LiveFragment.class));

        RoomActivity granted = enterMyRoom();
        assertNotNull(fragment(granted, LiveFragment.class));
        assertTrue(fragment(granted, LiveDialogFragment.class).isShowing());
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
        awaitToast("the name or ID number is not valid");
        assertTrue(dialog.isShowing());
        assertNull(args(BaseSocket.ENTER_ROOM));

        ((EditText) dialog.getView().findViewById(R.id.et_id_number)).setText("11010119900307123X");
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        await(() -> args(BaseSocket.ENTER_ROOM) != null);

        assertTrue(User.get().getRealNameAuth().isRealNameAuth());
        assertNull(fragment(room, RealNameDialogFragment.class));
    }

    @Test
    public void goingLiveTheRoomCheckMakesTheUserTheAnchorWhoJoinsOnceThePushStarted() throws Exception {
        RoomActivity room = live();

        RoomViewModel viewModel = new ViewModelProvider(room).get(RoomViewModel.class);
        assertEquals(myRoom.roomid, viewModel.getAnchor().getRoomId());
        assertEquals(me, viewModel.getAnchor().getUseridx());
        assertEquals(List.of((double) myRoom.roomid, (double) myRoom.serverid), args(BaseSocket.ENTER_ROOM));
        assertTrue(AppHolder.getInstance().isEnterRoom());
        assertNull(fragment(room, LiveDialogFragment.class));
        assertNotNull(broadcaster(room).getMainDialogFragment());
    }

    @Test
    public void sharingTheRoomOnGoingLiveOffersItsLinkInTheShareSheet() throws Exception {
        signInWithRoom(true);
        RoomActivity room = enterMyRoom();
        ((CheckBox) fragment(room, LiveDialogFragment.class).getView().findViewById(R.id.cb_share)).setChecked(true);
        start(room);

        await(() -> fragment(room, ShareBottomDialogFragment.class) != null);
        assertEquals("http://" + server.httpAddress() + "/share/live?Idx=" + myRoom.roomid + "&UserIdx=" + me
                        + "&shareuseridx=" + me + "&serverid=" + myRoom.serverid,
                fragment(room, ShareBottomDialogFragment.class).requireArguments().getString("url"));
        await(() -> args(BaseSocket.CHANGE_LIVE_LINE) != null);
    }

    @Test
    public void aRefusedRoomCheckToastsAndExits() throws Exception {
        signInWithRoom(true);
        RoomActivity withdrawn = enterMyRoom();
        broadcast().withdraw(myRoom.roomid);
        start(withdrawn);
        awaitToast("房间信息获取失败no live room");
        await(() -> args(BaseSocket.EXIT_ROOM) != null);
        assertTrue(withdrawn.isFinishing());
    }

    @Test
    public void aFailedPushTellsWhyAndDoesNotJoin() throws Exception {
        signInWithRoom(true);
        RoomActivity failing = enterMyRoom();
        RTMPDeliver.failNextForTest("no network");
        start(failing);
        awaitToast(failing.getString(R.string.live_push_failed, "no network"));
        assertNull(args(BaseSocket.ENTER_ROOM));
    }

    @Test
    public void afterTheJoinTheAnchorGoesOnTheMicForItselfAndSetsItsPushLine() throws Exception {
        BDLocation fix = new BDLocation();
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        LocationClient.setTestLocation(fix);
        live();

        List<Object> mic = args(BaseSocket.INVITE_UP_PHONE);
        String stream = (String) mic.get(3);
        assertEquals(List.of((double) me, 0.0, 1.0, stream), mic);
        assertEquals(List.of(1.0, stream), args(BaseSocket.CHANGE_LIVE_LINE));
        assertEquals(stream, broadcast().stream(me));
        assertEquals("rtmp://127.0.0.1/live/" + stream, RTMPDeliver.last().getUrl());
        assertTrue(RTMPDeliver.last().isPushing());
        await(() -> args(BaseSocket.SET_USER_POSITION) != null);
        assertEquals(List.of(116.4, 39.9), args(BaseSocket.SET_USER_POSITION));
    }

    /** Flips the camera, sets the mic and the torch, and the beauty level on the open beauty panel. */
    private void useControls(RoomActivity room, boolean on, int beauty) {
        RTMPDeliver camera = RTMPDeliver.last();
        boolean front = camera.isFrontCamera();
        EventBus.getDefault().post(new EventLive(272, false));
        EventBus.getDefault().post(new EventLive(273, on));
        EventBus.getDefault().post(new EventLive(274, on));
        await(() -> args(BaseSocket.CHANGE_AUDIO_STATUS) != null && args(BaseSocket.CHANGE_AUDIO_STATUS).equals(List.of(on ? 1.0 : 0.0)));
        assertEquals(!front, camera.isFrontCamera());
        assertEquals(!on, camera.isMuted());
        assertEquals(on, camera.isTorchOn());
        BeautyFragment panel = fragment(room, BeautyFragment.class);
        ((SeekBar) panel.getView().findViewById(R.id.sb_beauty)).setProgress(beauty);
        assertEquals(beauty, camera.getBeautyLevel());
        panel.dismiss();
        idle(10);
    }

    @Test
    public void cameraMicTorchAndBeautyWorkBeforeAndAfterGoingLive() throws Exception {
        signInWithRoom(true);
        RoomActivity room = enterMyRoom();
        RTMPDeliver preview = RTMPDeliver.last();
        LiveDialogFragment prelive = fragment(room, LiveDialogFragment.class);
        prelive.getView().findViewById(R.id.tv_beauty).performClick();
        idle(10);
        assertFalse(prelive.getView().isShown());
        useControls(room, false, 40);
        assertTrue(prelive.getView().isShown());

        start(room);
        await(() -> args(BaseSocket.CHANGE_LIVE_LINE) != null);
        assertEquals(preview, RTMPDeliver.last());
        Fragment overlay = broadcaster(room).getMainDialogFragment().getTopLayerFragment();
        ((TopLayerFragmentImpl) overlay).onActionClick(275);
        idle(10);
        assertFalse(overlay.getView().isShown());
        useControls(room, true, 70);
        assertTrue(overlay.getView().isShown());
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
    public void backWhileLiveAsksFirstCancelStaysAndOkLeavesTheMicAndExits() throws Exception {
        RoomActivity room = live();

        room.onBackPressed();
        idle(10);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(2000);
        assertNull(args(BaseSocket.DOWN_PHONE));
        assertFalse(room.isFinishing());

        room.onBackPressed();
        idle(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> args(BaseSocket.DOWN_PHONE) != null);
        assertFalse(RTMPDeliver.last().isPushing());
        idle(1500);
        await(() -> args(BaseSocket.EXIT_ROOM) != null);
        assertTrue(room.isFinishing());
    }

    /** The room's owner side takes the live anchor off the mic. */
    private EndLiveFragment endPage(RoomActivity room) {
        broadcast().takeOffMic(me);
        await(() -> fragment(room, EndLiveFragment.class) != null);
        assertEquals(room.getString(R.string.live_end_by_room_owner), ShadowToast.getTextOfLatestToast());
        return fragment(room, EndLiveFragment.class);
    }

    @Test
    public void anAnchorTakenOffTheMicSeesTheEndPageWhoseCloseEndsTheRoom() throws Exception {
        RoomActivity room = live();

        endPage(room).getView().findViewById(R.id.btn_close).performClick();

        await(() -> args(BaseSocket.EXIT_ROOM) != null);
        assertTrue(room.isFinishing());
    }

    @Test
    public void theEndPagesApplyToSignOpensTheSignUpPage() throws Exception {
        RoomActivity room = live();

        endPage(room).getView().findViewById(R.id.btn_apply_sign).performClick();
        await(() -> args(BaseSocket.EXIT_ROOM) != null);

        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("/signApplyNew/index.aspx"));
    }

    /** Another anchor's own connection to the room server. */
    private Writer otherAnchor(int idx) throws Exception {
        Socket socket = new Socket("127.0.0.1", server.socketPort());
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        send(out, "{\"cmd\": 1000, \"args\": [\"" + idx + "\", \"secret\", 1, \"{}\"]}");
        return out;
    }

    private static void send(Writer out, String line) throws Exception {
        out.write(line + "\n");
        out.flush();
    }

    private ConfirmDialogFragment awaitInvite(RoomActivity room, Writer bea) throws Exception {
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

        awaitInvite(room, bea).getView().findViewById(R.id.btn_cancel).performClick();
        await(() -> args(BaseSocket.PK_INVITE_RESPOND) != null);
        assertEquals(List.of((double) beaIdx, 0.0, 2.0), args(BaseSocket.PK_INVITE_RESPOND).subList(0, 3));
        idle(10);

        awaitInvite(room, bea).getView().findViewById(R.id.btn_confirm).performClick();
        await(() -> fragment(room, PkLiveFragment.class) != null);
        assertEquals(1.0, args(BaseSocket.PK_INVITE_RESPOND).get(2));
        assertNull(fragment(room, LiveFragment.class));
        assertTrue(RTMPDeliver.last().isPushing());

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
        BaseSocket.getInstance().sendMsg(20600, beaIdx, 0);

        send(bea, "{\"cmd\": 20601, \"args\": [" + me + ", " + myRoom.roomid + ", 2]}");
        awaitToast(room.getString(R.string.pk_refuse));
    }
}
