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
import com.zalveren.miaolive.model.LogoutStatus;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.fragment.accountLogout.AccountLoginDF;
import com.zalveren.miaolive.ui.fragment.accountLogout.AccountLogoutFragment;
import com.zalveren.miaolive.ui.fragment.accountLogout.LogoutCheckingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLogoutTest extends AccountTestSupport {

    /** Submits on the page and confirms, returning the confirm dialog. */
    private ConfirmDialogFragment submit(AccountLogoutFragment page) {
        page.getView().findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) page.getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        TextView ok = confirm.getView().findViewById(R.id.btn_confirm);
        assertEquals("确认申请", ok.getText().toString());
        ok.performClick();
        return confirm;
    }

    @Test
    public void aConfirmedApplicationShowsTheCheckingPage() {
        int idx = signIn("Ann");
        AccountLogoutFragment page = AccountLogoutFragment.newInstance("");
        HostActivity host = host(page);

        submit(page);

        await(() -> host.getSupportFragmentManager().findFragmentByTag("LogoutCheckingFragment") instanceof LogoutCheckingFragment);
        assertTrue(AccountRoutes.of(server).deletionPending(idx));
    }

    @Test
    public void aTipOnlyShowsItselfAndARefusedApplicationShowsTheServersMessage() {
        int idx = signIn("Ann");
        AccountLogoutFragment tipped = AccountLogoutFragment.newInstance("请先解绑手机");
        host(tipped);
        submit(tipped);
        awaitToast("请先解绑手机");
        assertFalse(AccountRoutes.of(server).deletionPending(idx));

        AccountLogoutFragment first = AccountLogoutFragment.newInstance("");
        host(first);
        submit(first);
        await(() -> AccountRoutes.of(server).deletionPending(idx));
        AccountLogoutFragment again = AccountLogoutFragment.newInstance("");
        HostActivity second = host(again);
        submit(again);

        awaitToast("注销申请审核中，请勿重复提交");
        assertNull(second.getSupportFragmentManager().findFragmentByTag("LogoutCheckingFragment"));
    }

    private AccountLoginDF showResult(HostActivity host) {
        LogoutStatus status = AccountApi.getLogoutStatus().blockingFirst();
        AccountLoginDF df = AccountLoginDF.newInstance(status.getStatus(), status.getMsg());
        df.showDialog(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(status.getMsg(), ((TextView) df.getView().findViewById(R.id.message_text)).getText().toString());
        return df;
    }

    @Test
    public void theResultDialogLogsOutOnlyAnApprovedApplication() {
        int idx = signIn("Ann");
        HostActivity host = host(AccountLogoutFragment.newInstance(""));
        AccountApi.logoutAccount(2, "").blockingFirst();

        AccountRoutes.of(server).review(idx, false, "账号有未完成的订单");
        AccountLoginDF refused = showResult(host);
        assertEquals(host.getString(R.string.account_logout_fail), ((TextView) refused.getView().findViewById(R.id.title_text)).getText().toString());
        refused.getView().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(User.get().isLogin());
        assertNull(shadowOf(host).getNextStartedActivity());

        AccountApi.logoutAccount(2, "").blockingFirst();
        AccountRoutes.of(server).review(idx, true, "账号已注销");
        AccountLoginDF approved = showResult(host);
        assertEquals(host.getString(R.string.account_logout_success), ((TextView) approved.getView().findViewById(R.id.title_text)).getText().toString());
        approved.getView().findViewById(R.id.confirm_button).performClick();

        assertFalse(User.get().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
