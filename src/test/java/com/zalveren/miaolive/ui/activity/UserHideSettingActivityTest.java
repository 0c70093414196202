/*
 * Checks the hide-settings screen. Its two switches start from the signed-in user's hide states.
 * Each toggle sends command 1081 with the user's idx, then the room-hide value, then the
 * enter-hide value. A reopened screen shows the updated user.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.SignedInTestSupport;
import com.zalveren.miaolive.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHideSettingActivityTest extends SignedInTestSupport {

    @Test
    public void eachSwitchSendsBothStatesRoomHideFirst() {
        // Enter hide 2 shows its switch checked, while room hide 0 leaves its switch off.
        int idx = signIn("\"enterHideState\": 2, \"roomHideState\": 0");
        UserHideSettingActivity activity = Robolectric.buildActivity(UserHideSettingActivity.class).setup().get();
        CompoundButton enterHide = activity.findViewById(R.id.switch_enter_hide);
        CompoundButton roomHide = activity.findViewById(R.id.switch_room_hide);
        assertTrue(enterHide.isChecked());
        assertFalse(roomHide.isChecked());

        roomHide.performClick();
        await(() -> lastArgs(1081) != null);
        // Turning room hide on sends idx, 1, 1: room hide first, then enter hide, whose state 2 is
        // sent as 1.
        assertArrayEquals(new int[]{idx, 1, 1}, lastArgs(1081));

        enterHide.performClick();
        // Counts 1081 messages, so the wait ends only once the second toggle has arrived.
        await(() -> server.store().received().stream().filter(r -> r.cmd() == 1081).count() == 2);
        assertArrayEquals(new int[]{idx, 1, 0}, lastArgs(1081));

        // Waits until the local user reflects the change before the screen is reopened.
        await(() -> User.get().getEnterHideState() == 0);
        UserHideSettingActivity reopened = Robolectric.buildActivity(UserHideSettingActivity.class).setup().get();
        assertArrayEquals(new boolean[]{true, false}, new boolean[]{
                ((CompoundButton) reopened.findViewById(R.id.switch_room_hide)).isChecked(),
                ((CompoundButton) reopened.findViewById(R.id.switch_enter_hide)).isChecked()});
    }
}
