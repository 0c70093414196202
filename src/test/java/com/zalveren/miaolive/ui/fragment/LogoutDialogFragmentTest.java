/*
 * Drives the logout confirmation dialog on top of a signed-in HomeActivity and checks both of its
 * buttons. The show helper opens a new dialog fragment each time it is called, so one test can try
 * cancel first and then confirm. After each click the main looper is drained so the button's work
 * has run before the assertions.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.zalveren.miaolive.AccountTestSupport;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutDialogFragmentTest extends AccountTestSupport {

    private AlertDialog show(HomeActivity home) {
        LogoutDialogFragment fragment = new LogoutDialogFragment();
        fragment.show(home.getSupportFragmentManager(), "logout");
        // Idling the main looper lets the fragment transaction commit, so getDialog returns the
        // built dialog instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void cancelKeepsTheSessionAndConfirmLogsOutToTheLoginPage() {
        int idx = signIn("Ann");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        show(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(User.get().isLogin());
        // Cancel must neither end the session nor start any screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        show(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(User.get().isLogin());
        // Logout leaves login_time at 0; the -1 default means a missing key fails the check
        // instead of passing it.
        assertEquals(0L, PrefsUtil.getLong("login_time", -1L));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login page replace the whole task, so back cannot
        // return to the home screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The socket message reaches the server asynchronously, so the test polls until the server
        // has recorded command 1001 from this account.
        await(() -> received(1001, idx));
    }
}
