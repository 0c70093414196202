/*
 * Tests the login screens reached from the splash when the LOGIN_REQUIRED metadata is set. The
 * @Before step passes through SplashActivity and the activity it starts, reaches LoginNewActivity,
 * and waits for its LoginFragment. The tap helper advances the main looper 600 ms before each
 * click so ClickUtil's double-tap guard accepts it. The tests cover SMS-code login, the region
 * picker, the agreement gate, account and password login, and the portrait taps that open the
 * debug page.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.LoginRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;
import com.zalveren.miaolive.ui.activity.SelectGloalRoamingActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.ui.debug.MiaoDebugActivity;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest extends AppTestSupport {
    private LoginNewActivity page;

    @Before
    public void openLoginPage() throws Exception {
        // The double-tap guard's last tap belongs to an earlier test's clock.
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        // lastClickTime is a private static, so reflection is the only way to reset it between
        // tests.
        last.setAccessible(true);
        // A negative last tap means the first tap of this test passes the guard whatever the clock
        // reads.
        last.setLong(null, -500);
        setMetaData("LOGIN_REQUIRED", true);
        // Each activity is launched only after the previous one has started it, which lands on
        // LoginNewActivity two steps after the splash.
        Activity login = launch(awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        page = launch(awaitNextActivity(login));
        awaitPage(LoginFragment.class);
    }

    private <T extends Fragment> void awaitPage(Class<T> type) {
        await(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.login_container);
            // The fragment must also have a view, or findViewById on the page could miss its
            // widgets.
            return type.isInstance(f) && f.getView() != null;
        });
    }

    /** Taps a view as a person would: well after the last tap. */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        page.findViewById(id).performClick();
    }

    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void openCodePage() {
        tap(R.id.agree_select);
        tap(R.id.iv_9158); // outside Chinese the first tap shows the other logins
        assertEquals(View.VISIBLE, page.findViewById(R.id.more_login_layout).getVisibility());
        // The second tap on the same button opens the verification-code page.
        tap(R.id.iv_9158);
        awaitPage(LoginVerifyCodeFragment.class);
    }

    private void setText(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private String sendCode(String phone) {
        setText(R.id.et_phone, phone);
        tap(R.id.tv_send_code);
        // The send button is disabled once the code request goes out, which signals that the
        // server has issued a code.
        await(() -> !page.findViewById(R.id.tv_send_code).isEnabled());
        // Reads back the code the server issued for this phone number.
        return LoginRoutes.issuedCode(server, phone);
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenLogsInThePhonesAccount() {
        openCodePage();
        String code = sendCode("13800138000");

        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        setText(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertTrue(page.findViewById(R.id.btn_login).isEnabled());
        tap(R.id.btn_login);
        awaitToast("wrong verification code");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(User.get().isLogin());

        setText(R.id.et_code, code);
        tap(R.id.btn_login);

        assertEquals(HomeActivity.class.getName(), awaitNextActivity(page).getComponent().getClassName());
        // A new account made by SMS login gets the phone number masked as its nickname, here
        // 138****8000.
        assertEquals("138****8000", User.get().getNickname());
        // SMS-code login records login type 13.
        assertEquals(13, User.get().getLoginType());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aMainlandCodeNeedsAMainlandMobileNumberAndAnotherCodeCanBePicked() throws Exception {
        openCodePage();
        setText(R.id.et_phone, "98765432");
        tap(R.id.tv_send_code);
        // An eight-digit number fails the mainland mobile format check, and no /Captcha request is
        // sent.
        awaitToast(page.getString(R.string.input_right_format_phone));
        assertTrue(server.store().requests().stream().noneMatch(r -> r.startsWith("/Captcha")));

        tap(R.id.tv_global_roaming);
        Intent pick = shadowOf(page).getNextStartedActivity();
        SelectGloalRoamingActivity roaming = launch(pick);
        ((ViewGroup) roaming.findViewById(R.id.roam_list)).getChildAt(1).performClick(); // +852
        ShadowActivity picked = shadowOf(roaming);
        // The picker's result is handed back to the login page by hand, using the result code and
        // intent the picker set.
        shadowOf(page).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());

        assertEquals("+852", ((TextView) page.findViewById(R.id.tv_global_roaming)).getText().toString());
        // With +852 chosen, the same eight-digit number passes and a code is issued.
        assertNotNull(sendCode("98765432"));
    }

    @Test
    public void agreementBlocksTheLoginButtonsUntilAgreedThenQqAndWechatSayTheyAreMissing() {
        tap(R.id.iv_qq);
        // Before agreeing, every login button only asks the user to agree.
        awaitToast(page.getString(R.string.please_agree_agreement));

        tap(R.id.agree_select);
        assertTrue(page.findViewById(R.id.agree_select).isSelected());
        // Agreeing is stored in PrefsUtil under key_login_agree.
        assertTrue(PrefsUtil.getBoolean("key_login_agree", false));

        tap(R.id.iv_qq);
        // The QQ failure toast prefixes the SDK's error code, -6, to its message.
        awaitToast("-6:QQ is not installed");
        tap(R.id.iv_wx);
        awaitToast(page.getString(R.string.register_weixin_fail));
        assertFalse(User.get().isLogin());
    }

    @Test
    public void accountPageLogsInByIdAndPasswordAndToastsARefusal() {
        int idx = server.store().addAccount("secret", "Ann");
        openCodePage();
        tap(R.id.tv_account_login);
        awaitPage(Login9158Fragment.class);
        // The account page takes the numeric idx as the account id.
        setText(R.id.et_account, String.valueOf(idx));

        setText(R.id.et_password, "guess");
        tap(R.id.btn_login);
        // A wrong password toasts the server's refusal and starts no activity.
        awaitToast("wrong account or password");
        assertNull(shadowOf(page).getNextStartedActivity());

        setText(R.id.et_password, "secret");
        tap(R.id.btn_login);

        assertEquals(HomeActivity.class.getName(), awaitNextActivity(page).getComponent().getClassName());
        assertEquals(idx, User.get().getIdx());
        // Logging in with an id and password records LOGIN_TYPE_ACCOUNT as the login type.
        assertEquals(LoginNewActivity.LOGIN_TYPE_ACCOUNT, User.get().getLoginType());
    }

    @Test
    public void fiveTapsOnThePortraitOpenTheDebugPage() throws Exception {
        // The taps are counted against the device's uptime, which is long past 3 s on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Four taps are not enough to open anything.
        for (int i = 0; i < 4; i++) {
            tap(R.id.portrait);
        }
        assertNull(shadowOf(page).getNextStartedActivity());

        // The fifth tap opens MiaoDebugActivity, whose title is "喵!".
        tap(R.id.portrait);

        Intent debug = shadowOf(page).getNextStartedActivity();
        assertEquals(MiaoDebugActivity.class.getName(), debug.getComponent().getClassName());
        MiaoDebugActivity screen = launch(debug);
        assertEquals("喵!", screen.getTitle().toString());
    }
}
