/*
 * Robolectric tests open AuthLoginActivity for a signed-in user and press its login button. With
 * the session's own token, the activity finishes with RESULT_OK and hands back the idx as a string
 * together with the token the server recorded as issued. With a token the server never issued, it
 * stays open, shows a toast, and the server's issued token is left as it was. signIn("Ann")
 * returns the idx of a user whose nickname the screen shows.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import backend.AccountRoutes;

import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.AccountTestSupport;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthLoginActivityTest extends AccountTestSupport {

    /** Opens the screen as the calling app's explicit intent would, on a device that has the app's icon. */
    private AuthLoginActivity open() {
        AppHolder app = AppHolder.getInstance();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.RED));
        return Robolectric.buildActivity(AuthLoginActivity.class, new Intent()).setup().get();
    }

    @Test
    public void authorisingHandsTheIdxAndAnIssuedTokenBackToTheCallingApp() {
        int idx = signIn("Ann");
        AuthLoginActivity activity = open();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().toString());

        activity.findViewById(R.id.helper_btn_login).performClick();
        // Finishing happens asynchronously after the click, so the test waits for it before
        // reading the result.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(String.valueOf(idx), result.getStringExtra("idx"));
        assertEquals(AccountRoutes.of(server).authorizedToken(idx), result.getStringExtra("token"));
    }

    @Test
    public void aTokenThatIsNotTheSessionsIsRefusedAndNothingIsHandedBack() {
        int idx = signIn("Ann");
        // A first, genuine authorisation gives the server an issued token to compare against
        // afterwards.
        AuthLoginActivity first = open();
        first.findViewById(R.id.helper_btn_login).performClick();
        await(first::isFinishing);
        String issued = AccountRoutes.of(server).authorizedToken(idx);

        // The replacement user has the same idx and nickname as the signed-in account but a token
        // the server never issued.
        User.set(new Gson().fromJson("{\"idx\": " + idx + ", \"nickname\": \"Ann\", \"token\": \"forged\"}", User.class));
        AuthLoginActivity activity = open();
        activity.findViewById(R.id.helper_btn_login).performClick();

        // awaitToast waits for a toast with this text, which the refusal shows instead of
        // finishing.
        awaitToast("请先登录");
        assertFalse(activity.isFinishing());
        // The refused attempt must neither replace nor clear the token issued earlier.
        assertEquals(issued, AccountRoutes.of(server).authorizedToken(idx));
    }
}
