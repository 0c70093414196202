/*
 * Exercises the splash screen's startup decisions against the test server: the first-launch
 * consent tips, a login-required build, deep links when the screen is not the task root, update
 * prompts, startup ads, the review-channel audit state, automatic login from a stored account, and
 * the domain-lookup fallback. Most tests set preferences, build metadata or server state, start
 * the splash, then wait for the next started activity and check where it leads. startAgreed marks
 * consent as given so startup runs past the tips. storeAccount also saves an encrypted account and
 * its login time for the automatic-login paths.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.util.Base64;

import com.huodong.yanyu.R;
import com.tg.base.crypto.AesUtil;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.fragment.SplashTipDF;
import com.zalveren.miaolive.ui.fragment.UpdateDF;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {

    private SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAgreeingToTheTipLogsInATouristAndOpensHome() {
        SplashActivity splash = startSplash();
        SplashTipDF[] tip = new SplashTipDF[1];
        // The first consent tip is tagged with suffix 0. The second, shown after declining, is
        // tagged with suffix 1.
        await(() -> (tip[0] = (SplashTipDF) splash.getSupportFragmentManager().findFragmentByTag("SplashTipDF0")) != null
                && tip[0].getView() != null);

        tip[0].binding.btnSplashTipSend.performClick();

        Intent next = awaitNextActivity(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing records consent under showTipDialog and signs in a tourist account.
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

        // Declining the second tip as well finishes the splash without recording consent.
        tip[0].binding.btnSplashTipCancel.performClick();

        assertTrue(splash.isFinishing());
        assertTrue(!PrefsUtil.getBoolean("showTipDialog", false));
    }

    @Test
    public void loginRequiredBuildOpensTheLoginPageWhichFallsBackToTheNormalLogin() throws Exception {
        // Build metadata that sends the splash to the login screen instead of home.
        setMetaData("LOGIN_REQUIRED", true);

        Intent next = awaitNextActivity(startSplash());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = launch(next);
        Intent normal = awaitNextActivity(login);

        assertEquals(LoginNewActivity.class.getName(), normal.getComponent().getClassName());
        // The login screen forwards to the new login in normal mode and finishes, leaving the base
        // domain at DOMAINS[1].
        assertEquals(LoginNewActivity.MODE_NORMAL, normal.getIntExtra("mode", -1));
        assertTrue(login.isFinishing());
        assertEquals(UrlUtil.DOMAINS[1], UrlUtil.getBaseDomain());
    }

    @Test
    public void notTheTaskRootRoutesTheLinkAndStops() {
        Uri link = Uri.parse("yanyu://room/10001");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link));
        // Set before setup, so the splash already counts as not the task root while it starts.
        shadowOf(controller.get()).setIsTaskRoot(false);

        SplashActivity splash = controller.setup().get();
        await(() -> true);

        assertTrue(splash.isFinishing());
        assertEquals(link, AppHolder.getInstance().getUri());
        // The link is parked on the application and the splash stops before sending any request.
        assertTrue(server.store().requests().isEmpty());
    }

    private SplashActivity startAgreed() {
        // Marks consent as given, so startup skips the tips.
        PrefsUtil.putBoolean("showTipDialog", true);
        return startSplash();
    }

    @Test
    public void aForcedUpdateStopsStartupOnItsTip() {
        // The true flag marks the update as forced, which hides the later button.
        server.store().setLatestVersion("2.0", true, "https://yanyu.example/app.apk", "Faster rooms");
        SplashActivity splash = startAgreed();
        UpdateDF[] update = new UpdateDF[1];
        await(() -> (update[0] = (UpdateDF) splash.getSupportFragmentManager().findFragmentByTag("UpdateDF")) != null
                && update[0].getView() != null);
        assertEquals(View.GONE, update[0].getView().findViewById(R.id.btn_update_later).getVisibility());

        update[0].getView().findViewById(R.id.btn_update_now).performClick();
        // Update now shows a further tip and opens the download with a VIEW intent.
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("UpdateTipDF") != null);

        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        // Only one activity is started, so startup does not go on to home behind the tip.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anUpdateLaterGoesOnThroughTheStartupAdToHome() {
        server.store().setLatestVersion("2.0", false, "https://yanyu.example/app.apk", "Faster rooms");
        // One startup ad, so the ad fragment appears after the update is deferred and before home.
        server.store().addStartupAd("", "", 1);
        SplashActivity splash = startAgreed();
        UpdateDF[] update = new UpdateDF[1];
        await(() -> (update[0] = (UpdateDF) splash.getSupportFragmentManager().findFragmentByTag("UpdateDF")) != null
                && update[0].getView() != null);

        update[0].getView().findViewById(R.id.btn_update_later).performClick();
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("SplashAdDF") != null);
        Intent next = awaitNextActivity(splash);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aReviewChannelStoresTheAuditStateAsChecking() {
        setMetaData("CHANNEL", "review");
        // The server reports the app as under audit, and the review channel makes startup ask for
        // that state.
        server.store().setAuditStatus(true);

        startAgreed();
        await(() -> AppHolder.getInstance().isChecking());

        // The audit state is read through a hidState request.
        assertTrue(server.store().requests().stream().anyMatch(r -> r.startsWith("/mxgj/hidState")));
    }

    @Test
    public void aReviewChannelWhoseAuditQueryFailsGoesOnWithoutAnUnhandledError() {
        setMetaData("CHANNEL", "review");
        // With the server stopped, every request fails, the audit query included.
        server.stop();
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // RxJava's global handler collects errors that no subscriber handled. It is reset in
        // finally so later tests get the default.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            Intent next = awaitNextActivity(startAgreed());
            // Waits another half second after navigation, so a late failure would still reach the
            // handler before the checks.
            long answered = System.currentTimeMillis() + 500;
            await(() -> System.currentTimeMillis() > answered);

            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // No unhandled errors, and the failed query leaves the app out of the checking state.
        assertEquals(List.of(), unhandled);
        assertFalse(AppHolder.getInstance().isChecking());
    }

    private int storeAccount(long loginTime) {
        return storeAccount(loginTime, "secret");
    }

    private int storeAccount(long loginTime, String storedPassword) {
        int idx = server.store().addAccount("secret", "Ann");
        // The password is AES-encrypted and Base64-encoded without line wraps. Passing a
        // storedPassword other than the server's makes the automatic login fail.
        String password = Base64.encodeToString(AesUtil.getInstance().encrypt("YOUR_AES_KEY_PLACEHOLDER_32BYTES".getBytes(), storedPassword), Base64.NO_WRAP);
        UserStore.getInstance(AppHolder.getInstance()).save(new SimpleUser(idx, password, 1, "Ann", loginTime));
        // The login time is also kept in preferences, and consent is marked given so startup
        // reaches the automatic login.
        PrefsUtil.putLong("login_time", loginTime);
        PrefsUtil.putBoolean("showTipDialog", true);
        return idx;
    }

    @Test
    public void storedUserWithinSevenDaysLogsInAgain() {
        // Six days ago is inside the seven-day window, so the stored account logs in again with
        // login type 1.
        int idx = storeAccount(System.currentTimeMillis() - 6L * 24 * 3600 * 1000);

        Intent next = awaitNextActivity(startSplash());

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(idx, User.get().getIdx());
        assertEquals(1, User.get().getLoginType());
    }

    @Test
    public void aRefusedAutoLoginOpensTheLoginPageAndIsReportedAtTheNextStart() {
        // The stored password no longer matches the server's, so the automatic login is refused.
        storeAccount(System.currentTimeMillis(), "changed elsewhere");

        Intent next = awaitNextActivity(startSplash());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The refusal is not reported during this startup.
        assertTrue(server.store().loginErrors().isEmpty());

        startSplash();
        // The report arrives on the next startup.
        await(() -> !server.store().loginErrors().isEmpty());

        assertTrue(server.store().loginErrors().get(0).contains("wrong account or password"));
    }

    @Test
    public void storedUserPastSevenDaysIsNotLoggedInAgain() {
        // Eight days ago is past the window, so startup signs in a tourist instead of the stored
        // account.
        int idx = storeAccount(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);

        Intent next = awaitNextActivity(startSplash());

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(idx, User.get().getIdx());
        assertTrue(User.get().isTourist());
    }

    @Test
    public void failedDomainLookupFallsBackToTheDefaultDomainAndGoesOn() {
        PrefsUtil.putBoolean("showTipDialog", true);
        // An empty base domain together with a failing lookup forces the fallback path.
        UrlUtil.setBaseDomain("");
        server.store().setDomainLookupFails(true);

        Intent next = awaitNextActivity(startSplash());

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlUtil.DOMAINS[1], UrlUtil.getBaseDomain());
        // The domain lookup is the first request startup sends.
        assertTrue(server.store().requests().get(0).startsWith("/Domain/Info"));
    }
}
