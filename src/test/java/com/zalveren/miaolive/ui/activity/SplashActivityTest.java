package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.tg.base.crypto.AesUtil;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.fragment.SplashTipDF;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {

    private SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAgreeingToTheTipLogsInATouristAndOpensHome() {
        SplashActivity splash = startSplash();
        SplashTipDF[] tip = new SplashTipDF[1];
        await(() -> (tip[0] = (SplashTipDF) splash.getSupportFragmentManager().findFragmentByTag("SplashTipDF0")) != null
                && tip[0].getView() != null);

        tip[0].binding.btnSplashTipSend.performClick();

        Intent next = awaitNextActivity(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefsUtil.getBoolean("showTipDialog", false));
        assertTrue(User.get().isTourist());
    }

    @Test
    public void disagreeingShowsTheSecondTipWhoseExitEndsTheApp() {
        SplashActivity splash = startSplash();
        SplashTipDF[] tip = new SplashTipDF[1];
        await(() -> (tip[0] = (SplashTipDF) splash.getSupportFragmentManager().findFragmentByTag("SplashTipDF0")) != null
                && tip[0].getView() != null);
        tip[0].binding.btnSplashTipCancel.performClick();
        await(() -> (tip[0] = (SplashTipDF) splash.getSupportFragmentManager().findFragmentByTag("SplashTipDF1")) != null
                && tip[0].getView() != null);

        tip[0].binding.btnSplashTipCancel.performClick();

        assertTrue(splash.isFinishing());
        assertTrue(!PrefsUtil.getBoolean("showTipDialog", false));
    }

    @Test
    public void loginRequiredBuildOpensTheLoginPageWhichFallsBackToTheNormalLogin() throws Exception {
        AppHolder app = AppHolder.getInstance();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putBoolean("LOGIN_REQUIRED", true);

        Intent next = awaitNextActivity(startSplash());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = launch(next);
        Intent normal = awaitNextActivity(login);

        assertEquals(LoginNewActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals(LoginNewActivity.MODE_NORMAL, normal.getIntExtra("mode", -1));
        assertTrue(login.isFinishing());
    }

    private int storeAccount(long loginTime) {
        int idx = server.store().addAccount("secret", "Ann");
        String password = Base64.encodeToString(AesUtil.getInstance().encrypt("YOUR_AES_KEY_PLACEHOLDER_32BYTES".getBytes(), "secret"), Base64.NO_WRAP);
        UserStore.getInstance(AppHolder.getInstance()).save(new SimpleUser(idx, password, 1, "Ann", loginTime));
        PrefsUtil.putLong("login_time", loginTime);
        PrefsUtil.putBoolean("showTipDialog", true);
        return idx;
    }

    @Test
    public void storedUserWithinSevenDaysLogsInAgain() {
        int idx = storeAccount(System.currentTimeMillis() - 6L * 24 * 3600 * 1000);

        Intent next = awaitNextActivity(startSplash());

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(idx, User.get().getIdx());
        assertEquals(1, User.get().getLoginType());
    }

    @Test
    public void storedUserPastSevenDaysIsNotLoggedInAgain() {
        int idx = storeAccount(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);

        Intent next = awaitNextActivity(startSplash());

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(idx, User.get().getIdx());
        assertTrue(User.get().isTourist());
    }

    @Test
    public void failedDomainLookupFallsBackToTheDefaultDomainAndGoesOn() {
        PrefsUtil.putBoolean("showTipDialog", true);
        UrlUtil.setBaseDomain("");
        server.store().setDomainLookupFails(true);

        Intent next = awaitNextActivity(startSplash());

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlUtil.DOMAINS[1], UrlUtil.getBaseDomain());
        assertTrue(server.store().requests().get(0).startsWith("/Domain/Info"));
    }
}
