/*
 * A Robolectric test covers MyLotteryManagerActivity's prize list for user 10001. The list loads
 * the user's own prizes from /Prize/PrizeManageList ten at a time as it is scrolled. Once the last
 * page has loaded, scrolling to the end shows only the already_bottom toast and sends no further
 * request.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HomeRoutes;

import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLotteryManagerActivityTest extends AppTestSupport {

    @Test
    public void thePrizeListLoadsPageByPageAndPastTheLastPageOnlySaysSo() throws Exception {
        User.set(new Gson().fromJson("{\"idx\": 10001, \"loginType\": 1}", User.class));
        HomeRoutes home = HomeRoutes.of(server);
        // Twelve prizes make a full first page of 10 and a second page of 2.
        for (int i = 0; i < 12; i++) {
            home.addPrize(10001, "prize" + i, i + 1);
        }
        // This prize belongs to another user and must stay out of the 12 rows.
        home.addPrize(10002, "someone else's", 1);

        MyLotteryManagerActivity activity = launch(new Intent(AppHolder.getInstance(), MyLotteryManagerActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the end of the first page asks for page 2.
        list.scrollBy(0, 100_000);
        // The rows of page 2 are laid out below the end once the differ has told the list of them.
        await(() -> list.getAdapter().getItemCount() == 12 && list.canScrollVertically(1));
        // A second scroll past the 12th row finds that there are no more pages.
        list.scrollBy(0, 100_000);
        await(() -> AppHolder.getInstance().getString(R.string.already_bottom).equals(ShadowToast.getTextOfLatestToast()));

        // The rows keep the order in which the prizes were added, so position 11 shows prize11.
        assertEquals("prize11", ((TextView) list.getLayoutManager().findViewByPosition(11).findViewById(R.id.tv_name)).getText().toString());
        // Exactly two requests were sent, so the scroll past the last page made none.
        assertEquals(2, server.store().requests().stream().filter(r -> r.startsWith("/Prize/PrizeManageList")).count());
    }
}
