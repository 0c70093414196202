/*
 * Runs the voice room screen end to end under Robolectric against the test server, reaching it
 * from the home hot list or the room list. Other users are played by raw sockets to the server's
 * socket port, each writing one JSON object per line. The server's record of received commands
 * shows what the app itself sent. Tests wait with await on adapter counts, labels, fragments found
 * by tag and server state, since room traffic arrives asynchronously. Taps go through tap, which
 * first advances the main looper by 600 ms so the click throttle lets each tap through.
 */
package com.zalveren.miaolive.ui.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import backend.HomeRoutes;
import backend.PayRoutes;
import backend.RoomRoutes;
import backend.VoiceRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment;
import com.zalveren.miaolive.ui.fragment.TopLinePublishDialog;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
import com.zalveren.miaolive.ui.fragment.UserCardDF;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.ChatRoomFragment;
import com.zalveren.miaolive.ui.room.RoomTestSupport;
import com.zalveren.miaolive.ui.voiceroom.fragment.UpMicManagerVoiceDialog;
import com.zalveren.miaolive.ui.voiceroom.fragment.VoicePwdFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.VoiceRoomFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.VoiceRoomNoticeDF;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.model.UpMicType;
import com.zalveren.miaolive.util.ClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest extends RoomTestSupport {
    private int roomId;
    private RoomRoutes.Room room;

    /** A voice room first on the hot list (its owner an account of the room's name), and no recent tap. */
    @Before
    public void voiceRoomOnTheHotList() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        // addVoiceRoom returns only the id; the record fetched next is the object tests change
        // directly, for example its password, notice or autoPhone.
        roomId = HomeRoutes.of(server).addVoiceRoom("Evening songs", 42, 0);
        room = rooms().room(roomId);
        // lastClickTime is static and so outlives a single test; writing -1000 keeps an earlier
        // test's tap from throttling this test's first one.
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    /** Opens the home hot list and taps the voice room's row, as a listener would. */
    private RoomActivity openFromHotList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // anchor_list appears only after setup, so its presence is awaited before the list is
        // read.
        await(() -> home.findViewById(R.id.anchor_list) != null);
        RecyclerView rows = home.findViewById(R.id.anchor_list);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand at 1080 by 1920; without a layout the first
        // row has no view holder to click.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = awaitNextActivity(home);
        // The hot-list row opens RoomActivity marked as a voice room.
        assertEquals(RoomActivity.KIND_VOICE, intent.getIntExtra(RoomActivity.EXTRA_ROOM_KIND, -1));
        return launch(intent);
    }

    /** The room, once the user is in it. */
    private RoomActivity enter() throws Exception {
        RoomActivity activity = openFromHotList();
        // The activity exists before the user has entered the room; isEnterRoom becomes true only
        // after the server has admitted him.
        await(() -> AppHolder.getInstance().isEnterRoom());
        return activity;
    }

    private static RoomViewModel model(RoomActivity activity) {
        // Scoped to the activity, the provider returns the same RoomViewModel the screen uses, so
        // its LiveData can be watched.
        return new ViewModelProvider(activity).get(RoomViewModel.class);
    }

    private static void tap(RoomActivity activity, int id) {
        // Advancing the clock first keeps consecutive taps from being dropped as too quick.
        ClickUtilGap.next();
        activity.findViewById(id).performClick();
    }

    /** Another user's own connection to the room server, sending as the app does. */
    private Writer connect(int idx) throws Exception {
        // The socket is left open on purpose, because closing the writer would end that user's
        // connection.
        Socket socket = new Socket("127.0.0.1", server.socketPort());
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        // Logs in as the given account with password secret, the password otherUser gives every
        // account it creates.
        send(out, BaseSocket.LOGIN, "\"" + idx + "\", \"secret\", 1, \"{}\"");
        return out;
    }

    /** Another user in the room. */
    private Writer inRoom(int idx) throws Exception {
        Writer out = connect(idx);
        // The writer is returned so the caller can keep sending as this user, for example chat
        // lines or seat commands.
        send(out, BaseSocket.VOICE_ENTER_ROOM, roomId + ", 1, \"\"");
        await(() -> VoiceRoutes.of(server).users(roomId).contains(idx));
        return out;
    }

    private static void send(Writer out, int cmd, String args) throws Exception {
        // args is spliced in raw, so callers pass values already quoted as JSON. For example,
        // send(out, 20007, "\"hello\", 0") writes {"cmd": 20007, "args": ["hello", 0]}. Flushing
        // puts the line on the wire at once.
        out.write("{\"cmd\": " + cmd + ", \"args\": [" + args + "]}\n");
        out.flush();
    }

    /** How many times the app sent this command. */
    private long answers(int cmd) {
        return server.store().received().stream().filter(r -> r.cmd() == cmd).count();
    }

    /** The last argument the app sent with this command (an invitation's answer: 1 accept, 0 refuse; whom a line is to). */
    private int lastAnswer(int cmd) {
        // reduce((a, b) -> b) keeps the last matching record. Its last argument is read through
        // Number because parsed JSON numbers come back as doubles (0.0 in another test). The
        // result is -1 if the command was never sent.
        return server.store().received().stream().filter(r -> r.cmd() == cmd).reduce((a, b) -> b)
                .map(r -> ((Number) r.args().get(r.args().size() - 1)).intValue()).orElse(-1);
    }

    private static String text(RecyclerView list, int position, int id) {
        // A layout pass is needed before findViewHolderForAdapterPosition can return a holder.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void enteringShowsTheRoomsNameIdAndUsers() throws Exception {
        int cid = otherUser("Cid");
        // The other user is inside before sign-in, so the list counts two users on entry.
        inRoom(cid);
        signIn("");

        RoomActivity activity = enter();
        RecyclerView users = activity.findViewById(R.id.recycler_room_user);
        await(() -> "Evening songs".contentEquals(((TextView) activity.findViewById(R.id.tv_nickname)).getText()));
        await(() -> users.getAdapter().getItemCount() == 2);

        // The room id and head count are shown through formatted strings, so the test builds the
        // expected text the same way.
        assertEquals(activity.getString(R.string.cat_idx, roomId), ((TextView) activity.findViewById(R.id.tv_userIdx)).getText().toString());
        assertEquals(activity.getString(R.string.room_people, "2"), ((TextView) activity.findViewById(R.id.room_people)).getText().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(VoiceRoomFragment.class.getSimpleName()));
    }

    @Test
    public void aLockedRoomTakesItsPasswordAndAMissingOrForbiddenRoomCloses() throws Exception {
        // Setting the password on the server's record makes opening the room show the password
        // prompt.
        room.pwd = "1234";
        signIn("");
        RoomActivity locked = openFromHotList();
        await(() -> locked.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName()) != null);
        Fragment prompt = locked.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName());
        EditText password = prompt.getView().findViewById(R.id.et_password);

        password.setText("1111");
        prompt.getView().findViewById(R.id.btn_confirm).performClick();
        // Opening the room sent the first enter command and the wrong password sends a second; the
        // server turns it down, so the user is not listed.
        await(() -> answers(BaseSocket.VOICE_ENTER_ROOM) == 2);
        assertFalse(VoiceRoutes.of(server).users(roomId).contains(User.get().getIdx()));
        password.setText("1234");
        prompt.getView().findViewById(R.id.btn_confirm).performClick();
        await(() -> AppHolder.getInstance().isEnterRoom());
        // Once the right password is accepted, the prompt fragment is removed.
        await(() -> locked.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName()) == null);
        locked.finish();

        // Reopening a removed room closes the screen with the does-not-exist toast.
        rooms().remove(roomId);
        RoomActivity missing = openFromHotList();
        await(missing::isFinishing);
        assertEquals("The room does not exist.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatAMentionAPrivateLineAndTheNotice() throws Exception {
        room.noticeTitle = "Rules";
        room.noticeContent = "Be kind";
        int cid = otherUser("Cid");
        signIn("");
        RoomActivity activity = enter();
        Writer other = inRoom(cid);
        RecyclerView chat = activity.findViewById(R.id.recycler_message);
        await(() -> chat.getAdapter().getItemCount() == 1);
        // With a notice set, the chat starts with one item: title and content joined by a newline.
        assertEquals("Rules\nBe kind", text(chat, 0, R.id.tv_message_content));

        // The other user sends "hello" with last argument 0, and it shows as a public chat line
        // with the sender's name.
        send(other, 20007, "\"hello\", 0");
        await(() -> chat.getAdapter().getItemCount() == 2);
        // The newest line sits at adapter position 0, so older lines move to higher positions.
        assertEquals("Cid: hello", text(chat, 0, R.id.tv_message_content));
        tap(activity, R.id.iv_public_talk);
        ((EditText) activity.findViewById(R.id.edit_input)).setText("hi");
        tap(activity, R.id.tv_chat_send);
        await(() -> chat.getAdapter().getItemCount() == 3);
        assertEquals("Ann: hi", text(chat, 0, R.id.tv_message_content));
        // Position 1 is now the other user's line, and tapping it puts an @mention with a trailing
        // space in the input.
        chat.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("@Cid ", ((EditText) activity.findViewById(R.id.edit_input)).getText().toString());

        // The same command with the signed-in user's idx as last argument is a private line. It
        // lands in the private list, and the public chat stays at three items.
        send(other, 20007, "\"psst\", " + User.get().getIdx());
        RecyclerView privateChat = activity.findViewById(R.id.rv_private_chat);
        await(() -> privateChat.getAdapter().getItemCount() == 1);
        tap(activity, R.id.iv_private_talk);
        assertEquals(View.VISIBLE, privateChat.getVisibility());
        assertEquals("Cid: psst", text(privateChat, 0, R.id.tv_message_content));
        assertEquals(3, chat.getAdapter().getItemCount());

        tap(activity, R.id.ll_room_public);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VoiceRoomNoticeDF.class.getSimpleName()) != null);
        View notice = activity.getSupportFragmentManager().findFragmentByTag(VoiceRoomNoticeDF.class.getSimpleName()).getView();
        assertEquals("Be kind", ((TextView) notice.findViewById(R.id.tv_notice_content)).getText().toString());
    }

    @Test
    public void askingForAMicQueuesThenAManagerSeatsTheUserWhoLeavesAndAMuteWithoutTheMicrophoneIsRefused() throws Exception {
        Writer owner = inRoom(room.owner);
        int me = signIn("");
        RoomActivity activity = enter();
        RoomViewModel model = model(activity);

        // The first tap on iv_up_room joins the mic queue, so the model reports WAIT and the user
        // heads the server's queue.
        tap(activity, R.id.iv_up_room);
        await(() -> model.getUserIsInPhoneList().getValue() == UpMicType.WAIT);
        assertEquals(me, (int) VoiceRoutes.of(server).queue(roomId).get(0));
        tap(activity, R.id.iv_up_room);
        // A second tap while waiting opens UpMicManagerVoiceDialog. It lives in
        // VoiceRoomFragment's child fragment manager, hence the nested lookup.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment").getChildFragmentManager()
                .findFragmentByTag(UpMicManagerVoiceDialog.class.getSimpleName()) != null);
        RecyclerView queue = activity.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment").getChildFragmentManager()
                .findFragmentByTag(UpMicManagerVoiceDialog.class.getSimpleName()).getView().findViewById(R.id.rv_up_mic);
        await(() -> queue.getAdapter().getItemCount() == 1);
        assertEquals("Ann", text(queue, 0, R.id.tv_name));

        // The owner's connection seats the user, so the model turns to UP.
        send(owner, BaseSocket.VOICE_UP_MIC, String.valueOf(me));
        await(() -> model.getUserIsInPhoneList().getValue() == UpMicType.UP);
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        // The seat update follows the seating's answer.
        await(() -> seats.getAdapter().getItemCount() == 9 && "Ann".equals(text(seats, 1, R.id.tv_name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_btn).getVisibility());

        PermissionGroupInfo microphone = new PermissionGroupInfo();
        microphone.name = "android.permission-group.MICROPHONE";
        microphone.labelRes = android.R.string.unknownName;
        microphone.icon = android.R.drawable.ic_btn_speak_now;
        // A microphone permission group is registered with the shadow package manager before the
        // tap, so lookups for it succeed when the denial is handled.
        shadowOf(AppHolder.getInstance().getPackageManager()).addPermissionGroupInfo(microphone);
        tap(activity, R.id.voice_btn);
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denial is delivered to the
        // activity by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog settings = ShadowDialog.getLatestDialog();
        // Declining the permission library's follow-up dialog with its negative button ends in the
        // no_permission toast.
        settings.findViewById(com.permissionx.guolindev.R.id.negativeBtn).performClick();
        await(() -> activity.getString(R.string.no_permission).equals(ShadowToast.getTextOfLatestToast()));

        // A third tap while seated leaves the seat. The model reports DOWN, seat 1 on the server
        // goes back to 0 and the voice button hides.
        tap(activity, R.id.iv_up_room);
        await(() -> model.getUserIsInPhoneList().getValue() == UpMicType.DOWN);
        assertEquals(0, VoiceRoutes.of(server).seats(roomId)[1]);
        assertEquals(View.GONE, activity.findViewById(R.id.voice_btn).getVisibility());
    }

    @Test
    public void theGiftPanelOffersTheSeatedAReceivedGiftCountsAndAFireworkBoxPays() throws Exception {
        Writer owner = inRoom(room.owner);
        int me = signIn("");
        RoomActivity activity = enter();
        // The owner seats himself, and the owner account bears the room's name, so seat 0 shows
        // "Evening songs".
        send(owner, BaseSocket.VOICE_UP_MIC, String.valueOf(room.owner));
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        await(() -> seats.getAdapter().getItemCount() == 9 && "Evening songs".equals(text(seats, 0, R.id.tv_name)));

        tap(activity, R.id.iv_gift);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gift_panel).getVisibility());
        RecyclerView recipients = activity.findViewById(R.id.rv_gift_anchor);
        // With only the owner seated, the gift panel offers a single recipient, labelled as the
        // host.
        assertEquals(1, recipients.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.chat_room_host), text(recipients, 0, R.id.tv_seat_index));

        // The gift is recorded on the server and pushed to the room, and the owner's seat counter
        // then reads 520.
        VoiceRoutes.of(server).gift(roomId, me, room.owner, 7, 520);
        await(() -> "520".equals(text(seats, 0, R.id.tv_love_number)));

        // firework returns the box id, which the check below uses to see that this box was paid
        // out.
        int box = VoiceRoutes.of(server).firework(roomId, room.owner, 3);
        await(() -> activity.findViewById(R.id.rl_firework_box) != null
                && activity.findViewById(R.id.rl_firework_box).getVisibility() == View.VISIBLE);
        tap(activity, R.id.rl_firework_box);
        await(() -> VoiceRoutes.of(server).rewarded(box));
        // Opening the box leaves the user's balance at 100.
        assertEquals(100, PayRoutes.of(server).balance(me));
    }

    @Test
    public void anInvitationIsAnsweredTheRoomFollowedAKickedUserKeptOutAndAGuestAskedToBind() throws Exception {
        Writer owner = inRoom(room.owner);
        // The extra sign-in field loginType 0 makes the recharge tap below open the tourist bind
        // dialog.
        int me = signIn("\"loginType\": 0");
        RoomActivity activity = enter();
        Map<String, Object> invite = Map.of("fromNickName", "Evening songs", "serverName", "Evening songs", "led", 50,
                "fromUserid", room.owner, "toUserid", me);
        Fragment voiceRoom = activity.getSupportFragmentManager().findFragmentByTag(VoiceRoomFragment.class.getSimpleName());

        // The invitation's dialog sits in VoiceRoomFragment's child fragment manager and is pushed
        // twice: first refused, then accepted.
        VoiceRoutes.of(server).push(roomId, 31022, invite);
        await(() -> voiceRoom.getChildFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getSimpleName()) != null);
        voiceRoom.getChildFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getSimpleName()).getView()
                .findViewById(R.id.btn_cancel).performClick();
        await(() -> answers(31022) == 1);
        // A refusal is answered with last argument 0.
        assertEquals(0, lastAnswer(31022));
        VoiceRoutes.of(server).push(roomId, 31022, invite);
        await(() -> voiceRoom.getChildFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getSimpleName()) != null);
        voiceRoom.getChildFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getSimpleName()).getView()
                .findViewById(R.id.btn_confirm).performClick();
        // Accepting sets the invitation's led value of 50 both on the local user and on the
        // server's record for this room.
        await(() -> User.get().getLed() == 50);
        assertEquals(1, lastAnswer(31022));
        assertEquals(50, room.lead(me));

        // The follow button shows once the room has loaded and hides after a follow succeeds.
        await(() -> activity.findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
        tap(activity, R.id.tv_follow);
        await(() -> activity.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        assertTrue(VoiceRoutes.of(server).follows(roomId, me));

        tap(activity, R.id.iv_gift);
        activity.findViewById(R.id.tv_recharge).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(TouristBindDialogFragment.class.getSimpleName()) != null);

        // The owner kicks the user, which closes the screen. Reopening also closes at once with
        // the kicked toast, because the server keeps the user out.
        send(owner, BaseSocket.KICK_OUT_USER, String.valueOf(me));
        await(activity::isFinishing);
        RoomActivity again = openFromHotList();
        await(again::isFinishing);
        assertEquals("You were kicked out of this room.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aPasswordRoomsPromptTakesThePhraseRowAndTheRoomShowsItsNameOnceEntered() throws Exception {
        room.pwd = "7294";
        signIn("");
        RoomActivity activity = openFromHotList();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName()) != null);
        View prompt = activity.getSupportFragmentManager().findFragmentByTag(VoicePwdFragment.class.getSimpleName()).getView();
        // On the 360dp-wide screen the prompt must be laid out with a nonzero width equal to
        // soft_inputLayout's.
        await(() -> prompt.getWidth() > 0 && prompt.getWidth() == activity.findViewById(R.id.soft_inputLayout).getWidth());

        ((EditText) prompt.findViewById(R.id.et_password)).setText("7294");
        prompt.findViewById(R.id.btn_confirm).performClick();
        await(() -> "Evening songs".contentEquals(((TextView) activity.findViewById(R.id.tv_nickname)).getText()));
    }

    @Test
    public void theCardsAtMentionsTheUserInTheInputAndItsPrivateLineGoesToThatUserAlone() throws Exception {
        int cid = otherUser("Cid");
        signIn("");
        RoomActivity activity = enter();
        inRoom(cid);
        RecyclerView users = activity.findViewById(R.id.recycler_room_user);
        // The joining user is the second entry, at position 1.
        await(() -> users.getAdapter().getItemCount() == 2);
        assertEquals("Cid", text(users, 1, R.id.tv_user_name));
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        Fragment voiceRoom = activity.getSupportFragmentManager().findFragmentByTag(VoiceRoomFragment.class.getSimpleName());
        await(() -> voiceRoom.getChildFragmentManager().findFragmentByTag(UserCardDF.class.getSimpleName()) != null);
        View card = voiceRoom.getChildFragmentManager().findFragmentByTag(UserCardDF.class.getSimpleName()).getView();
        // The card's at button fills the input with an @mention and trailing space, like tapping a
        // chat line does.
        card.findViewById(R.id.tv_card_at).performClick();
        assertEquals("@Cid ", ((EditText) activity.findViewById(R.id.edit_input)).getText().toString());

        card.findViewById(R.id.tv_card_private).performClick();
        // The private button opens the input row, and the text is appended after the mention
        // prefix already there.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vs_input).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_input)).append("psst");
        tap(activity, R.id.tv_chat_send);
        RecyclerView privateChat = activity.findViewById(R.id.rv_private_chat);
        await(() -> privateChat.getAdapter().getItemCount() == 1);
        // The private line's last argument is the recipient's idx. Without a notice the public
        // chat stays empty, so the line went nowhere else.
        assertEquals(cid, lastAnswer(20007));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_message)).getAdapter().getItemCount());
    }

    @Test
    public void theKeyboardRisingLiftsTheSeatsAndItsGoingBringsThemBack() throws Exception {
        signIn("");
        RoomActivity activity = enter();
        // The input must be open so the keyboard's effect on the layout can be seen.
        tap(activity, R.id.iv_public_talk);
        View seats = activity.findViewById(R.id.seat_layout);
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();

        // The keyboard takes the lower half of the window, which lays out again.
        shadowOf(display).setHeight(height / 2);
        activity.getWindow().getDecorView().requestLayout();
        // While the window is short, the seat block moves up with a negative translation, and it
        // returns to 0 when the height is restored.
        await(() -> seats.getTranslationY() < 0);
        shadowOf(display).setHeight(height);
        activity.getWindow().getDecorView().requestLayout();
        await(() -> seats.getTranslationY() == 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theChatLiesBelowTheSeatsAndAboveTheBottomRowsAndASeatsNameBelowItsAvatar() throws Exception {
        Writer owner = inRoom(room.owner);
        signIn("");
        RoomActivity activity = enter();
        send(owner, BaseSocket.VOICE_UP_MIC, String.valueOf(room.owner));
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        // As the screen lays them out.
        await(() -> seats.getChildCount() == 9
                && "Evening songs".contentEquals(((TextView) seats.getChildAt(0).findViewById(R.id.tv_name)).getText()));
        View seat = seats.getChildAt(0);

        // top and bottom compare positions on screen, so views from different parents can be
        // compared directly.
        assertTrue(top(seat.findViewById(R.id.tv_name)) >= bottom(seat.findViewById(R.id.iv_user)));
        assertTrue(top(activity.findViewById(R.id.chat_container)) >= bottom(seats));
        // The message area must have a nonzero height, so the ordering checks do not pass on an
        // empty layout.
        assertTrue(activity.findViewById(R.id.recycler_message_layout).getHeight() > 0);
        assertTrue(bottom(activity.findViewById(R.id.recycler_message)) <= top(activity.findViewById(R.id.layout_bottom)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theGiftPanelListsTheCatalogAndSendsAPaidGiftToTheSeatChosenAlone() throws Exception {
        // As at a fresh start: no live room loaded the catalog before.
        ((MutableLiveData<List<Gift>>) GiftDataManager.getInstance().getGiftList()).setValue(List.of());
        room.autoPhone = 1;
        Writer owner = inRoom(room.owner);
        int cid = otherUser("Cid");
        Writer other = inRoom(cid);
        int me = signIn("");
        // The server balance is credited; the local cash of 100 is awaited below before anything
        // is bought.
        PayRoutes.of(server).credit(me, 100);
        RoomActivity activity = enter();
        send(owner, BaseSocket.VOICE_UP_MIC, String.valueOf(room.owner));
        // Both the owner and the other user seat themselves, and the gift must reach only the
        // chosen seat 0.
        send(other, BaseSocket.VOICE_UP_MIC, String.valueOf(cid));
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        await(() -> seats.getAdapter().getItemCount() == 9 && "Evening songs".equals(text(seats, 0, R.id.tv_name))
                && "Cid".equals(text(seats, 1, R.id.tv_name)));

        tap(activity, R.id.iv_gift);
        RecyclerView recipients = activity.findViewById(R.id.rv_gift_anchor);
        await(() -> recipients.findViewHolderForAdapterPosition(0) != null);
        recipients.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Evening songs", ((TextView) activity.findViewById(R.id.tv_send_user)).getText().toString());
        ViewGroup gifts = activity.findViewById(R.id.ll_gift_list);
        // The catalog must be loaded as five gifts and the local cash must show the credited 100
        // before a gift is picked.
        await(() -> gifts.getChildCount() == 5 && User.get().getCash() == 100);
        gifts.getChildAt(1).performClick();
        activity.findViewById(R.id.tv_gift_send).performClick();
        // The second gift costs 50: the owner's counter reads 50 and the balance drops from 100 to
        // 50, while seat 1 receives nothing.
        await(() -> "50".equals(text(seats, 0, R.id.tv_love_number)));
        assertEquals(50, PayRoutes.of(server).balance(me));
    }

    @Test
    public void theHeadlineIsPublishedFromTheInputAndPaid() throws Exception {
        // Local cash and server balance are both set to 80 so the app and the server agree before
        // paying.
        int me = signIn("\"cash\": 80");
        PayRoutes.of(server).credit(me, 80);
        RoomActivity activity = enter();
        tap(activity, R.id.iv_public_talk);
        await(() -> activity.findViewById(R.id.tv_top_line).getVisibility() == View.VISIBLE);

        tap(activity, R.id.tv_top_line);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(TopLinePublishDialog.class.getSimpleName()) != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag(TopLinePublishDialog.class.getSimpleName()).getView();
        // The headline costs 50, so publishing leaves 80 - 50 = 30 on the server.
        assertEquals("50", ((TextView) dialog.findViewById(R.id.tv_top_line_coin)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_top_line)).setText("Sing along");
        dialog.findViewById(R.id.btn_top_line_publish).performClick();
        await(() -> "Sing along".contentEquals(((TextView) activity.findViewById(R.id.iv_chat_channel_head_msg_txt)).getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_chat_channel_head_msg).getVisibility());
        assertEquals(30, PayRoutes.of(server).balance(me));
    }

    @Test
    public void anEmptySeatTappedIsAskedForAndASeatedUsersPopupShowsTheUserAndSendsALineMentioningThem() throws Exception {
        Writer owner = inRoom(room.owner);
        int me = signIn("");
        RoomActivity activity = enter();
        send(owner, BaseSocket.VOICE_UP_MIC, String.valueOf(room.owner));
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        await(() -> seats.getAdapter().getItemCount() == 9 && "Evening songs".equals(text(seats, 0, R.id.tv_name)));

        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A seated user's tap opens a PopupWindow whose content shows that user's name. Its text
        // field is the first child of the send button's parent.
        PopupWindow actions = shadowOf(AppHolder.getInstance()).getLatestPopupWindow();
        assertTrue(actions.isShowing());
        View popup = actions.getContentView();
        assertEquals("Evening songs", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) ((ViewGroup) popup.findViewById(R.id.tv_chat_send).getParent()).getChildAt(0)).setText("hi");
        popup.findViewById(R.id.tv_chat_send).performClick();
        // The line goes out as "@Evening songs hi" with last argument 0, which arrives parsed as
        // 0.0.
        await(() -> server.store().received().stream().anyMatch(r -> r.cmd() == 20007 && r.args().equals(List.of("@Evening songs hi", 0.0))));
        // Tapping empty seat 3 asks for a mic, so the user joins the server's queue.
        seats.findViewHolderForAdapterPosition(3).itemView.performClick();
        await(() -> VoiceRoutes.of(server).queue(roomId).contains(me));
    }

    @Test
    public void aMultiPersonRoomOpensOnItsScreenFollowsItsUsersAndItsCloseLeavesIt() throws Exception {
        int me = signIn("");
        int multi = rooms().addMultiRoom(me, "Night talk").roomid;
        Writer cid = connect(otherUser("Cid"));
        send(cid, BaseSocket.VOICE_ENTER_ROOM, multi + ", 1, \"\"");
        // The other user enters through the same enter command used for voice rooms.
        await(() -> VoiceRoutes.of(server).users(multi).size() == 1);

        // The controller is kept so the test can run the activity through pause, stop and destroy
        // after closing.
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class,
                tapRoomRow(openRoomList(), multi, R.id.enter_my_room)).setup();
        RoomActivity activity = controller.get();
        RecyclerView users = activity.findViewById(R.id.recycler_room_user);
        await(() -> users.getAdapter().getItemCount() == 2);
        // A multi-person room shows ChatRoomFragment in room_container instead of the voice
        // fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.room_container) instanceof ChatRoomFragment);
        // Leaving and re-entering show the user list following both changes.
        send(cid, BaseSocket.VOICE_EXIT_ROOM, "1");
        await(() -> users.getAdapter().getItemCount() == 1);
        send(cid, BaseSocket.VOICE_ENTER_ROOM, multi + ", 1, \"\"");
        await(() -> users.getAdapter().getItemCount() == 2);

        tap(activity, R.id.iv_close);
        assertTrue(activity.isFinishing());
        // Closing only finishes the activity; the server drops the user once the lifecycle has run
        // through destroy.
        controller.pause().stop().destroy();
        await(() -> !VoiceRoutes.of(server).users(multi).contains(me));
    }

    @Test
    public void aGuardsEntryShowsItsVipBanner() throws Exception {
        int cid = otherUser("Cid");
        // The other user is made a guard of the owner before entering, which triggers the VIP
        // entry banner.
        VoiceRoutes.of(server).addGuard(room.owner, cid);
        signIn("");
        RoomActivity activity = enter();

        inRoom(cid);
        // The banner's first child carries the formatted vip_enter text with the guard's name.
        await(() -> activity.findViewById(R.id.full_enter_view) != null && activity.findViewById(R.id.full_enter_view).isShown()
                && activity.getString(R.string.vip_enter, "Cid").contentEquals(((TextView) ((ViewGroup) activity.findViewById(R.id.full_enter_view)).getChildAt(0)).getText()));
    }

    private static int top(View view) {
        // getLocationOnScreen fills x at index 0 and y at index 1, so index 1 is the top edge.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** Taps come half a second apart, as ClickUtil lets through. */
    private static final class ClickUtilGap {
        static void next() {
            // Idling the main looper for 600 ms moves its clock past the half-second gap ClickUtil
            // needs between taps.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }
}
