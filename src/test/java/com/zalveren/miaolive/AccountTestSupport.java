package com.zalveren.miaolive;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huodong.yanyu.R;
import com.tg.base.crypto.AesUtil;
import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.util.PrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts as a device has them: stored after past logins, and signed in by the app's own start.
 */
public abstract class AccountTestSupport extends AppTestSupport {

    /** Creates an account on the server and stores it on the device, as a past login would have. */
    protected int storeAccount(String nickname, long time) {
        int idx = server.store().addAccount("pw-" + nickname, nickname);
        String password = Base64.encodeToString(AesUtil.getInstance().encrypt("YOUR_AES_KEY_PLACEHOLDER_32BYTES".getBytes(), "pw-" + nickname), Base64.NO_WRAP);
        UserStore.getInstance(AppHolder.getInstance()).save(new SimpleUser(idx, password, 1, nickname, time));
        return idx;
    }

    /** Stores an account as the newest and starts the app, which logs it in and opens home. */
    protected int signIn(String nickname) {
        return signIn(storeAccount(nickname, System.currentTimeMillis()));
    }

    /** Starts the app, which logs in the newest stored account (idx) and opens home. */
    protected int signIn(int idx) {
        PrefsUtil.putLong("login_time", System.currentTimeMillis());
        PrefsUtil.putBoolean("showTipDialog", true);
        awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(idx, User.get().getIdx());
        return idx;
    }

    /** Whether the server got the socket command from the account. */
    protected boolean received(int cmd, int fromIdx) {
        return server.store().received().stream().anyMatch(r -> r.cmd() == cmd && r.fromIdx() == fromIdx);
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the app's account host to show a page of this type in its edit_content_layout. */
    protected static <T extends Fragment> T awaitPage(FragmentActivity host, Class<T> type) {
        Fragment[] page = new Fragment[1];
        await(() -> type.isInstance(page[0] = host.getSupportFragmentManager().findFragmentById(R.id.edit_content_layout))
                && page[0].getView() != null);
        return type.cast(page[0]);
    }
}
