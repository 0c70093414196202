package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AccountTestSupport;
import com.zalveren.miaolive.model.User;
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

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheUserAndEachRowOpensItsScreen() {
        int idx = signIn("Ann");
        // The balance as the socket's answer to a balance request sets it.
        User.get().setCash(1200);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.me_tab).performClick();
        View page = home.getSupportFragmentManager().findFragmentByTag("me").getView();

        assertEquals("Ann", text(page, R.id.tv_name));
        assertEquals(home.getString(R.string.me_idx, idx), text(page, R.id.tv_idx));
        assertEquals(home.getString(R.string.recharge_coins, 1200), text(page, R.id.tv_balance));
        int[] rows = {R.id.my_rooms, R.id.recharge, R.id.my_lotteries, R.id.setting};
        int[] titles = {R.string.live_room_manager, R.string.recharge, R.string.lottery_manager_title, R.string.setting};
        Class<?>[] screens = {LiveRoomManagerActivity.class, RechargeH5Activity.class, MyLotteryManagerActivity.class, SettingManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(home.getString(titles[i]), text(page, rows[i]));
            page.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
