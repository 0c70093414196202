/*
 * Robolectric tests cover EffectSettingActivity, where the user picks one of three selectable
 * layouts. The vip option is selected on a first open and previews a level tier image, the guard
 * option previews the rank passed in the max_guard_rank extra, and the off option hides the
 * preview. The choice is stored in PrefsUtil under login_effect_set and is sent as socket command
 * 10042 with the user's idx and the stored value once the activity stops. Reopening reads the
 * stored value back and marks that option.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.SignedInTestSupport;
import com.zalveren.miaolive.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EffectSettingActivityTest extends SignedInTestSupport {

    /**
     * Building through setup() means create, start and resume have all run when the controller is
     * returned.
     */
    private static ActivityController<EffectSettingActivity> open(int maxGuardRank) {
        Intent intent = new Intent(AppHolder.getInstance(), EffectSettingActivity.class).putExtra("max_guard_rank", maxGuardRank);
        return Robolectric.buildActivity(EffectSettingActivity.class, intent).setup();
    }

    /**
     * The helper reads the resource id that the preview's drawable was created from, so the test
     * can tell which image is shown.
     */
    private static int shownDrawable(EffectSettingActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_effect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingTheGuardEffectPreviewsItsRankAndIsStoredAndSentOnStop() {
        // The user's level is given as a JSON field for signIn, and it decides the vip preview
        // checked below.
        int idx = signIn("\"level\": 25");
        ActivityController<EffectSettingActivity> controller = open(2);
        EffectSettingActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.vip_layout).isSelected());
        assertEquals(R.drawable.ic_level_tier_3, shownDrawable(activity));

        activity.findViewById(R.id.guard_layout).performClick();
        // The command is awaited only after pause and stop, which is when the screen sends the
        // choice.
        controller.pause().stop();
        await(() -> lastArgs(10042) != null);

        assertTrue(activity.findViewById(R.id.guard_layout).isSelected());
        assertFalse(activity.findViewById(R.id.vip_layout).isSelected());
        assertEquals(R.drawable.ic_guard_rank_2, shownDrawable(activity));
        // The guard choice is stored as 3, and the same value is the second argument of command
        // 10042.
        assertEquals(3, PrefsUtil.getInt("login_effect_set", 0));
        assertArrayEquals(new int[]{idx, 3}, lastArgs(10042));
        // Besides carrying it as the first argument, the command is received from the signed-in
        // user's idx.
        assertEquals(idx, server.store().received().stream().filter(r -> r.cmd() == 10042).findFirst().get().fromIdx());
    }

    @Test
    public void turningTheEffectOffHidesThePreviewAndAStoredChoiceComesBackSelected() {
        int idx = signIn("");
        ActivityController<EffectSettingActivity> controller = open(1);
        controller.get().findViewById(R.id.unable_layout).performClick();
        // Choosing off hides the whole preview layout at once, before anything is sent.
        assertEquals(View.GONE, controller.get().findViewById(R.id.layout_effect).getVisibility());
        controller.pause().stop().destroy();
        await(() -> lastArgs(10042) != null);
        // Off is stored and sent as 1.
        assertArrayEquals(new int[]{idx, 1}, lastArgs(10042));

        // A fresh screen picks up the stored 1 and marks the off option instead of the default vip
        // one.
        EffectSettingActivity again = open(1).get();

        assertTrue(again.findViewById(R.id.unable_layout).isSelected());
        assertFalse(again.findViewById(R.id.vip_layout).isSelected());
    }
}
