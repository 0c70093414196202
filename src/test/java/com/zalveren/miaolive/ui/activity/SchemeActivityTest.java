/*
 * Checks how the deep-link entry screen routes a room link, depending on whether a user is logged
 * in. With no user, the link goes to the splash screen and is also kept on the application so it
 * survives login. With a logged-in user, it goes straight to home and nothing is kept. In both
 * cases the entry screen finishes.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest extends AppTestSupport {
    private static final Uri LINK = Uri.parse("yanyu://room/10001");

    private SchemeActivity open() {
        return Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, LINK)).setup().get();
    }

    @Test
    public void aLinkWhileLoggedOutIsKeptAndPassedToTheSplash() {
        SchemeActivity activity = open();

        Intent next = awaitNextActivity(activity);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getData());
        assertEquals(LINK, AppHolder.getInstance().getUri());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkWhileLoggedInOpensAtOnce() {
        // Sets a parsed user with an idx and a login type before the screen starts, which counts
        // as logged in.
        User.set(new Gson().fromJson("{\"idx\": 10001, \"loginType\": 1}", User.class));
        SchemeActivity activity = open();

        Intent next = awaitNextActivity(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getData());
        // Nothing is parked on the application when the link opens right away.
        assertNull(AppHolder.getInstance().getUri());
        assertTrue(activity.isFinishing());
    }
}
