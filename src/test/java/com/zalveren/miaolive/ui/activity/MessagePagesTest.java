/*
 * Robolectric tests cover two message screens. MsgActivity shows its empty-state text and closes
 * from its back button. ImMessageActivity hosts a MessageHomeFragment tagged "MessageHomeFragment"
 * in its frame container. The second test recreates the activity before checking, so the fragment
 * that the fragment manager restores must not be joined by a second one added during the new
 * creation.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.im.fragment.MessageHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagePagesTest extends AppTestSupport {

    @Test
    public void msgPageShowsItsContentAndBackCloses() {
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        assertEquals(activity.getString(R.string.msg_empty),
                ((TextView) activity.findViewById(R.id.tv_msg_empty)).getText().toString());

        activity.findViewById(R.id.msg_back).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void imMessagePageHostsTheMessageHomeOnceAlsoWhenRecreated() {
        // recreate() destroys and rebuilds the activity from its saved state, as a configuration
        // change would.
        ImMessageActivity activity = Robolectric.buildActivity(ImMessageActivity.class).setup().recreate().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MessageHomeFragment") != null);
        // After recreation there is exactly one fragment, so no second copy was added.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("MessageHomeFragment");
        assertTrue(home instanceof MessageHomeFragment);
        // The fragment sits in R.id.frame, and its created view shows the im_home_empty text.
        assertEquals(R.id.frame, home.getId());
        assertEquals(activity.getString(R.string.im_home_empty),
                ((TextView) home.requireView().findViewById(R.id.tv_im_home_empty)).getText().toString());
    }
}
