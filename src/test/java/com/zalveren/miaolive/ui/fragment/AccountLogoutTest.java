/*
 * Tests account deletion as opened from the settings, inside PhoneActivity, with sign-in and await
 * helpers from AccountTestSupport. Submitting the AccountLogoutFragment opens a
 * ConfirmDialogFragment. Confirming it either toasts the page's tip or files an application on the
 * server, after which LogoutCheckingFragment shows. Once AccountRoutes reviews the application,
 * reopening deletion shows AccountLoginDF with the server's message. Only an approved result's
 * confirm button signs the user out and starts LoginActivity.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import backend.AccountRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AccountTestSupport;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;
import com.zalveren.miaolive.ui.fragment.accountLogout.AccountLoginDF;
import com.zalveren.miaolive.ui.fragment.accountLogout.AccountLogoutFragment;
import com.zalveren.miaolive.ui.fragment.accountLogout.LogoutCheckingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLogoutTest extends AccountTestSupport {

    /** Opens account deletion in the app's account host, as the settings do. */
    private static PhoneActivity openDeletion() {
        // The true flag makes PhoneActivity open on account deletion rather than its other page.
        return Robolectric.buildActivity(PhoneActivity.class, PhoneActivity.getIntent(AppHolder.getInstance(), true)).setup().get();
    }

    /** Submits on the page and confirms, returning the confirm dialog. */
    private ConfirmDialogFragment submit(AccountLogoutFragment page) {
        page.getView().findViewById(R.id.submit_button).performClick();
        // The confirm dialog is added to the page's child fragment manager by a transaction, so
        // the looper must run before it can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) page.getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        TextView ok = confirm.getView().findViewById(R.id.btn_confirm);
        // Checking the label guards against confirming the wrong dialog.
        assertEquals("确认申请", ok.getText().toString());
        ok.performClick();
        return confirm;
    }

    @Test
    public void aConfirmedApplicationShowsTheCheckingPage() {
        int idx = signIn("Ann");
        PhoneActivity host = openDeletion();

        submit(awaitPage(host, AccountLogoutFragment.class));

        // After a confirmed application the host swaps in the checking page, and the server
        // records the deletion as pending.
        await(() -> host.getSupportFragmentManager().findFragmentByTag("LogoutCheckingFragment") instanceof LogoutCheckingFragment);
        assertTrue(AccountRoutes.of(server).deletionPending(idx));
    }

    @Test
    public void aTipOnlyShowsItselfAndARefusedApplicationShowsTheServersMessage() {
        int idx = signIn("Ann");
        // Three screens opened before any application, each on the page to apply.
        PhoneActivity tippedHost = openDeletion(), second = openDeletion();
        AccountLogoutFragment first = awaitPage(openDeletion(), AccountLogoutFragment.class);
        AccountLogoutFragment again = awaitPage(second, AccountLogoutFragment.class);
        // A page built with a tip shows that tip on submit instead of filing an application.
        AccountLogoutFragment tipped = AccountLogoutFragment.newInstance("请先解绑手机");
        awaitPage(tippedHost, AccountLogoutFragment.class);
        // commitNow puts the tipped page in place synchronously, before submit looks for its
        // views.
        tippedHost.getSupportFragmentManager().beginTransaction().replace(R.id.edit_content_layout, tipped).commitNow();
        submit(tipped);
        awaitToast("请先解绑手机");
        assertFalse(AccountRoutes.of(server).deletionPending(idx));

        // The first page files the application. The second page, opened earlier and still showing
        // the apply form, then submits again.
        submit(first);
        await(() -> AccountRoutes.of(server).deletionPending(idx));
        submit(again);

        // The server refuses the duplicate with its own message, which is toasted. That host does
        // not switch to the checking page.
        awaitToast("注销申请审核中，请勿重复提交");
        assertNull(second.getSupportFragmentManager().findFragmentByTag("LogoutCheckingFragment"));
    }

    /** Opens account deletion once the application is reviewed, and returns the result it shows. */
    private static AccountLoginDF showResult(String msg) {
        PhoneActivity host = openDeletion();
        AccountLoginDF[] df = new AccountLoginDF[1];
        // The lambda stores the found dialog in the one-element array, since it cannot assign a
        // local, and also waits for its view.
        await(() -> (df[0] = (AccountLoginDF) host.findFragmentByTag("AccountLoginDF")) != null && df[0].getView() != null);
        assertEquals(msg, ((TextView) df[0].getView().findViewById(R.id.message_text)).getText().toString());
        return df[0];
    }

    @Test
    public void theResultDialogLogsOutOnlyAnApprovedApplication() {
        int idx = signIn("Ann");
        // Files the application through the API directly, blocking until its first result.
        AccountApi.logoutAccount(2, "").blockingFirst();

        // A refusal with its reason makes reopening show the fail title and the server's message.
        AccountRoutes.of(server).review(idx, false, "账号有未完成的订单");
        AccountLoginDF refused = showResult("账号有未完成的订单");
        PhoneActivity host = (PhoneActivity) refused.requireActivity();
        assertEquals(host.getString(R.string.account_logout_fail), ((TextView) refused.getView().findViewById(R.id.title_text)).getText().toString());
        // Confirming a refusal keeps the user signed in and starts nothing. The host returns to
        // the apply page, where a new application can be filed.
        refused.getView().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(User.get().isLogin());
        assertNull(shadowOf(host).getNextStartedActivity());
        submit(awaitPage(host, AccountLogoutFragment.class));
        await(() -> AccountRoutes.of(server).deletionPending(idx));

        AccountRoutes.of(server).review(idx, true, "账号已注销");
        AccountLoginDF approved = showResult("账号已注销");
        PhoneActivity approvedHost = (PhoneActivity) approved.requireActivity();
        assertEquals(host.getString(R.string.account_logout_success), ((TextView) approved.getView().findViewById(R.id.title_text)).getText().toString());
        // Confirming an approval signs the user out and starts LoginActivity from the host that
        // showed it.
        approved.getView().findViewById(R.id.confirm_button).performClick();

        assertFalse(User.get().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(approvedHost).getNextStartedActivity().getComponent().getClassName());
    }
}
