/*
 * Robolectric tests cover LivePushSettingActivity, which lists the anchors the user follows with a
 * push switch on each row and a master switch above them. The list loads pages of 20 as it is
 * scrolled, and a row's switch or the master switch changes the matching setting on the server.
 * With the master switch off, the rows' switches are disabled. follow fills the server with
 * followed anchors and keeps their idx in order, while rows and row read the adapter's count and
 * the view at a laid-out position.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import backend.SettingsRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.SignedInTestSupport;
import com.zalveren.miaolive.net.BaseSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LivePushSettingActivityTest extends SignedInTestSupport {

    /**
     * These are the idx of the anchors follow created, in creation order, and the tests expect the
     * list to show them in the same order.
     */
    private int[] anchors;

    /**
     * Creates count accounts named "Anchor i", has user follow each on the server and returns
     * count.
     */
    private int follow(int count, int user) {
        anchors = new int[count];
        for (int i = 0; i < count; i++) {
            anchors[i] = server.store().addAccount("pw", "Anchor " + i);
            SettingsRoutes.of(server).follow(user, anchors[i]);
        }
        return count;
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers await a non-null view holder first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listPagesInFollowedAnchorsAndSendsAnAnchorsSwitch() {
        int user = signIn("");
        follow(25, user);
        LivePushSettingActivity activity = Robolectric.buildActivity(LivePushSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // With 25 anchors, the first page fills 20 rows.
        await(() -> rows(list) == 20);

        // Scrolling far past the end reaches the last row, which loads a second page holding the
        // remaining 5.
        list.scrollBy(0, 100_000);
        await(() -> rows(list) == 25);
        assertTrue(server.store().requests().stream().anyMatch(r -> r.startsWith("/Follow/PushList") && r.contains("page=2")));

        // After the long scroll, row 0 is no longer laid out; scrolling back and waiting brings
        // its view holder back.
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        row(list, 0).findViewById(R.id.sw_anchor_push).performClick();
        // Turning row 0's switch off reaches the server for anchors[0] only, and anchors[1] stays
        // on.
        await(() -> !SettingsRoutes.of(server).anchorPush(user, anchors[0]));
        assertTrue(SettingsRoutes.of(server).anchorPush(user, anchors[1]));

        row(list, 1).performClick();
        // Tapping a row's body rather than its switch opens UserCenterActivity with that anchor's
        // idx in useridx.
        Intent next = awaitNextActivity(activity);
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(anchors[1], next.getIntExtra("useridx", 0));
    }

    @Test
    public void theMasterSwitchGoesToTheServerAndLocksTheAnchorsSwitches() {
        int user = signIn("");
        follow(3, user);
        LivePushSettingActivity activity = Robolectric.buildActivity(LivePushSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> rows(list) == 3 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(row(list, 0).findViewById(R.id.sw_anchor_push).isEnabled());

        // The master switch's change reaches the server first and the rows' switches are disabled
        // afterwards, so each is awaited.
        activity.findViewById(R.id.switch_all).performClick();
        await(() -> !SettingsRoutes.of(server).allSwitch(user));
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && !row(list, 0).findViewById(R.id.sw_anchor_push).isEnabled());

        LivePushSettingActivity reopened = Robolectric.buildActivity(LivePushSettingActivity.class).setup().get();
        RecyclerView relist = reopened.findViewById(R.id.recycler_view);
        await(() -> rows(relist) == 3);
        // The second screen shows the master switch as it is stored on the server.
        assertFalse(((CompoundButton) reopened.findViewById(R.id.switch_all)).isChecked());
        assertFalse(SettingsRoutes.of(server).allSwitch(user));

        // Showing the stored value sends nothing: the server hears the user's two taps alone.
        reopened.findViewById(R.id.switch_all).performClick();
        await(() -> SettingsRoutes.of(server).allSwitch(user));
        // The recorded args compare equal to Double values, so the tap off and the tap on appear
        // as 0.0 then 1.0.
        assertEquals(List.of(0.0, 1.0), server.store().received().stream()
                .filter(r -> r.cmd() == BaseSocket.NOTIFY_LIVE_STATUS).map(r -> r.args().get(1)).collect(Collectors.toList()));
    }
}
