/*
 * Robolectric tests for the live room screen, run against a local server seeded through
 * HomeRoutes, LiveRoutes and the server's store. Each test seeds anchors, signs in, opens a room
 * by tapping a hot-list row, then polls with await until the screen or server matches. Updates
 * arrive on other threads, so assertions come only after an await has seen the expected state. The
 * tests also read shared state: the server field, the recorded socket sends, and the AppHolder
 * singleton's enter-room flag.
 */
package com.zalveren.miaolive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HomeRoutes;
import backend.LiveRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;
import com.zalveren.miaolive.ui.view.RoomNoticeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.Writer;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends LiveRoomTestSupport {

    /**
     * Generic findViewById lets the return type be inferred as TextView; the result is null if the
     * room has no view with this id.
     */
    private static TextView text(RoomActivity room, int id) {
        return room.findViewById(id);
    }

    @Test
    public void anAnchorOnTheHotListOpensItsRoomWithTheAnchorAndThePeopleCount() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        signIn("");

        RoomActivity room = openFromHotList(0);
        // The nickname and the count fill in separately, so each is awaited before anything is
        // asserted.
        await(() -> "Bea".contentEquals(text(room, R.id.tv_nickname).getText()));
        await(() -> text(room, R.id.tv_online_num).getText().length() > 0);

        // With only the signed-in viewer present, the count is formatted with "1".
        assertEquals(room.getString(R.string.room_people, "1"), text(room, R.id.tv_online_num).getText().toString());
        // The follow button and the count are compared by their on-screen rectangles, so an
        // overlap fails even when each view looks fine alone.
        assertFalse(Rect.intersects(onScreen(room.findViewById(R.id.tv_follow)), onScreen(room.findViewById(R.id.tv_online_num))));
        // The first argument of the latest ENTER_ROOM send must be the id the server gave the
        // anchor.
        assertEquals(anchor, lastArgs(BaseSocket.ENTER_ROOM)[0]);
        assertTrue(AppHolder.getInstance().isEnterRoom());
    }

    @Test
    public void theAudienceListAndTheCountFollowAnotherUserEnteringAndLeaving() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        // The id returned here is what otherUser signs in with.
        int other = server.store().addAccount("secret", "Cid");
        signIn("");
        RoomActivity room = openFromHotList(0);
        RecyclerView audience = room.findViewById(R.id.rv_room_user);
        // The people count comes last of what entering brings.
        await(() -> people(room).equals(room.getString(R.string.room_people, "1")));
        // The baseline is taken after the count settles, so the checks below are relative to
        // whatever list entering produced.
        int before = audience.getAdapter().getItemCount();

        Writer cid = otherUser(other);
        // The anchor id goes in the args; the await expects one more row and a count of "2"
        // together.
        send(cid, "{\"cmd\": 20003, \"args\": [" + anchor + ", 1]}");
        await(() -> audience.getAdapter().getItemCount() == before + 1 && people(room).equals(room.getString(R.string.room_people, "2")));

        // After this second message both the list and the count must return to the baseline.
        send(cid, "{\"cmd\": 20006, \"args\": []}");
        await(() -> audience.getAdapter().getItemCount() == before && people(room).equals(room.getString(R.string.room_people, "1")));
    }

    /** Where the view is drawn on the screen. */
    static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The rectangle spans from the top-left to that corner plus the view's size; at (10, 20) a
        // 100 by 40 view gives (10, 20, 110, 60).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theKeyboardRisingOverTheInputSlidesThePanelsAsideAndItsGoingBringsThemBack() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        signIn("");
        RoomActivity room = openFromHotList(0);
        await(() -> people(room).equals(room.getString(R.string.room_people, "1")));
        // The public-talk button opens the input the keyboard will rise over.
        room.findViewById(R.id.iv_public_talk).performClick();
        View chat = room.findViewById(R.id.left_panel);
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();

        // The keyboard takes the lower half of the window, which lays out again.
        shadowOf(display).setHeight(height / 2);
        // A fresh layout pass is needed for the halved display height to reach the room's views.
        room.getWindow().getDecorView().requestLayout();
        // A negative translation means the chat panel has slid left.
        await(() -> chat.getTranslationX() < 0);
        shadowOf(display).setHeight(height);
        // Restoring the height and laying out again must bring the panel back to exactly 0.
        room.getWindow().getDecorView().requestLayout();
        await(() -> chat.getTranslationX() == 0);
    }

    private static String people(RoomActivity room) {
        return text(room, R.id.tv_online_num).getText().toString();
    }

    @Test
    public void aKickedUserIsToldAndTheRoomClosesAndARoomWithNoLiveAnchorShowsTheEndPage() throws Exception {
        HomeRoutes home = HomeRoutes.of(server);
        // The test relies on the anchor added with 20 listing at row 0 and the one with 10 at row
        // 1.
        int kicking = home.addAnchor("Bea", 20);
        int ended = home.addAnchor("Dee", 10);
        // The kick targets the id signIn returns, that is the viewer about to open the room.
        LiveRoutes.of(server).kick(kicking, signIn(""));
        LiveRoutes.of(server).endLive(ended);

        RoomActivity kicked = openFromHotList(0);
        await(kicked::isFinishing);
        // The kicked-out string must be the latest toast.
        assertEquals(kicked.getString(R.string.is_kicked_out), ShadowToast.getTextOfLatestToast());

        RoomActivity endPage = openFromHotList(1);
        // The end page is looked up under the base class's simple name as its tag, but must be the
        // viewer's WatchEndFragment.
        await(() -> endPage.getSupportFragmentManager().findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null);
        assertTrue(endPage.getSupportFragmentManager().findFragmentByTag(EndLiveFragment.class.getSimpleName()) instanceof WatchEndFragment);
    }

    @Test
    public void leavingSendsExitRoomAndClearsTheRoomFlags() throws Exception {
        int anchor = HomeRoutes.of(server).addAnchor("Bea", 10);
        signIn("");
        RoomActivity room = openFromHotList(0);
        // Waiting for the flag first means its later false value shows leaving cleared it.
        await(() -> AppHolder.getInstance().isEnterRoom());

        room.onBackPressed();
        // A non-null argument list shows EXIT_ROOM was sent.
        await(() -> lastArgs(BaseSocket.EXIT_ROOM) != null);

        assertFalse(AppHolder.getInstance().isEnterRoom());
        assertTrue(room.isFinishing());
        // The server must also have dropped the viewer from the anchor's users.
        assertTrue(LiveRoutes.of(server).users(anchor).isEmpty());
    }

    @Test
    public void aPushedRoomNoticeReachesTheNoticeView() throws Exception {
        HomeRoutes.of(server).addAnchor("Bea", 10);
        int me = signIn("");
        RoomActivity room = openFromHotList(0);
        await(() -> people(room).equals(room.getString(R.string.room_people, "1")));

        // The view under this id is replaced in place, so the test keeps its parent and index
        // instead of the view itself.
        View stub = room.findViewById(R.id.rnv_content);
        ViewGroup parent = (ViewGroup) stub.getParent();
        int at = parent.indexOfChild(stub);

        server.push(me, 40015, Map.of());
        // isShown also requires every ancestor to be visible.
        await(() -> parent.getChildAt(at) instanceof RoomNoticeView && parent.getChildAt(at).isShown());
    }
}
