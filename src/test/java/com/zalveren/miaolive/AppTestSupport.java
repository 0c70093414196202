package com.zalveren.miaolive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import backend.StandInServer;

import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.manager.SendUserManager;
import com.zalveren.miaolive.manager.FollowManager;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.manager.GameManager;
import com.zalveren.miaolive.manager.RoomTipManager;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.ChannelUtil;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.UrlUtil;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in backend and points the app at it through the debug page's settings (test
 * socket address, test domain), as a tester would.
 */
public abstract class AppTestSupport {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        resetSingletons();
        server = new StandInServer();
        server.start();
        PrefsUtil.putBoolean("open_test", true);
        PrefsUtil.putString("test_ip", "127.0.0.1");
        PrefsUtil.putInt("test_port", server.socketPort());
        PrefsUtil.putBoolean("isTestDomian", true);
        PrefsUtil.putString("test_doamin", server.httpAddress());
    }

    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        // Answers still on their way land in this test, not in the next one's start.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The app's singletons outlive a test's Application here; each test starts them anew. */
    private static void resetSingletons() throws Exception {
        User.set(null);
        UrlUtil.setBaseDomain(UrlUtil.DOMAINS[1]);
        Field store = UserStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        Field channel = ChannelUtil.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(ChannelUtil.getInstance(), null);
        GameManager.getGameList().clear();
        Field tips = RoomTipManager.class.getDeclaredField("shownAnchors");
        tips.setAccessible(true);
        ((Set<?>) tips.get(RoomTipManager.getInstance())).clear();
        Field follows = FollowManager.class.getDeclaredField("ids");
        follows.setAccessible(true);
        ((Set<?>) follows.get(FollowManager.getInstance())).clear();
        Field session = UserSessionManager.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        // A room a test left open keeps its gift recipients, and a test's login or room its gift catalog.
        SendUserManager.getInstance().getSendUsers().clear();
        Method catalog = GiftDataManager.class.getDeclaredMethod("onLoaded", List.class);
        catalog.setAccessible(true);
        catalog.invoke(GiftDataManager.getInstance(), List.of());
        // The last tap let through, on the clock of an earlier test, would drop this test's taps.
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, Long.MIN_VALUE / 2);
        // A bus whose main-thread delivery was cut off with the last test's looper delivers no more:
        // the app's bus is installed anew, with no handlers found for another test's bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.clearCaches();
        AppHolder.installEventBus();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets one of the manifest's meta-data, as another build flavour would have it. */
    protected static void setMetaData(String key, Object value) {
        AppHolder app = AppHolder.getInstance();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (value instanceof Boolean) {
            metaData.putBoolean(key, (Boolean) value);
        } else {
            metaData.putString(key, (String) value);
        }
    }

    /** Waits for the activity to start another one, and returns that intent. */
    protected static Intent awaitNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
