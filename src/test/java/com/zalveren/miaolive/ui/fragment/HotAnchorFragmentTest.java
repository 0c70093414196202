/*
 * Tests the home tab's anchor list against data set up through HomeRoutes. It checks the list's
 * length and item types, the paging requests to /mxfj/anchorList, and the tab and banner lists. It
 * also checks that the list loads once per activity and that review builds send a checking flag.
 * Request order and count are read from the server's request log.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import backend.HomeRoutes;

import com.huodong.yanyu.R;
import com.tg.base.model.Anchor;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HotAnchorFragmentTest extends AppTestSupport {

    private static RecyclerView list(HomeActivity home, int id) {
        // The list views appear only after the home fragment has been added, so the helper waits
        // until the id can be found.
        await(() -> home.findViewById(id) != null);
        return home.findViewById(id);
    }

    /** Gives a request that should not come time to come. */
    private static void settle() {
        // Waits 300 ms of wall-clock time, giving a request that should not be sent time to reach
        // the server log before the test checks it is absent.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    private List<String> anchorRequests() {
        // Only anchor list requests are kept, in the order the server received them.
        return server.store().requests().stream().filter(r -> r.startsWith("/mxfj/anchorList")).collect(Collectors.toList());
    }

    @Test
    public void theHomeTabLoadsTheHotListPageByPageAndStopsAtTheLastPage() {
        HomeRoutes home = HomeRoutes.of(server);
        // Fifteen anchors with online counts 100 through 114, so their order by count is known.
        for (int i = 0; i < 15; i++) {
            home.addAnchor("anchor" + i, 100 + i);
        }
        home.addMultiRoom("video room", 5, 1);
        home.addVoiceRoom("voice room", 5, 1);
        home.addGame("game", 99);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView anchors = list(activity, R.id.anchor_list);
        // The first page holds 13 items and the full list 18, which is the 15 anchors plus the two
        // rooms and the game.
        await(() -> anchors.getAdapter().getItemCount() == 13);

        // Most online first; the voice room, inserted after the video room at the same place,
        // pushes it down; a game past the end goes last.
        assertEquals(Anchor.TYPE_ANCHOR, anchors.getAdapter().getItemViewType(0));
        assertEquals(Anchor.TYPE_VOICE, anchors.getAdapter().getItemViewType(1));
        assertEquals(Anchor.TYPE_MULTIPLAY, anchors.getAdapter().getItemViewType(2));
        assertEquals(Anchor.TYPE_GAME, anchors.getAdapter().getItemViewType(12));
        // No tabs came, so the built-in seven show.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.tab_list)).getAdapter().getItemCount());

        // Scrolling far past the end triggers loading the next page.
        anchors.scrollBy(0, 100_000);
        await(() -> anchors.getAdapter().getItemCount() == 18);
        // A second scroll at the last page must not request page 3, so settle leaves time for such
        // a request before the counts are checked.
        anchors.scrollBy(0, 100_000);
        settle();

        assertEquals(18, anchors.getAdapter().getItemCount());
        // No one is signed in, so useridx is 0, and exactly pages 1 and 2 were requested.
        assertEquals(List.of("/mxfj/anchorList?type=1&useridx=0&page=1&apiVer=2",
                "/mxfj/anchorList?type=1&useridx=0&page=2&apiVer=2"), anchorRequests());
    }

    @Test
    public void theServersTabsAndBannersShowAndTheListLoadsOnlyOnTheFirstResume() {
        HomeRoutes home = HomeRoutes.of(server);
        home.addTab(1, "Hot");
        home.addTab(2, "Nearby");
        // A banner with an empty image and a link to an event page still counts as one banner.
        home.addBannerAd("", "https://yanyu.example/event");
        home.addAnchor("anchor", 10);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView anchors = list(controller.get(), R.id.anchor_list);
        await(() -> anchors.getAdapter().getItemCount() == 1);
        // Pausing and resuming must not load the list again, so exactly one anchor request is
        // expected.
        controller.pause().resume();
        settle();

        assertEquals(2, ((RecyclerView) controller.get().findViewById(R.id.tab_list)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.ad_list)).getAdapter().getItemCount());
        assertEquals(1, anchorRequests().size());
    }

    @Test
    public void aReviewChannelSendsTheCheckingFlag() {
        // A channel in the review list, together with the checking state, makes the list request
        // end with checking=1 after apiVer=2.
        setMetaData("CHANNEL", "M00123");
        AppHolder.getInstance().setChecking(true);
        HomeRoutes.of(server).addAnchor("anchor", 10);

        RecyclerView anchors = list(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.anchor_list);
        await(() -> anchors.getAdapter().getItemCount() == 1);

        assertTrue(anchorRequests().get(0).endsWith("&apiVer=2&checking=1"));
    }
}
