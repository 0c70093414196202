/*
 * Robolectric tests of kid mode: the daily tip on the home screen, a tip check made before the kid
 * status is known, the guardian-password lock, and the find-password page. Users are signed in by
 * setting User directly, and the server's store supplies passwords and records requests. await
 * drives the main looper until the app's requests and screens catch up. The kid screens are
 * started from the intents that KidManager asks for, through launch.
 */
package com.zalveren.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.tencent.mmkv.MMKV;
import com.zalveren.kid.view.KidActivity;
import com.zalveren.kid.view.KidTipDF;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class KidModeTest extends AppTestSupport {

    /**
     * Sets the current user from JSON holding just an idx and loginType 1, without any login
     * screen or request.
     */
    private void signIn(int idx) {
        User.set(new Gson().fromJson("{\"idx\": " + idx + ", \"loginType\": 1}", User.class));
    }

    @Test
    public void homeShowsTheKidTipOnceADay() {
        signIn(20001);
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> first.getSupportFragmentManager().findFragmentByTag(KidTipDF.class.getSimpleName()) != null);

        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A single 10 ms looper pass, which gives the second home its chance to add a tip before
        // the check.
        await(() -> true);

        assertNull(second.getSupportFragmentManager().findFragmentByTag(KidTipDF.class.getSimpleName()));
    }

    @Test
    public void aTipCheckMadeBeforeTheKidStatusIsKnownEndsInItsCallbackOnTheMainThread() throws Exception {
        signIn(20004);
        // Today's tip was shown already, so the deferred check shows none and calls back.
        MMKV.defaultMMKV().putString("tg_kid_time", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())).apply();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Marks KidManager as not yet initialized, through reflection, so the init below starts
        // over and the check after it runs before the status is known.
        Field initialized = KidManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(KidManager.INSTANCE, false);
        List<Boolean> onMainThread = new ArrayList<>();

        KidManager.INSTANCE.init(0, "Live", "20004", "", KidActivity.class);
        // The check answers false at once, and the callback records whether it ran on the main
        // looper.
        assertFalse(KidManager.INSTANCE.checkAndShowTip(home, home.getSupportFragmentManager(),
                () -> onMainThread.add(Looper.myLooper() == Looper.getMainLooper())));
        await(() -> !onMainThread.isEmpty());

        // Exactly one callback, made on the main thread.
        assertEquals(List.of(true), onMainThread);
    }

    @Test
    public void theAntiAddictionLockRefusesAWrongGuardianPasswordAndOpensForTheRightOne() throws Exception {
        signIn(20002);
        // Gives platform 0, user "20002" the guardian password 1234 on the server, so the lock has
        // a password to check against.
        server.store().setKidPassword(0, "20002", "1234");
        KidManager.INSTANCE.init(0, "Live", "20002", "", KidActivity.class);
        // Waits for KidManager's status request to reach the server before opening the lock.
        await(() -> server.store().requests().stream().anyMatch(r -> r.startsWith("/Kid/Status")));
        KidManager.INSTANCE.openAntiAddiction(AppHolder.getInstance(), 0);
        Intent lock = shadowOfApp().getNextStartedActivity();
        // The started intent must carry type 1.
        assertEquals(1, lock.getIntExtra("type", -1));
        KidActivity kid = launch(lock);
        await(() -> kid.findViewById(R.id.etPwd) != null);

        ((EditText) kid.findViewById(R.id.etPwd)).setText("4321");
        kid.findViewById(R.id.btn_next).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password leaves the lock open and shows the error toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(kid.isFinishing());

        ((EditText) kid.findViewById(R.id.etPwd)).setText("1234");
        kid.findViewById(R.id.btn_next).performClick();
        // The right password finishes the activity.
        await(kid::isFinishing);
        assertTrue(kid.isFinishing());
    }

    @Test
    public void theFindPasswordPageNamesTheMailAddress() throws Exception {
        signIn(20003);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the status request has reached the server and KidManager reports the user as
        // not protected.
        await(() -> server.store().requests().stream().anyMatch(r -> r.startsWith("/Kid/Status")) && !KidManager.INSTANCE.isProtected());
        KidManager.INSTANCE.openAntiAddiction(home, 0);
        KidActivity kid = launch(shadowOfApp().getNextStartedActivity());
        await(() -> kid.findViewById(R.id.tv_find_pwd) != null);

        kid.findViewById(R.id.tv_find_pwd).performClick();
        await(() -> kid.findViewById(R.id.email) != null);

        // The page's text must name the kid_email address from the app's resources inside its mail
        // sentence.
        assertTrue(((TextView) kid.findViewById(R.id.email)).getText().toString()
                .contains("发送邮件至" + home.getString(R.string.kid_email) + "，"));
    }

    /**
     * Robolectric's shadow of the app, whose recorded activity starts these tests read.
     */
    private static org.robolectric.shadows.ShadowApplication shadowOfApp() {
        return org.robolectric.Shadows.shadowOf(AppHolder.getInstance());
    }
}
