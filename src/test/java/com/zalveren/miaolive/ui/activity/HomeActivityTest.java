/*
 * Robolectric tests cover HomeActivity's bottom tabs: a tab's click selects its icon and text and
 * shows that tab's fragment, which the tests find by tag. selectedTabs reads the selection back as
 * resource entry names. A tourist tapping the me tab also gets the bind dialog, and an overseas
 * build asks the server whether the region must go back to the mainland and stores the answer in
 * prefs.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestSupport {

    /**
     * The helper lists the selected views among the four tabs' icons and texts as resource entry
     * names, in the array's order and separated by spaces; trim drops the trailing space, and no
     * selection gives "".
     */
    private static String selectedTabs(Activity home) {
        StringBuilder selected = new StringBuilder();
        int[] ids = {R.id.home_icon, R.id.home_text, R.id.follow_icon, R.id.follow_text, R.id.message_icon, R.id.message_text, R.id.me_icon, R.id.me_text};
        for (int id : ids) {
            if (home.findViewById(id).isSelected()) {
                selected.append(home.getResources().getResourceEntryName(id)).append(' ');
            }
        }
        return selected.toString().trim();
    }

    @Test
    public void onlyTheChosenTabIsMarked() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("home_icon home_text", selectedTabs(home));

        home.findViewById(R.id.message_tab).performClick();

        assertEquals("message_icon message_text", selectedTabs(home));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("message").isVisible());
        // The home fragment is hidden rather than removed, so it is still found by its tag.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home").isHidden());
    }

    @Test
    public void aTouristChoosingMeGetsTheBindDialogAndTheTabStillSwitches() {
        // loginType 0 makes this user a tourist, which the bind dialog below depends on.
        User.set(new Gson().fromJson("{\"idx\": 10001, \"loginType\": 0}", User.class));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.me_tab).performClick();
        // Running the posted main-thread work commits the dialog fragment's transaction before it
        // is looked up.
        ShadowLooper.idleMainLooper();

        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("TouristBindDialogFragment"));
        assertEquals("me_icon me_text", selectedTabs(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.me_red_dot).getVisibility());
    }

    @Test
    public void anOverseasBuildStoresWhetherTheRegionMustGoBackToTheMainland() {
        // The manifest meta-data OVERSEAS is set, and the server is told to answer that the device
        // is not in the mainland.
        setMetaData("OVERSEAS", true);
        server.store().setMainland(false);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The check is asynchronous, so the test waits until the pref need_back_mainland turns
        // true.
        await(() -> PrefsUtil.getBoolean("need_back_mainland", false));

        assertEquals("home_icon home_text", selectedTabs(home));
        // The answer comes from the PayIp.aspx request, and the check leaves the home tab
        // selected.
        assertTrue(server.store().requests().contains("/Pay/Active/PayIp.aspx"));
    }
}
