/*
 * Exercises phone binding hosted by PhoneActivity: a security-question step, then a finish step
 * that takes the number. Each step is a fragment the test awaits on the host, and enter fills its
 * input and presses next, so the steps must be driven in order. A second test calls the finish
 * step's error handler directly with a timeout IOException.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import backend.AccountRoutes;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AccountTestSupport;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PhoneActionTest extends AccountTestSupport {

    private static void enter(Fragment step, String text) {
        ((EditText) step.getView().findViewById(R.id.et_input)).setText(text);
        step.getView().findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void aWrongAnswerIsToldByItsOwnerAndTheRightOneBindsThePhoneAndLogsInAgain() {
        int idx = signIn("Ann");
        AccountRoutes.of(server).setSecurityAnswer(idx, "blue");
        PhoneActivity host = Robolectric.buildActivity(PhoneActivity.class, PhoneActivity.getIntent(AppHolder.getInstance(), false)).setup().get();
        PhoneActionCheckQuestionFragment question = awaitPage(host, PhoneActionCheckQuestionFragment.class);

        // red does not match the stored answer blue, so the same question fragment stays and is
        // reused for the second try.
        enter(question, "red");
        awaitToast("密保答案错误");

        enter(question, "blue");
        // The right answer moves the host on to the finish step, which receives the phone number.
        enter(awaitPage(host, PhoneActionFinishFragment.class), "13800000000");

        Intent next = awaitNextActivity(host);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The number must be stored on the server, not only shown in the UI.
        assertEquals("13800000000", AccountRoutes.of(server).phone(idx));
        awaitToast(host.getString(R.string.phone_bind_success));
        assertTrue(User.get().isBindPhone());
        // After binding, the host has started HomeActivity and is finishing itself.
        assertTrue(host.isFinishing());
    }

    @Test
    public void aRequestThatGotNoAnswerIsToldAsANetworkError() throws Throwable {
        // No activity is built here; the handler alone must turn the timeout into the network
        // error toast.
        PhoneActionFinishErrorHandler.INSTANCE.accept((Object) new IOException("timeout"));

        awaitToast(AppHolder.getInstance().getString(R.string.network_error));
    }
}
