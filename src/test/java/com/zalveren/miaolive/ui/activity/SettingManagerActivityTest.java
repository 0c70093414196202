/*
 * Tests the settings screen's account-deletion and logout flows against the test server. Delete
 * account opens a phone screen whose page follows the account's deletion state on the server: the
 * application form, the checking page once a request is filed, or a result dialog after review.
 * Logout goes through a confirmation dialog and ends on the login screen with the user logged out.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import backend.AccountRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AccountTestSupport;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.accountLogout.AccountLogoutFragment;
import com.zalveren.miaolive.ui.fragment.accountLogout.LogoutCheckingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerActivityTest extends AccountTestSupport {

    /** Taps delete account in the settings and opens the screen it starts. */
    private static PhoneActivity deleteAccount() throws ClassNotFoundException {
        SettingManagerActivity settings = Robolectric.buildActivity(SettingManagerActivity.class).setup().get();
        settings.findViewById(R.id.delete_account).performClick();
        // The click starts the phone screen, and launch builds it from that intent so its page can
        // be inspected.
        return launch(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void deleteAccountShowsTheApplicationPageTheCheckingPageOrTheResultAsTheServerHasIt() throws Exception {
        int idx = signIn("Ann");
        awaitPage(deleteAccount(), AccountLogoutFragment.class);

        // Files a deletion request straight through the API and blocks until it answers, so the
        // next opening finds a pending request.
        AccountApi.logoutAccount(2, "").blockingFirst();
        awaitPage(deleteAccount(), LogoutCheckingFragment.class);

        // The server rejects the request with a reason, which the result dialog must show as is.
        AccountRoutes.of(server).review(idx, false, "账号有未完成的订单");
        PhoneActivity reviewed = deleteAccount();
        DialogFragment[] result = new DialogFragment[1];
        await(() -> (result[0] = (DialogFragment) reviewed.findFragmentByTag("AccountLoginDF")) != null && result[0].getView() != null);
        assertEquals("账号有未完成的订单", ((TextView) result[0].getView().findViewById(R.id.message_text)).getText().toString());
        result[0].getView().findViewById(R.id.confirm_button).performClick();
        // Runs the work posted by the confirm click. The phone screen must still be open
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reviewed.isFinishing());
    }

    @Test
    public void logOutReachesTheLoginPage() {
        signIn("Ann");
        SettingManagerActivity settings = Robolectric.buildActivity(SettingManagerActivity.class).setup().get();

        settings.findViewById(R.id.logout).performClick();
        // Idling lets the dialog fragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment logout = (DialogFragment) settings.findFragmentByTag("LogoutDialogFragment");
        ((AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the logout and the navigation run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(User.get().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
