/*
 * Checks the Me tab of HomeActivity against server state. The account is stored, credited 4375
 * coins through the pay routes and then signed in before the activity is built, so the tab's first
 * load shows that name, id and balance. It then walks three parallel arrays in step, checking each
 * row's title and that tapping it starts the matching activity. It ends by crediting more coins
 * and asking the socket for a fresh balance.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import backend.PayRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AccountTestSupport;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity;
import com.zalveren.miaolive.ui.activity.MyLotteryManagerActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.SettingManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends AccountTestSupport {

    /**
     * Reads the current text of the view with this id; a view that is not a TextView would throw
     * ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheUserAndEachRowOpensItsScreen() {
        int idx = storeAccount("Ann", System.currentTimeMillis());
        PayRoutes.of(server).credit(idx, 4375);
        signIn(idx);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.me_tab).performClick();
        // The tab's fragment is found by the tag me once the tap has shown it.
        View page = home.getSupportFragmentManager().findFragmentByTag("me").getView();

        assertEquals("Ann", text(page, R.id.tv_name));
        assertEquals(home.getString(R.string.me_idx, idx), text(page, R.id.tv_idx));
        assertEquals(home.getString(R.string.recharge_coins, 4375), text(page, R.id.tv_balance));
        assertEquals("Settings", text(page, R.id.setting));
        // The three arrays are index-aligned: entry i of rows, titles and screens describes the
        // same row, so they must keep the same length and order.
        int[] rows = {R.id.my_rooms, R.id.recharge, R.id.my_lotteries, R.id.setting};
        int[] titles = {R.string.live_room_manager, R.string.recharge, R.string.lottery_manager_title, R.string.settings};
        Class<?>[] screens = {LiveRoomManagerActivity.class, RechargeH5Activity.class, MyLotteryManagerActivity.class, SettingManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(home.getString(titles[i]), text(page, rows[i]));
            page.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the next started intent, so each iteration checks
            // only the start its own click made.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // A charge: its balance answer shows at once.
        PayRoutes.of(server).credit(idx, 60);
        // 4375 + 60 = 4435 is the expected new balance; the wait passes once the socket's answer
        // has updated tv_balance.
        BaseSocket.getInstance().updateCash4Charge();
        await(() -> text(page, R.id.tv_balance).equals(home.getString(R.string.recharge_coins, 4435)));
    }
}
