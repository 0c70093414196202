/*
 * Drives a live room through a viewer's actions under Robolectric and checks the results on
 * screen, in the room's view model, in the signed-in user's cash and in the fake server's store.
 * Most tests follow the same order: seed anchors, accounts and balances through the route helpers,
 * sign in, enter a room from the hot list, then act by tapping views or by sending socket messages
 * as other users. Dialogs are looked up by their simple class name in the overlay's child or
 * parent fragment manager. The helpers `tap` and `awaitDialog` make each step wait for the looper
 * and for views to exist. `awaitSeen` catches states that show only briefly.
 */
package com.zalveren.miaolive.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import backend.HomeRoutes;
import backend.LiveRoutes;
import backend.PayRoutes;
import backend.RoomRoutes;
import backend.SettingsRoutes;
import backend.VoiceRoutes;

import com.huodong.yanyu.R;
import com.tg.base.model.Anchor;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fansgroup.RoomFansGroupGuardDF;
import com.zalveren.miaolive.ui.fragment.AutoFollowDF;
import com.zalveren.miaolive.ui.fragment.BlessingBagSuccessDF;
import com.zalveren.miaolive.ui.fragment.GuideSequenceFragment;
import com.zalveren.miaolive.ui.fragment.BlindCashUnEnoughDialog;
import com.zalveren.miaolive.ui.fragment.LotteryRstDialogFragment;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.activity.PkUserContributionActivity;
import com.zalveren.miaolive.ui.fragment.FollowGiftTipDF;
import com.zalveren.miaolive.ui.fragment.InterceptGiftTipDF;
import com.zalveren.miaolive.ui.fragment.PkSuccessDialogFragment;
import com.zalveren.miaolive.ui.fragment.SvgaGiftFragment;
import com.zalveren.miaolive.ui.fragment.RoomFunctionMoreDialogFragment;
import com.zalveren.miaolive.ui.fragment.TopLinePublishDialog;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
import com.zalveren.miaolive.ui.fragment.UserCardDF;
import com.zalveren.miaolive.ui.fragment.blindbox.BlindBoxNewDF;
import com.zalveren.miaolive.ui.fragment.blindbox.BlindBoxNewDrawDF;
import com.zalveren.miaolive.ui.fragment.guard.GuardSeatDialogFragment;
import com.zalveren.miaolive.ui.fragment.drawlottery.LotteryManager;
import com.zalveren.miaolive.ui.fragment.lottery.JoinLotteryDialogFragment;
import com.zalveren.miaolive.ui.fragment.seat.VipSeatDialogFragment;
import com.zalveren.miaolive.ui.fragment.redactive.RedPacketReceiveDF;
import com.zalveren.miaolive.ui.fragment.roomGame.VoiceGameListDF;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState;
import com.zalveren.miaolive.ui.view.BarrageControlLayout;
import com.zalveren.miaolive.ui.view.FireworkView;
import com.zalveren.miaolive.ui.view.FullEnterView;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.NewYearDoubleLayout;
import com.zalveren.miaolive.ui.view.RoomNoticeView;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.RedPacketListHelper;
import com.zalveren.miaolive.util.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.Writer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** What a viewer does in a live room opened from the hot list (jobs F2-F6). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActionsTest extends LiveRoomTestSupport {

    /**
     * Account fields passed to `signIn` for a bound, logged-in user. One test appends a level
     * field to this string. One test signs in with no fields at all and then expects the bind
     * dialog.
     */
    private static final String ACCOUNT = "\"loginType\": 1, \"bindPhone\": true";

    /** The room of the first hot-list anchor, once entered. */
    private RoomActivity enterRoom() throws Exception {
        // Row 0 is the first anchor the hot list shows.
        return enterRoom(0);
    }

    /** The room of the hot-list anchor at this row, once entered and its anchor known. */
    private RoomActivity enterRoom(int row) throws Exception {
        // Entering is not complete when the activity opens. The await holds until the app marks
        // the room entered and the view model can resolve the watched anchor's id. Tests that read
        // the anchor's name or send gifts right away depend on both.
        RoomActivity room = openFromHotList(row);
        await(() -> AppHolder.getInstance().isEnterRoom() && model(room).findAnchorById(model(room).getWatchAnchorId()) != null);
        return room;
    }

    private static RoomViewModel model(RoomActivity room) {
        // A ViewModelProvider scoped to the activity returns the same RoomViewModel instance on
        // every call. Each `model(room)` call therefore reads the state the room itself updates.
        return new ViewModelProvider(room).get(RoomViewModel.class);
    }

    private static TopLayerFragment overlay(RoomActivity room) {
        // The room's MainDialogFragment is found by its simple class name as tag. Its top layer
        // fragment's child manager hosts most of the room's dialogs. Some dialogs, such as the red
        // packet and guard seat, sit in that fragment's parent manager instead.
        return ((MainDialogFragment) room.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName()))
                .getTopLayerFragment();
    }

    /** Another user who entered the room. */
    private Writer enteredUser(RoomActivity room, int idx, int anchor) throws Exception {
        // A second socket is opened for the account at this index. The message below is sent as
        // that user, and the model is polled until it lists the user.
        Writer out = otherUser(idx);
        send(out, "{\"cmd\": 20003, \"args\": [" + anchor + ", 1]}");
        // Waiting on the model, not the socket, makes sure the client has handled the message
        // before the caller sends chat or gifts as this user.
        await(() -> model(room).findRoomUserById(idx) != null);
        return out;
    }

    /** A tap after the double-tap guard's half second. */
    private static void tap(View view) {
        // Idling the main looper for 600 ms moves past the 500 ms double-tap guard. It also runs
        // any delayed tasks that fall due within that time before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** Taps a row of a list laid out on the screen. */
    private static void tapRow(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no view holders, so
        // findViewHolderForAdapterPosition would return null. A 1080 px exact width and up to 1920
        // px of height give the rows room to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The row's itemView is tapped rather than a child. The click listeners the tests reach
        // are on the whole row.
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The dialog shown in the fragment manager, once its view is there. */
    private static <T extends DialogFragment> T awaitDialog(FragmentManager fragments, Class<T> type) {
        // Both the fragment and its view must exist. A dialog that is added but not yet created
        // would otherwise make `requireView` throw in the caller.
        await(() -> fragments.findFragmentByTag(type.getSimpleName()) != null
                && fragments.findFragmentByTag(type.getSimpleName()).getView() != null);
        return type.cast(fragments.findFragmentByTag(type.getSimpleName()));
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // An id missing from this tree gives "", not an exception. Awaits on `text(...)` can
        // therefore poll before the view is inflated.
        return view == null ? "" : view.getText().toString();
    }

    private static String text(RoomActivity room, int id) {
        return text(room.getWindow().getDecorView(), id);
    }

    /** The texts of the room's gift lanes. */
    private static List<String> lanes(RoomActivity room) {
        // Each child of the gift container is one lane, and its channel TextView holds the "sender
        // to receiver: gift xN" line. The returned list follows the container's child order.
        ViewGroup lanes = room.findViewById(R.id.rl_gift_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lanes.getChildCount(); i++) {
            texts.add(text(lanes.getChildAt(i), R.id.tv_gift_channel));
        }
        return texts;
    }

    /** The first view of this type on the room's screen, or null. */
    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and checks the view itself before its children. The view
        // passed in can therefore be the result, and the first match in child order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The `instanceof` test in the loop condition stops the descent at leaf views without a
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(RoomActivity room, Class<T> type) {
        return find(room.getWindow().getDecorView(), type);
    }

    /** The text a view of this type shows in its first TextView, "" while there is none. */
    private static String shown(RoomActivity room, Class<? extends View> type) {
        View view = find(room, type);
        TextView text = view == null ? null : find(view, TextView.class);
        // "" covers three cases: no view of the type, no TextView inside it, or a view that is not
        // shown. Hidden views left in the tree after an animation therefore read as empty.
        return text == null || !view.isShown() ? "" : text.getText().toString();
    }

    /** Runs the main looper a task at a time until the condition holds, so a state that passes at once is seen. */
    private static void awaitSeen(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is measured in wall-clock time, not looper time. A condition that
        // never holds fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // When the looper is idle, the loop sleeps 5 ms and lets other threads, such as socket
            // readers, post work. When it is not idle, it runs exactly one task and rechecks. A
            // view shown and hidden within one batch of tasks is still observed between them.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private static List<String> lines(RoomActivity room) {
        // Chat entries render as "sender: content". The model keeps the newest line first, so the
        // list reads from newest to oldest.
        return model(room).getPublicChatList().stream().map(c -> c.getFromUserName() + ": " + c.getContent()).collect(Collectors.toList());
    }

    @Test
    public void aLineSentShowsAsTheServerRelaysItATappedLineMentionsItsSenderAnEmptyLineIsNotSentAndPhrasesAre() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);

        // The other user's chat line reaches this client only through the server's relay. The
        // await below proves the relay works before the viewer sends anything.
        send(other, "{\"cmd\": 20007, \"args\": [\"hello\", 0]}");
        await(() -> lines(room).contains("Cid: hello"));
        // The input bar must be opened first, because `edit_input` and `tv_chat_send` are used
        // only after this tap.
        tap(room.findViewById(R.id.iv_public_talk));
        EditText input = room.findViewById(R.id.edit_input);
        input.setText("hi all");
        tap(room.findViewById(R.id.tv_chat_send));
        // The viewer's own line comes first, because the model keeps the newest line at position
        // 0.
        await(() -> lines(room).equals(List.of("Ann: hi all", "Cid: hello")));

        // Position 1 is the other user's older line. Tapping it fills the input with a mention of
        // that sender, which the next assertion checks.
        tapRow(room.findViewById(R.id.recycler_message), 1);
        assertEquals("@Cid ", input.getText().toString());
        // An input that is only a space is sent through the same button. The server record below
        // lists no entry for it.
        input.setText(" ");
        tap(room.findViewById(R.id.tv_chat_send));
        input.setText("bye");
        tap(room.findViewById(R.id.tv_chat_send));
        // The first quick phrase is sent as a normal chat line, with 0 as the second argument like
        // a line without a mention.
        tap(((ViewGroup) room.findViewById(R.id.faster_msg_input)).getChildAt(0));
        await(() -> lines(room).contains("Ann: Hello!"));
        // Numbers are written as doubles because List.equals compares elements with equals, and an
        // Integer would not equal a recorded Double. The middle entry carries the mentioned user's
        // index, so only the line sent after the mention names a target.
        assertEquals(List.of(List.of("hi all", 0.0), List.of("bye", (double) cid), List.of("Hello!", 0.0)), server.store().received().stream()
                .filter(r -> r.cmd() == 20007 && r.fromIdx() == me).map(r -> r.args()).collect(Collectors.toList()));
    }

    @Test
    public void giftsSentFromThePanelComeOffTheBalanceAnotherUsersGiftPlaysAndTooLittleBalanceGoesToRecharge() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        int me = signIn(ACCOUNT);
        PayRoutes pay = PayRoutes.of(server);
        // Worked numbers: the viewer starts with 20 and the first send brings cash to 10, so one
        // gift costs 10. The quick gift then takes the last 10, leaving 0 on both the client and
        // the server.
        pay.credit(me, 20);
        pay.credit(cid, 10);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);

        send(other, "{\"cmd\": 20950, \"args\": [" + anchor + ", 1, 1]}");
        // The other user's gift appears in a lane as "sender to receiver: gift xN", checked here
        // for a single Rose.
        await(() -> text(room, R.id.tv_gift_channel).equals("Cid to Bea: Rose x1"));

        tap(room.findViewById(R.id.iv_gift));
        await(() -> room.getString(R.string.gift_balance, 20).equals(text(room, R.id.tv_gift_balance)));
        tap(room.findViewById(R.id.tv_gift_send));
        await(() -> User.get().getCash() == 10);
        // The quick-gift label's parent is the view that takes the click, so the parent is tapped.
        tap((View) room.findViewById(R.id.tv_quick_gift).getParent());
        await(() -> User.get().getCash() == 0);
        assertEquals(0, pay.balance(me));

        // With cash at 0, sending again does not send a gift. It starts the recharge page, whose
        // intent is checked below.
        tap(room.findViewById(R.id.iv_gift));
        tap(room.findViewById(R.id.tv_gift_send));
        assertEquals(RechargeH5Activity.class.getName(), awaitNextActivity(room).getComponent().getClassName());
    }

    @Test
    public void followingHidesTheButtonAndIsStoredWhileATouristIsAskedToBindAnAccount() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        // This sign-in passes no account fields. The follow tap then raises the bind dialog
        // instead of following.
        signIn("");
        RoomActivity room = enterRoom();
        View follow = room.findViewById(R.id.tv_follow);
        tap(follow);
        await(() -> room.getSupportFragmentManager().findFragmentByTag(TouristBindDialogFragment.class.getSimpleName()) != null);

        // Signing in again with full account fields reuses the same room and button. The second
        // follow hides the button and is stored on the server.
        int me = signIn(ACCOUNT);
        tap(follow);
        await(() -> follow.getVisibility() == View.GONE);
        assertEquals(List.of(anchor), SettingsRoutes.of(server).follows(me));
    }

    @Test
    public void anAudienceAvatarOpensTheUserCardAndAManagerKicksTheUserAfterConfirming() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        int me = signIn(ACCOUNT);
        RoomRoutes.Rooms rooms = RoomRoutes.of(server);
        // This manager entry is created before entering, so the room already knows the viewer's
        // role when the user card opens. The vice-owner test makes the same call with 100 in place
        // of 50.
        rooms.addManager(rooms.addLiveRoom(anchor).roomid, me, 50);
        RoomActivity room = enterRoom();
        enteredUser(room, cid, anchor);
        RecyclerView audience = room.findViewById(R.id.rv_room_user);
        // The audience list holds three rows once the other user has entered. After the kick below
        // it drops to two.
        await(() -> audience.getAdapter().getItemCount() == 3);

        // The row index comes from the model's list, which the adapter shows in the same order, so
        // the tapped row belongs to the other user.
        tapRow(audience, model(room).getRoomUserList().indexOf(model(room).findRoomUserById(cid)));
        UserCardDF card = awaitDialog(overlay(room).getChildFragmentManager(), UserCardDF.class);
        assertEquals("Cid", text(card.requireView(), R.id.tv_card_name));
        // The kick asks for confirmation first. Only clicking the positive button of the latest
        // AlertDialog sends it, and without that the user would stay in the list.
        tap(card.requireView().findViewById(R.id.tv_card_kick));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> model(room).findRoomUserById(cid) == null && audience.getAdapter().getItemCount() == 2);
        // The server's user list for the anchor must hold only the viewer, so the kick reached the
        // server and not just the client's list.
        assertEquals(List.of(me), LiveRoutes.of(server).users(anchor));
    }

    @Test
    public void aPkPushedToTheRoomShowsItsBarThenItsResultAndTheVictoryDialog() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int rival = HomeRoutes.of(server).addAnchor("Dee", 5);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        PayRoutes.of(server).credit(cid, 10);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);
        LiveRoutes live = LiveRoutes.of(server);

        // The PK starts from the server side only, and the bar's names arrive by push. The rival's
        // name fills the "to" side and the room's own anchor fills the "from" side.
        live.startPk(anchor, rival);
        await(() -> text(room, R.id.tv_pk_to).equals("Dee"));
        assertEquals("Bea", text(room, R.id.tv_pk_from));
        // Layout settles after the names are set. The bar's top must end at or below the bottom of
        // the view above it, compared in on-screen coordinates.
        await(() -> LiveRoomTest.onScreen(room.findViewById(R.id.tv_pk_to)).top >= LiveRoomTest.onScreen(room.findViewById(R.id.ll_food_baby)).bottom);
        send(other, "{\"cmd\": 20950, \"args\": [" + rival + ", 1, 1]}");
        // The other user's 10 coins going to the rival shows the gift was charged before the PK
        // ends. The result string later reports 0 for the anchor and 10 for the rival, so the
        // rival wins.
        await(() -> PayRoutes.of(server).balance(cid) == 0);
        live.endPk(anchor);

        PkSuccessDialogFragment victory = awaitDialog(overlay(room).getChildFragmentManager(), PkSuccessDialogFragment.class);
        assertEquals(room.getString(R.string.pk_victor, "Dee"), text(victory.requireView(), R.id.tv_pk_victor));
        assertEquals(room.getString(R.string.pk_result, "Dee", 0, 10), text(room, R.id.tv_pk_result));
    }

    @Test
    public void theLotteryBannerShowsThePrizeItsTabJoinsBySendingItsGiftAndTheDrawShowsTheWinner() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        PayRoutes.of(server).credit(me, 10);
        RoomActivity room = enterRoom();
        LiveRoutes live = LiveRoutes.of(server);
        int lottery = live.startLottery(anchor, 1, "Phone");
        // The join dialog names the gift from the catalog, which the login loaded.
        await(() -> !GiftDataManager.getInstance().getGiftList().getValue().isEmpty());

        ViewGroup banner = room.findViewById(R.id.lottery_banner);
        await(() -> banner.getVisibility() == View.VISIBLE);
        // The banner's first TextView shows the prize and a countdown on two lines. "05:00" is the
        // full time left at the start.
        assertEquals("Phone\n05:00", ((TextView) banner.getChildAt(0)).getText().toString());
        tap(banner);
        FragmentManager dialogs = overlay(room).getChildFragmentManager();
        // The join dialog opens in the overlay's child manager. Its condition names the lottery's
        // gift and count, taken from the catalog awaited above.
        View join = awaitDialog(dialogs, JoinLotteryDialogFragment.class).requireView();
        assertEquals(room.getString(R.string.lottery_send_gift, "Rose", 1), text(join, R.id.tv_lottery_condition));
        tap(join.findViewById(R.id.tv_lottery_gift));
        // Cash still reads 10 after tapping the gift tab, so opening the gift from the join dialog
        // charges nothing yet. The send below pays for the entry.
        await(() -> User.get().getCash() == 10);
        tap(room.findViewById(R.id.tv_gift_send));
        await(() -> room.getString(R.string.lottery_num, 1).equals(text(join, R.id.tv_lottery_num))
                && join.findViewById(R.id.tv_lottery_joined).getVisibility() == View.VISIBLE);
        // The server lists the viewer as the only entrant, so joining went through the gift and
        // not only through the dialog's state.
        assertEquals(List.of(me), live.lotteryUsers(lottery));

        live.drawLottery(lottery);
        View result = awaitDialog(dialogs, LotteryRstDialogFragment.class).requireView();
        assertEquals(room.getString(R.string.lottery_winner, "Ann", "Phone"), text(result, R.id.tv_lottery_result));
        // A draw clears the lottery from the room: the banner goes and the join dialog is
        // dismissed.
        await(() -> banner.getVisibility() == View.GONE && dialogs.findFragmentByTag(JoinLotteryDialogFragment.class.getSimpleName()) == null);
    }

    @Test
    public void anOpenedRedPacketShowsTheAmountReceivedAndAnotherIsRefusedWhileItIsActive() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        // Worked numbers: a packet of 100 split into 2 gives a share of 50. That share appears in
        // the dialog and as the viewer's server balance.
        LiveRoutes.of(server).sendRedPacket(anchor, 100, 2);

        View packet = room.findViewById(R.id.iv_red_packet);
        await(() -> packet.getVisibility() == View.VISIBLE);
        tap(packet);
        // Unlike most room dialogs, the received-packet dialog is looked up in the overlay's
        // parent fragment manager.
        RedPacketReceiveDF received = awaitDialog(overlay(room).getParentFragmentManager(), RedPacketReceiveDF.class);
        assertEquals(room.getString(R.string.red_packet_cash, 50), text(received.requireView(), R.id.tv_red_packet_cash));
        assertEquals(room.getString(R.string.red_packet_sender, "Bea"), text(received.requireView(), R.id.tv_red_packet_sender));
        assertEquals(50, PayRoutes.of(server).balance(me));

        tap(room.findViewById(R.id.maoliao_sd));
        RoomFunctionMoreDialogFragment more = awaitDialog(overlay(room).getChildFragmentManager(), RoomFunctionMoreDialogFragment.class);
        // With a packet from this room still active, the more panel's red packet item only shows a
        // toast and opens nothing.
        tap(more.requireView().findViewById(R.id.tv_more_red_packet));
        await(() -> room.getString(R.string.red_active_exist).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBlessingBagTappedGivesItsShareOnce() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        // As with the red packet, 100 in 2 shares gives 50 per grab.
        LiveRoutes.of(server).putBlessingBag(anchor, 100, 2);

        View bag = room.findViewById(R.id.iv_blessing_bag);
        await(() -> bag.getVisibility() == View.VISIBLE);
        tap(bag);
        View got = awaitDialog(overlay(room).getChildFragmentManager(), BlessingBagSuccessDF.class).requireView();
        assertEquals(room.getString(R.string.blessing_bag_cash, 50), text(got, R.id.tv_blessing_cash));
        assertEquals(50, PayRoutes.of(server).balance(me));
        // A second tap on the same bag adds nothing to the balance. It only brings the toast
        // checked below.
        tap(bag);
        await(() -> room.getString(R.string.blessing_bag_grab_gone).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBlindBoxShowsItsPriceADrawShowsTheGiftAndTooFewCoinsShowTheShortageDialog() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        // The 100 credited equals the box price checked below, so one draw leaves 0. The second
        // draw then finds too few coins.
        PayRoutes.of(server).credit(me, 100);
        RoomActivity room = enterRoom();
        tap(room.findViewById(R.id.maoliao_sd));
        tap(awaitDialog(overlay(room).getChildFragmentManager(), RoomFunctionMoreDialogFragment.class).requireView().findViewById(R.id.tv_more_blind_box));

        FragmentManager dialogs = room.getSupportFragmentManager();
        View box = awaitDialog(dialogs, BlindBoxNewDF.class).requireView();
        await(() -> room.getString(R.string.blind_box_price, 100).equals(text(box, R.id.tv_blind_price)));
        tap(box.findViewById(R.id.tv_blind_draw));
        // The draw result opens as its own dialog in the activity's fragment manager, beside the
        // box dialog.
        View drawn = awaitDialog(dialogs, BlindBoxNewDrawDF.class).requireView();
        assertEquals(room.getString(R.string.blind_box_gift, "Rose"), text(drawn, R.id.tv_blind_gift));
        assertEquals(0, PayRoutes.of(server).balance(me));
        // The box dialog's own draw button is tapped again. The shortage dialog is awaited in
        // place of a second result.
        tap(box.findViewById(R.id.tv_blind_draw));
        awaitDialog(dialogs, BlindCashUnEnoughDialog.class);
    }

    @Test
    public void theGuardSeatListsTheAnchorsGuardsAnewWhenOneIsAdded() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        tap(room.findViewById(R.id.fl_guard_seat));
        View seats = awaitDialog(overlay(room).getParentFragmentManager(), GuardSeatDialogFragment.class).requireView();

        // The guard is added on the server while the seat dialog is open. The dialog must refresh
        // by itself to show the new guard's name.
        VoiceRoutes.of(server).addGuard(anchor, cid);
        await(() -> "Cid".equals(text(seats, R.id.tv_guard_name)));
        // No toast has been shown in this test. The refresh went through without any error
        // message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFansGroupShowsTheAnchorsGroupAndJoinsIt() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        tap(room.findViewById(R.id.iv_guard_open));
        View group = awaitDialog(overlay(room).getChildFragmentManager(), RoomFansGroupGuardDF.class).requireView();

        await(() -> room.getString(R.string.fans_group_name, "Bea").equals(text(group, R.id.tv_fans_group_name)));
        tap(group.findViewById(R.id.tv_fans_group_join));
        // The join button's own text changes to the joined label, which shows that the join
        // succeeded.
        await(() -> room.getString(R.string.fans_group_joined).equals(text(group, R.id.tv_fans_group_join)));
    }

    @Test
    public void aGuardInTheRoomIsAVipCountedAndListedInTheVipSeats() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        VoiceRoutes.of(server).addGuard(anchor, cid);
        // The guard enters before the viewer does, using its own socket. The viewer's room must
        // count and list it from the state it loads on entering.
        send(otherUser(cid), "{\"cmd\": 20003, \"args\": [" + anchor + ", 1]}");
        await(() -> LiveRoutes.of(server).users(anchor).contains(cid));
        RoomActivity room = enterRoom();

        // One guard in the room gives a VIP online count of 1.
        await(() -> room.getString(R.string.vip_online, 1).equals(text(room, R.id.tv_vip_online)));
        tap(room.findViewById(R.id.ll_online_vip));
        View seats = awaitDialog(overlay(room).getChildFragmentManager(), VipSeatDialogFragment.class).requireView();
        assertEquals("Cid", text(seats, R.id.tv_vip_name));
    }

    @Test
    public void theOwnerMakesAUserViceOwnerFromTheUserCard() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        int me = signIn(ACCOUNT);
        RoomRoutes.Rooms rooms = RoomRoutes.of(server);
        rooms.addManager(rooms.addLiveRoom(anchor).roomid, me, 100);
        RoomActivity room = enterRoom();
        enteredUser(room, cid, anchor);
        RecyclerView audience = room.findViewById(R.id.rv_room_user);
        // As in the kick test, three audience rows must be present before the other user's row is
        // looked up.
        await(() -> audience.getAdapter().getItemCount() == 3);

        tapRow(audience, model(room).getRoomUserList().indexOf(model(room).findRoomUserById(cid)));
        UserCardDF card = awaitDialog(overlay(room).getChildFragmentManager(), UserCardDF.class);
        tap(card.requireView().findViewById(R.id.tv_card_vice));
        // The toast confirms on the client side. The arguments of the last socket call of that
        // kind are checked next to confirm what was sent.
        await(() -> room.getString(R.string.set_controll).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(new int[] {cid, 1}, lastArgs(BaseSocket.OPERATE_VICE_OWNER));
    }

    @Test
    public void theAnchorsCardFollowsThenUnfollowsAndShowsTheAnsweredState() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        // Tapping the anchor's avatar opens the same UserCardDF that audience rows open, here for
        // the anchor.
        tap(room.findViewById(R.id.iv_player_head));
        View card = awaitDialog(overlay(room).getChildFragmentManager(), UserCardDF.class).requireView();
        TextView follow = card.findViewById(R.id.tv_card_follow);

        tap(follow);
        // After following, the button reads the unfollow label and the server stores one follow. A
        // second tap restores the follow label and empties the list.
        await(() -> room.getString(R.string.card_unfollow).contentEquals(follow.getText()));
        assertEquals(List.of(anchor), SettingsRoutes.of(server).follows(me));
        tap(follow);
        await(() -> room.getString(R.string.room_follow).contentEquals(follow.getText()));
        assertEquals(List.of(), SettingsRoutes.of(server).follows(me));
    }

    @Test
    public void aLeftSendersCardIsAskedOfTheServerAndAFailedFollowTellsOfTheNetwork() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);
        send(other, "{\"cmd\": 20007, \"args\": [\"hello\", 0]}");
        await(() -> lines(room).contains("Cid: hello"));
        // After this message the other user is gone from the model. The card opened from the chat
        // line cannot use room data and must ask the server.
        send(other, "{\"cmd\": 20006, \"args\": []}");
        await(() -> model(room).findRoomUserById(cid) == null);

        // Position 0 is the newest line, the one the user sent before leaving.
        tapRow(room.findViewById(R.id.recycler_message), 0);
        View card = awaitDialog(overlay(room).getChildFragmentManager(), UserCardDF.class).requireView();
        // The card must show the name fetched from the server before the server stops. Otherwise
        // the network failure would hit the card's load instead of the follow.
        await(() -> "Cid".equals(text(card, R.id.tv_card_name)));
        // With the server stopped, the follow request fails, and the network error toast is what
        // the test expects.
        server.stop();
        tap(card.findViewById(R.id.tv_card_follow));
        await(() -> room.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theGameButtonListsTheServersGamesAPickedOneOpensItsPageUntilTappedAgainAndAGameNoticeOpensTheMiaoGame() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        signIn(ACCOUNT + ", \"level\": 11");
        RoomActivity room = enterRoom();
        View button = room.findViewById(R.id.lottie_game);
        FragmentManager overlay = overlay(room).getChildFragmentManager();
        tap(button);
        // The game list opens in the overlay's parent manager. The picked game's fragment is then
        // hosted in the child manager held in `overlay`.
        ViewGroup games = awaitDialog(overlay(room).getParentFragmentManager(), VoiceGameListDF.class).requireView().findViewById(R.id.ll_room_games);
        // The server offers two games, so two rows are awaited before the second one is tapped.
        await(() -> games.getChildCount() == 2);

        tap(games.getChildAt(1));
        await(() -> overlay.findFragmentByTag(GameFragment.class.getSimpleName()) != null
                && overlay.findFragmentByTag(GameFragment.class.getSimpleName()).getView() != null);
        WebView page = (WebView) overlay.findFragmentByTag(GameFragment.class.getSimpleName()).requireView();
        // The fragment's view is the WebView itself. The game's name reaches the page's query
        // string form-encoded, with "+" for the space.
        assertEquals("http://" + server.httpAddress() + "/Game/Page?name=TF+game", shadowOf(page).getLastLoadedUrl());
        // Tapping the same game button again removes the open game fragment.
        tap(button);
        await(() -> overlay.findFragmentByTag(GameFragment.class.getSimpleName()) == null);

        LiveRoutes.of(server).gameNotice(anchor, "Cid won 100 coins");
        ViewGroup notice = (ViewGroup) ((ViewGroup) room.findViewById(R.id.rl_game_message)).getChildAt(0);
        await(() -> notice.isShown() && "Cid won 100 coins".contentEquals(((TextView) notice.getChildAt(0)).getText()));
        tap(notice);
        await(() -> overlay.findFragmentByTag(GameFragment.class.getSimpleName()) != null);
        // A game notice opens the room's running game as the MIAO_HALF_GAME type, whichever game
        // was picked before.
        assertEquals(GameFragment.GameType.MIAO_HALF_GAME, model(room).getRoomRunningGame().getGameType());
    }

    @Test
    public void theRoomsChargeTipGoesToRechargeAndTheCatHouseShowsWhileOpenWithWhatHappensInIt() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        View tip = room.findViewById(R.id.tv_room_tip);
        await(tip::isShown);
        tap(tip);
        // The charge tip opens the recharge page, the same one the gift panel opens when cash is
        // short.
        assertEquals(RechargeH5Activity.class.getName(), awaitNextActivity(room).getComponent().getClassName());

        LiveRoutes live = LiveRoutes.of(server);
        TextView house = room.findViewById(R.id.tv_cat_house);
        live.setCatHouse(anchor, 1);
        await(house::isShown);
        // The boolean differs between the two actions, and the house text shows the latest action
        // either way.
        live.catHouseAction(anchor, "Bea fed the cat", false);
        await(() -> "Bea fed the cat".contentEquals(house.getText()));
        live.catHouseAction(anchor, "The cat sleeps", true);
        await(() -> "The cat sleeps".contentEquals(house.getText()));
        live.setCatHouse(anchor, 0);
        await(() -> !house.isShown());
    }

    @Test
    public void enteringShowsTheGiftGuideAMinuteOnTheFollowDialogFollowsAndTheChatsFollowPromptGoesOnceFollowedFrom() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        FragmentManager dialogs = overlay(room).getChildFragmentManager();
        // The entry guide is up at once after entering, and the chat's follow prompt is already
        // visible.
        awaitDialog(dialogs, GuideSequenceFragment.class);
        View prompt = room.findViewById(R.id.chat_follow);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        // Moving the main looper's clock 60 s forward runs the delayed task that opens the follow
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tap(awaitDialog(dialogs, AutoFollowDF.class).requireView().findViewById(R.id.tv_auto_follow));
        await(() -> room.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        assertEquals(List.of(anchor), SettingsRoutes.of(server).follows(me));
        // The prompt is still visible after following through the dialog. Tapping it once more is
        // what makes it go.
        tap(prompt);
        await(() -> prompt.getVisibility() == View.GONE);
    }

    @Test
    public void theMorePanelsPkAndGameItemsReachTheOverlay() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        FragmentManager dialogs = overlay(room).getChildFragmentManager();

        tap(room.findViewById(R.id.maoliao_sd));
        tap(awaitDialog(dialogs, RoomFunctionMoreDialogFragment.class).requireView().findViewById(R.id.tv_more_pk));
        // Without the needed permission, the PK item only shows a toast.
        await(() -> room.getString(R.string.no_lianmai_permission).equals(ShadowToast.getTextOfLatestToast()));
        tap(room.findViewById(R.id.maoliao_sd));
        tap(awaitDialog(dialogs, RoomFunctionMoreDialogFragment.class).requireView().findViewById(R.id.tv_more_game));
        // The game item changes the view model's game state to OPEN and opens no dialog of its
        // own.
        assertEquals(GameState.OPEN, model(room).getGameState().getValue());
    }

    @Test
    public void aFireworkBoxTappedGivesItsSignedReward() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        enteredUser(room, cid, anchor);

        LiveRoutes.of(server).setOffFirework(anchor, cid);
        // `instanceof` also works as the null check, so visibility is read only once the box
        // exists as a RelativeLayout.
        await(() -> room.findViewById(R.id.rl_firework_box) instanceof RelativeLayout
                && room.findViewById(R.id.rl_firework_box).getVisibility() == View.VISIBLE);
        tap(room.findViewById(R.id.rl_firework_box));
        // The viewer starts with no credit, so a cash of 20 is the whole reward, and the server
        // balance matches.
        await(() -> User.get().getCash() == 20);
        assertEquals(20, PayRoutes.of(server).balance(me));
    }

    @Test
    public void theInputsHeadlineEntryOpensTheRoomsHeadlineRefusesEmptyTextAsksForCoinsWhenShortAndIsSentOtherwise() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        tap(room.findViewById(R.id.iv_public_talk));
        // The headline entry appears only once the input bar is open.
        await(() -> room.findViewById(R.id.tv_top_line).isShown());

        publish(room, "hello");
        // With no credit yet, publishing shows the not-enough-currency alert instead of sending.
        assertEquals(room.getString(R.string.live_no_enough_currency), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        PayRoutes.of(server).credit(me, 60);
        // A balance refresh is requested so the client's cash matches the 60 credited on the
        // server. The await confirms it.
        BaseSocket.getInstance().updateCash4Charge();
        await(() -> User.get().getCash() == 60);
        publish(room, "");
        // An empty text stops at a toast with this fixed message and reaches neither the server
        // nor the balance.
        await(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        publish(room, "hello");
        // Worked numbers: 60 - 10 = 50 is the headline's price, paid once.
        await(() -> User.get().getCash() == 10);
        // Exactly one message of this kind reached the server, so neither the alert attempt nor
        // the empty attempt sent anything.
        assertEquals(1, server.store().received().stream().filter(r -> r.cmd() == 31035).count());
        await(() -> "hello".equals(text(room, R.id.tv_room_top_line)) && room.findViewById(R.id.tv_room_top_line).isShown());
    }

    /** Opens the headline's dialog from the input's entry and publishes this text. */
    private static void publish(RoomActivity room, String text) {
        tap(room.findViewById(R.id.tv_top_line));
        TopLinePublishDialog dialog = awaitDialog(overlay(room).getChildFragmentManager(), TopLinePublishDialog.class);
        ((EditText) dialog.requireView().findViewById(R.id.et_top_line)).setText(text);
        // The publish button is clicked directly and not through `tap`. The dialog was just
        // awaited, and idling first could run other delayed tasks before the click.
        dialog.requireView().findViewById(R.id.btn_top_line_publish).performClick();
        // The helper returns only once the dialog is removed, so the next publish opens a fresh
        // dialog.
        await(() -> !dialog.isAdded());
    }

    @Test
    public void leavingARoomDropsItsGiftRecipientSoTheNextRoomsGiftGoesToItsOwnAnchor() throws Exception {
        HomeRoutes home = HomeRoutes.of(server);
        // Orla gets more than Pim in the second argument and comes first in the hot list, so row 0
        // is Orla's room and row 1 is Pim's.
        home.addAnchor("Orla", 20);
        int pim = home.addAnchor("Pim", 10);
        PayRoutes.of(server).credit(signIn(ACCOUNT), 10);
        RoomActivity first = enterRoom(0);
        tap(first.findViewById(R.id.iv_gift));
        assertEquals("Orla", text(first, R.id.tv_send_user));
        // Leaving the first room must clear its gift recipient. Without that, the second room's
        // panel would still target the first anchor.
        first.onBackPressed();

        RoomActivity second = enterRoom(1);
        tap(second.findViewById(R.id.iv_gift));
        assertEquals("Pim", text(second, R.id.tv_send_user));
        tap(second.findViewById(R.id.tv_gift_send));
        await(() -> lastArgs(BaseSocket.SEND_GIFT) != null);
        // The first argument of the last gift message is the recipient, which must be the second
        // room's anchor.
        assertEquals(pim, lastArgs(BaseSocket.SEND_GIFT)[0]);
    }

    @Test
    public void theCardsGiftGivesItsUserAloneOnceAfterThePanelWasOpenedOnTheAnchorAndClosed() throws Exception {
        int orla = HomeRoutes.of(server).addAnchor("Orla", 10);
        int quill = server.store().addAccount("secret", "Quill");
        int me = signIn(ACCOUNT);
        PayRoutes.of(server).credit(me, 300);
        RoomActivity room = enterRoom();
        enteredUser(room, quill, orla);
        tap(room.findViewById(R.id.iv_gift));
        assertEquals("Orla", text(room, R.id.tv_send_user));
        // The panel opened on the anchor is left by tapping the play area before the user is
        // picked from the audience.
        tap(room.findViewById(R.id.rl_play));

        RecyclerView audience = room.findViewById(R.id.rv_room_user);
        // Rows are tapped by their model index, so the adapter must hold as many rows as the model
        // before the index is trusted.
        await(() -> audience.getAdapter().getItemCount() == model(room).getRoomUserList().size());
        tapRow(audience, model(room).getRoomUserList().indexOf(model(room).findRoomUserById(quill)));
        tap(awaitDialog(overlay(room).getChildFragmentManager(), UserCardDF.class).requireView().findViewById(R.id.tv_card_gift));
        // The card's gift button retargets the panel from the anchor to this user.
        assertEquals("Quill", text(room, R.id.tv_send_user));
        tap(room.findViewById(R.id.tv_gift_send));
        // Worked numbers: 300 - 290 = 10, one gift's price, charged once and sent only to that
        // user.
        await(() -> User.get().getCash() == 290);
        assertEquals(quill, lastArgs(BaseSocket.SEND_GIFT)[0]);
        assertEquals(290, PayRoutes.of(server).balance(me));
    }

    @Test
    public void giftsPickedInTheMultiSelectGoOutTogetherFromTheBalanceAndEachPlays() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        PayRoutes.of(server).credit(me, 100);
        RoomActivity room = enterRoom();
        tap(room.findViewById(R.id.iv_gift));
        tap(room.findViewById(R.id.tv_multi_gift));
        ViewGroup rows = room.findViewById(R.id.ll_multi_gift);
        // The multi-select rows load after the mode opens, and at least two are needed for the
        // taps below.
        await(() -> rows.getChildCount() > 1);
        tap(rows.getChildAt(0));
        // Tapping the same row twice raises its count to 2, as the assertion below shows.
        tap(rows.getChildAt(0));
        tap(rows.getChildAt(1));
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_multi_gift_num));

        tap(room.findViewById(R.id.tv_gift_send));
        // Each gift gets its own lane. Worked numbers: with a Rose at 10 and a Heart at 50, as the
        // other gift tests' balances show, 100 - 2·10 - 50 = 30.
        await(() -> lanes(room).equals(List.of("Ann to Bea: Rose x2", "Ann to Bea: Heart x1")));
        assertEquals(30, PayRoutes.of(server).balance(me));
    }

    @Test
    public void everySecondLuckyGiftWinsItsMultipleShownInALaneAndABigWinIsABigPrize() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        PayRoutes.of(server).credit(cid, 200);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);

        send(other, "{\"cmd\": 20950, \"args\": [" + anchor + ", 4, 10]}");
        // The first lucky send shows the lucky gift view but no win. The win lane comes only after
        // the second send.
        await(() -> room.findViewById(R.id.lucky_gift_view).isShown());
        send(other, "{\"cmd\": 20950, \"args\": [" + anchor + ", 4, 10]}");
        await(() -> lanes(room).contains("Cid won x5: 500 coins"));
        // The balance of 500 equals the win alone, so the two sends used up all 200 credited.
        assertEquals(500, PayRoutes.of(server).balance(cid));
        await(() -> room.findViewById(R.id.sd_win_big_prize).isShown());
        assertEquals(room.getString(R.string.big_prize_won, "Cid", 500), text(room, R.id.tv_win_big_prize));
    }

    @Test
    public void tenOfOneGiftRainItsIconOverTheRoomUntilTheRainClears() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        PayRoutes.of(server).credit(cid, 100);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);

        send(other, "{\"cmd\": 20950, \"args\": [" + anchor + ", 1, 10]}");
        // The rain may appear and clear within a few looper tasks, so it is watched task by task.
        awaitSeen(() -> find(room, GiftRainLayout.class) != null && find(room, GiftRainLayout.class).isShown());
        GiftRainLayout rain = find(room, GiftRainLayout.class);
        // More than one child, with an ImageView first, shows the gift's icons filling the layout.
        assertTrue(rain.getChildCount() > 1 && rain.getChildAt(0) instanceof ImageView);
        // The rain clears fully: the layout is hidden and all icon views are removed.
        await(() -> !rain.isShown() && rain.getChildCount() == 0);
    }

    @Test
    public void aBarrageFromTheInputCrossesTheRoomWithItsSenderFirstFreeThenCharged() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        PayRoutes.of(server).credit(me, 10);
        RoomActivity room = enterRoom();
        tap(room.findViewById(R.id.iv_public_talk));
        ((CheckBox) room.findViewById(R.id.cb_barrage)).setChecked(true);
        EditText input = room.findViewById(R.id.edit_input);
        // The free-barrage label must be shown with one free use before sending, so the first send
        // is the free one.
        await(() -> room.getString(R.string.barrage_free, 1).equals(text(room, R.id.tv_barrage_free))
                && room.findViewById(R.id.tv_barrage_free).isShown());

        input.setText("hello");
        tap(room.findViewById(R.id.tv_chat_send));
        // The barrage text is the sender's name and the line. It is caught task by task because it
        // may cross and leave quickly.
        awaitSeen(() -> shown(room, BarrageControlLayout.class).equals("Ann: hello"));
        // The free barrage leaves the 10 credited untouched, and the free count drops to 0.
        assertEquals(10, PayRoutes.of(server).balance(me));
        await(() -> room.getString(R.string.barrage_free, 0).equals(text(room, R.id.tv_barrage_free)));
        input.setText("again");
        tap(room.findViewById(R.id.tv_chat_send));
        ViewGroup barrages = find(room, BarrageControlLayout.class);
        // The newest barrage is the container's last child, so the last child's text is checked.
        awaitSeen(() -> barrages.getChildCount() > 0
                && ((TextView) barrages.getChildAt(barrages.getChildCount() - 1)).getText().toString().equals("Ann: again"));
        // The second barrage takes the whole 10. Neither barrage goes into the public chat list.
        await(() -> PayRoutes.of(server).balance(me) == 0);
        assertTrue(lines(room).isEmpty());
    }

    @Test
    public void aHotGiftOffersItsFollowAndInterceptWhichSendItAgainAndTheInterceptTakesIt() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        int me = signIn(ACCOUNT);
        PayRoutes.of(server).credit(cid, 500);
        PayRoutes.of(server).credit(me, 9000);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);

        send(other, "{\"cmd\": 20950, \"args\": [" + anchor + ", 3, 1]}");
        View tip = room.findViewById(R.id.pv_intercept_gift);
        await(tip::isShown);
        // Tapping the hot-gift tip reveals the follow button. The follow dialog and the intercept
        // dialog each confirm before sending.
        tap(tip);
        View follow = room.findViewById(R.id.tv_follow_gift);
        await(follow::isShown);
        tap(follow);
        tap(awaitDialog(overlay(room).getChildFragmentManager(), FollowGiftTipDF.class).requireView().findViewById(R.id.tv_gift_tip_ok));
        // Worked numbers: 9000 - 4500 shows the follow cost 4500. The intercept takes the
        // remaining 4500 to 0 and hides both the tip and the follow button.
        await(() -> PayRoutes.of(server).balance(me) == 4500);
        tap(room.findViewById(R.id.tv_intercept_gift));
        tap(awaitDialog(overlay(room).getChildFragmentManager(), InterceptGiftTipDF.class).requireView().findViewById(R.id.tv_gift_tip_ok));
        await(() -> !follow.isShown() && !tip.isShown());
        assertEquals(0, PayRoutes.of(server).balance(me));
    }

    @Test
    public void aGiftWithACartoonPlaysItOverTheRoomWithTheGiftThenGoes() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        PayRoutes.of(server).credit(cid, 100);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);

        send(other, "{\"cmd\": 20950, \"args\": [" + anchor + ", 5, 1]}");
        FragmentManager fragments = room.getSupportFragmentManager();
        // The cartoon fragment's caption may show only briefly, so it is awaited task by task.
        awaitSeen(() -> fragments.findFragmentByTag(SvgaGiftFragment.class.getSimpleName()) != null
                && text(fragments.findFragmentByTag(SvgaGiftFragment.class.getSimpleName()).requireView(), R.id.tv_svga_gift).equals("Cid to Bea: Castle x1"));
        await(() -> fragments.findFragmentByTag(SvgaGiftFragment.class.getSimpleName()) == null);
        // The cartoon gift plays only in its fragment. No lane was used for it.
        assertTrue(lanes(room).isEmpty());
    }

    @Test
    public void entriesNoticesTheNewYearCountAndFireworksShowTheirText() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        LiveRoutes live = LiveRoutes.of(server);

        enteredUser(room, cid, anchor);
        // Each effect reads the first TextView of its own view type. An effect counts as shown
        // only while that view is visible.
        await(() -> shown(room, ShowMountsEnterView.class).equals("Cid entered"));
        live.notice(anchor, "Welcome");
        await(() -> shown(room, RoomNoticeView.class).equals("Welcome"));
        live.newYearDouble(anchor, 3);
        await(() -> shown(room, NewYearDoubleLayout.class).equals(room.getString(R.string.new_year_double, 3)));
        // The firework's sound plays for a second here, and its description shows while it does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With one second of sound and no preparation delay, the firework's description is visible
        // long enough for the await below.
        live.setOffFirework(anchor, cid);
        await(() -> shown(room, FireworkView.class).equals("Cid set off a firework"));
    }

    @Test
    public void aPkBarShowsBothSidesCoinsAndTopGiversWhoseListOpensAndALeadPlaysTheCrit() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int rival = HomeRoutes.of(server).addAnchor("Dee", 5);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        PayRoutes.of(server).credit(cid, 10);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);
        LiveRoutes.of(server).startPk(anchor, rival);
        await(() -> text(room, R.id.tv_pk_to).equals("Dee"));

        send(other, "{\"cmd\": 20950, \"args\": [" + rival + ", 1, 1]}");
        // A gift to the rival during the PK shows the crit countdown. It is caught task by task
        // because it may be brief.
        awaitSeen(() -> room.findViewById(R.id.pk_crit_countdown).isShown());
        ViewGroup givers = room.findViewById(R.id.ll_pk_to_users);
        // The rival's side shows one top giver and 10 coins, while the room's anchor stays at 0.
        await(() -> givers.getChildCount() == 1 && text(room, R.id.tv_pk_to_coin).equals("10"));
        assertEquals("0", text(room, R.id.tv_pk_from_coin));
        tap(givers);
        // Tapping the givers row yields an intent, and `launch` starts that activity so its
        // contribution list can be read.
        PkUserContributionActivity list = launch(awaitNextActivity(room));
        assertEquals("Cid 10", ((TextView) ((ViewGroup) list.findViewById(R.id.ll_pk_contribution)).getChildAt(0)).getText().toString());
    }

    @Test
    public void anotherUsersEmojiShowsInTheChatWithWhomItIsFor() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);

        send(other, "{\"cmd\": 20910, \"args\": [" + me + ", \":)\"]}");
        // The emoji's target index resolves to the viewer's name, so the line reads as sender,
        // then target, then emoji.
        await(() -> lines(room).contains("Cid: Ann :)"));
    }

    @Test
    public void aLineSentTakesTheChatBackToItsNewestLineFromWhereTheUserScrolled() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);
        for (int i = 0; i < 15; i++) {
            send(other, "{\"cmd\": 20007, \"args\": [\"line " + i + "\", 0]}");
        }
        await(() -> lines(room).size() == 15);
        RecyclerView chat = room.findViewById(R.id.recycler_message);
        // Position 14 is the oldest of the 15 lines, because the list is newest first. The layout
        // pass below applies the scroll, so the new line that follows arrives while the user is
        // away from the newest.
        chat.scrollToPosition(14);
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        chat.layout(0, 0, 1080, chat.getMeasuredHeight());
        send(other, "{\"cmd\": 20007, \"args\": [\"unread\", 0]}");
        View unread = room.findViewById(R.id.unread_message);
        // Since the user is not at the newest line, the new line shows the unread indicator and
        // does not scroll.
        await(unread::isShown);

        tap(room.findViewById(R.id.iv_public_talk));
        ((EditText) room.findViewById(R.id.edit_input)).setText("back");
        tap(room.findViewById(R.id.tv_chat_send));
        // Sending returns the list to its newest line, which hides the unread indicator.
        await(() -> lines(room).contains("Ann: back") && !unread.isShown());
    }

    @Test
    public void theBlessingBagsChatNoticeOpensTheRedPacketActivityPage() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        // The notice follows a blessing bag ten seconds later, on a clock the test turns.
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler delay now runs on the test clock. The finally block restores
        // the default handler so other tests do not inherit it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            server.push(me, 20922, Map.of("nAnchorIdx", anchor, "nLevel", 1));
            await(() -> {
                // Each poll moves the clock one second, so the notice's delay passes after enough
                // polls.
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return model(room).getPublicChatList().stream().anyMatch(chat -> chat.getType() == 295);
            });
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        RecyclerView chat = room.findViewById(R.id.recycler_message);
        tapRow(chat, 0);
        // The tapped row is position 0, the newest chat entry, and its text is the red packet
        // notice.
        assertEquals(room.getString(R.string.chat_red_packet_notice), text(chat.findViewHolderForAdapterPosition(0).itemView, R.id.tv_message_content));
        Intent page = awaitNextActivity(room);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL ends with the viewer's own index as a query parameter, so the page opens
        // for this user.
        assertTrue(page.getStringExtra("web_url").endsWith("/H5/RedPacket/Index?useridx=" + me));
    }

    @Test
    public void aLevel39UsersEntryFramesTheRoomUntilTheEntryEnds() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        // The other account gets level 39 before it enters.
        server.store().setProfile(cid, 39, "");
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        enteredUser(room, cid, anchor);

        await(() -> shown(room, ShowMountsEnterView.class).equals("Cid entered") && room.findViewById(R.id.enter_room_left) != null);
        // The frame is the parent of the entry's left piece. It is shown while the entry shows and
        // goes once the entry view is empty.
        View frame = (View) room.findViewById(R.id.enter_room_left).getParent();
        await(frame::isShown);
        await(() -> shown(room, ShowMountsEnterView.class).isEmpty());
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void aGiftsIconInItsLaneOpensThePanelOnThatGiftToSendTheSame() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        int me = signIn(ACCOUNT);
        PayRoutes pay = PayRoutes.of(server);
        pay.credit(me, 50);
        pay.credit(cid, 50);
        RoomActivity room = enterRoom();
        Writer other = enteredUser(room, cid, anchor);

        send(other, "{\"cmd\": 20950, \"args\": [" + anchor + ", 2, 1]}");
        await(() -> text(room, R.id.tv_gift_channel).equals("Cid to Bea: Heart x1"));
        // The lane's icon opens the panel with the same gift chosen, so sending right away repeats
        // that gift.
        tap(room.findViewById(R.id.iv_gift_channel));
        await(() -> room.findViewById(R.id.tv_gift_send) != null && room.findViewById(R.id.tv_gift_send).isShown());
        tap(room.findViewById(R.id.tv_gift_send));
        // Worked numbers: the viewer's 50 goes to 0, so the repeated gift is the same 50-coin gift
        // the other user sent.
        await(() -> pay.balance(me) == 0);
    }

    @Test
    public void theAnchorsStickerTappedPointsAtFollowThenOnceFollowingAtTheGiftButton() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        FragmentManager dialogs = overlay(room).getChildFragmentManager();
        GuideSequenceFragment entering = awaitDialog(dialogs, GuideSequenceFragment.class);
        // The entry guide is tapped until it is removed. Otherwise it would remain up and could be
        // mistaken for the gift guide awaited at the end.
        while (entering.isAdded()) {
            tap(entering.requireView());
        }

        LiveRoutes.of(server).putSticker(anchor, 1, "Hi");
        await(() -> room.findViewById(R.id.tv_sticker_text) != null && room.findViewById(R.id.tv_sticker_text).isShown());
        View sticker = (View) room.findViewById(R.id.tv_sticker_text).getParent();
        View hint = room.findViewById(R.id.follow_hint);
        tap(sticker);
        // Before following, the sticker points at the follow button through the follow hint.
        assertTrue(hint.isShown());
        tap(room.findViewById(R.id.tv_follow));
        await(() -> !hint.isShown() && !room.findViewById(R.id.tv_follow).isShown());
        tap(sticker);
        // Once the viewer follows, the same sticker opens the guide with the gift-button text.
        assertEquals(room.getString(R.string.guide_gift_btn), find(awaitDialog(dialogs, GuideSequenceFragment.class).requireView(), TextView.class).getText().toString());
    }

    @Test
    public void withNoRedPacketHereTheMorePanelListsTheRoomsWithOneAndAPickGoesThere() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        int dee = HomeRoutes.of(server).addAnchor("Dee", 5);
        signIn(ACCOUNT);
        RoomActivity room = enterRoom();
        // Only the other room has a packet, so the more panel lists rooms instead of showing the
        // active-packet toast.
        LiveRoutes.of(server).sendRedPacket(dee, 100, 2);

        tap(room.findViewById(R.id.maoliao_sd));
        RoomFunctionMoreDialogFragment more = awaitDialog(overlay(room).getChildFragmentManager(), RoomFunctionMoreDialogFragment.class);
        tap(more.requireView().findViewById(R.id.tv_more_red_packet));
        // The room list dialog's view is the container itself, with one TextView row per room.
        ViewGroup rooms = (ViewGroup) awaitDialog(overlay(room).getParentFragmentManager(), RedPacketListHelper.RedPacketListDF.class).requireView();
        await(() -> rooms.getChildCount() == 1);
        assertEquals("Dee", ((TextView) rooms.getChildAt(0)).getText().toString());
        // The row is clicked directly, and the next intent carries the chosen room's anchor as a
        // Serializable extra.
        rooms.getChildAt(0).performClick();
        Intent next = awaitNextActivity(room);
        assertEquals(dee, ((Anchor) next.getSerializableExtra("anchor")).getUseridx());
    }

    @Test
    public void theLotteryBannerCountsDownTheJoinTabsFitAGiftTabSendsAtOnceAndAnotherLotterysJoinAndDrawShow() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn(ACCOUNT);
        PayRoutes.of(server).credit(me, 510);
        RoomActivity room = enterRoom();
        LiveRoutes live = LiveRoutes.of(server);
        int phone = live.startLottery(anchor, 1, "Phone");
        live.startLottery(anchor, 2, "Watch");
        live.startLottery(anchor, 3, "Book");
        int car = live.startLottery(anchor, 4, "Car");

        ViewGroup banner = room.findViewById(R.id.lottery_banner);
        // The banner is awaited until it shows the second lottery's prize. The countdown is read
        // from the current model once it does.
        await(() -> ((TextView) banner.getChildAt(0)).getText().toString().startsWith("Watch"));
        int left = LotteryManager.getInstance().getCurrentModel().getLeftTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds on the looper clock take 3 from the time left. Worked numbers: with 300 s
        // left the banner shows 297 / 60 = 4 minutes and 297 % 60 = 57 seconds.
        assertEquals(room.getString(R.string.lottery_banner, "Watch", (left - 3) / 60, (left - 3) % 60),
                ((TextView) banner.getChildAt(0)).getText().toString());

        tap(banner);
        View join = awaitDialog(overlay(room).getChildFragmentManager(), JoinLotteryDialogFragment.class).requireView();
        ViewGroup tabs = join.findViewById(R.id.ll_lottery_tabs);
        // The tabs are measured at 288 dp exactly. The fourth tab must still be at least as wide
        // as its "500" label, or the label would be cut.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.dp2px(288), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        TextView fiveHundred = (TextView) tabs.getChildAt(3);
        assertTrue(fiveHundred.getMeasuredWidth() >= fiveHundred.getPaint().measureText("500"));
        tap(tabs.getChildAt(0));
        tap(join.findViewById(R.id.tv_lottery_action));
        await(() -> join.findViewById(R.id.tv_lottery_joined).getVisibility() == View.VISIBLE);
        // The first tab joins at once through the action button, and the server lists the viewer
        // for the first lottery.
        assertEquals(List.of(me), live.lotteryUsers(phone));

        tap(fiveHundred);
        tap(join.findViewById(R.id.tv_lottery_action));
        // Worked numbers: 510 - 500 shows the first tab's join cost 10. The 500 tab opens the gift
        // panel, and its send below pays the rest.
        await(() -> User.get().getCash() == 500);
        tap(room.findViewById(R.id.tv_gift_send));
        await(() -> join.findViewById(R.id.tv_lottery_joined).getVisibility() == View.VISIBLE);
        live.drawLottery(car);
        View result = awaitDialog(overlay(room).getChildFragmentManager(), LotteryRstDialogFragment.class).requireView();
        // The fourth lottery's draw shows its own result dialog with the viewer as winner.
        assertEquals(room.getString(R.string.lottery_winner, "Ann", "Car"), text(result, R.id.tv_lottery_result));
    }

    @Test
    public void aGuardsEntryShowsItsVipBanner() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        int cid = server.store().addAccount("secret", "Cid");
        signIn(ACCOUNT);
        VoiceRoutes.of(server).addGuard(anchor, cid);
        RoomActivity room = enterRoom();

        enteredUser(room, cid, anchor);
        // A guard's entry shows the full-width VIP banner, which names the user.
        await(() -> shown(room, FullEnterView.class).equals(room.getString(R.string.vip_enter, "Cid")));
    }
}
