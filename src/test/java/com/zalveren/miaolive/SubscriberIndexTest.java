/*
 * Checks that the app's EventBus carries the generated subscriber index. Each class the index
 * lists must resolve to at least its listed handlers. A second test checks that a login made
 * through UserSessionManager finishes both login pages.
 */
package com.zalveren.miaolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubscriberIndexTest extends AppTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void theAppsBusCarriesTheIndexAndEveryEntryResolvesAgainstItsClass() throws Exception {
        // Relies on the bus's toString naming its index count; exactly one index must be
        // installed.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
        Field entries = MiaoLiveSubscriberIndex.class.getDeclaredField("SUBSCRIBER_INDEX");
        entries.setAccessible(true);
        Map<Class<?>, SubscriberInfo> index = (Map<Class<?>, SubscriberInfo>) entries.get(null);
        // The number of subscriber classes in the index; adding or removing a class with handlers
        // changes it.
        assertEquals(56, index.size());
        // The lookup register() makes (the class and its superclasses, through the index), which
        // throws when a listed handler is not declared in its class.
        Field finderField = EventBus.class.getDeclaredField("subscriberMethodFinder");
        finderField.setAccessible(true);
        Object finder = finderField.get(EventBus.getDefault());
        Method find = finder.getClass().getDeclaredMethod("findSubscriberMethods", Class.class);
        find.setAccessible(true);
        for (Map.Entry<Class<?>, SubscriberInfo> entry : index.entrySet()) {
            List<?> found = (List<?>) find.invoke(finder, entry.getKey());
            // At least, not equal, because the lookup also collects the handlers of superclasses,
            // which can exceed the class's own entry.
            assertTrue(entry.getKey().getName(), found.size() >= entry.getValue().getSubscriberMethods().length);
        }
    }

    @Test
    public void theLoginPagesCloseOnNewLoginFinishThroughTheIndex() throws Exception {
        // With login required the splash leads to LoginActivity, which then opens
        // LoginNewActivity.
        setMetaData("LOGIN_REQUIRED", true);
        Activity login = launch(awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        LoginNewActivity page = launch(awaitNextActivity(login));
        assertTrue(login instanceof LoginActivity);
        int idx = server.store().addAccount("secret", "Ann");

        UserSessionManager.getInstance(page).login(String.valueOf(idx), "secret", LoginNewActivity.LOGIN_TYPE_ACCOUNT);

        // Both pages must be finishing, the first login page as well as the page the login was
        // made from.
        await(() -> page.isFinishing() && login.isFinishing());
    }
}
