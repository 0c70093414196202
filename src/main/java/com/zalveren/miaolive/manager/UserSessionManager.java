package com.zalveren.miaolive.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.tg.base.crypto.AesUtil;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.listener.AccountStatusListener;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.NewLoginFinish;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.util.LoginErrorReporter;
import com.zalveren.miaolive.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Logs in through the socket and keeps the result: the signed-in User, the stored account (its
 * password encrypted) and the login time. The screen that asked last hears the result: the splash
 * goes on to home or to the login page; a login screen opens home.
 */
public class UserSessionManager {
    /** The key the stored passwords are encrypted with, as SplashActivity and SwitchAccountActivity read them. */
    private static final String KEY = "YOUR_AES_KEY_PLACEHOLDER_32BYTES";
    /** The socket command that ends the connection's login. */
    private static final int LOGOUT = 1001;
    private static UserSessionManager instance;

    private WeakReference<Context> host = new WeakReference<>(null);
    private AccountStatusListener loginListener;
    private boolean autoLogin;
    private boolean remember = true;
    private boolean pending;
    private String pendingPassword;
    private int pendingType;

    public static synchronized UserSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserSessionManager();
            EventBus.getDefault().register(instance);
        }
        instance.host = new WeakReference<>(context);
        return instance;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setLoginListener(AccountStatusListener listener) {
        this.loginListener = listener;
    }

    public void login(String idx, String password, int loginType) {
        pending = true;
        pendingPassword = password;
        pendingType = loginType;
        BaseSocket.getInstance().login(idx, password, loginType);
    }

    /** Logs a guest account in; remember keeps it among the stored accounts. */
    public void loginAsTourist(String idx, String password, int loginType, boolean autoLogin, boolean remember) {
        this.autoLogin = autoLogin;
        this.remember = remember;
        login(idx, password, loginType);
    }

    /** Logs in the account a third-party login resolved to; platform is the login type. */
    public void thirdLogin(ThirdUser user, int platform, boolean autoLogin) {
        this.autoLogin = autoLogin;
        login(String.valueOf(user.getIdx()), user.getPwd(), platform);
    }

    /**
     * Logs in a stored account the user switched to; on success home opens, as after any login.
     * Unless remember, the account is left for the caller to save (saveLogin).
     */
    public void switchLogin(String idx, String password, int loginType, boolean autoLogin, boolean remember) {
        this.autoLogin = autoLogin;
        this.remember = remember;
        login(idx, password, loginType);
    }

    /**
     * Keeps an account that has logged in: the login time, and the stored account (its password
     * encrypted) made the newest. An account not stored yet is stored only when remember;
     * autoLogin is kept as the session's, as a login keeps its own.
     */
    public void saveLogin(String idx, String password, int loginType, boolean autoLogin, boolean remember) {
        this.autoLogin = autoLogin;
        int id = Integer.parseInt(idx);
        long now = System.currentTimeMillis();
        PrefsUtil.putLong("login_time", now);
        UserStore store = UserStore.getInstance(AppHolder.getInstance());
        SimpleUser stored = null;
        for (SimpleUser user : store.getUsers()) {
            if (user.getIdx() == id) {
                stored = user;
            }
        }
        if (stored == null && !remember) {
            return;
        }
        String nickname = User.get().getIdx() == id || stored == null ? User.get().getNickname() : stored.getNickname();
        String encrypted = Base64.encodeToString(AesUtil.getInstance().encrypt(KEY.getBytes(), password), Base64.NO_WRAP);
        store.save(new SimpleUser(id, encrypted, loginType, nickname, now));
    }

    /**
     * Signs the current account out: the server is told over the socket, the session's user and
     * login time are cleared (so the next start does not log it in again), and the login page
     * opens in place of the app's screens.
     */
    public void logout() {
        BaseSocket.getInstance().sendMsg(LOGOUT);
        User.set(null);
        PrefsUtil.putLong("login_time", 0L);
        Context context = host.get() != null ? host.get() : AppHolder.getInstance();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        if (!pending) {
            return;
        }
        pending = false;
        Context context = host.get();
        if (event.isSuccess()) {
            User user = event.getUser();
            user.setLoginType(pendingType);
            User.set(user);
            // The gift catalog is there before any room opens, the user's own included.
            GiftDataManager.getInstance().setNeedRefresh(true);
            long now = System.currentTimeMillis();
            PrefsUtil.putLong("login_time", now);
            if (remember && context != null) {
                String password = Base64.encodeToString(AesUtil.getInstance().encrypt(KEY.getBytes(), pendingPassword), Base64.NO_WRAP);
                UserStore.getInstance(context).save(new SimpleUser(user.getIdx(), password, pendingType, user.getNickname(), now));
            }
            remember = true;
            if (loginListener != null) {
                loginListener.loginResult(true);
            }
            if (context instanceof SplashActivity) {
                ((SplashActivity) context).loginSuccess();
            } else if (context != null) {
                HomeActivity.startActivity(context, autoLogin, null);
                EventBus.getDefault().post(new NewLoginFinish());
            }
            return;
        }
        remember = true;
        if (context != null) {
            LoginErrorReporter.report(context, "login", pendingType, event.getMsg());
        }
        if (loginListener != null) {
            if (event.getCode() == 10021) {
                loginListener.accountFreeze(event.getCode());
            }
            loginListener.loginResult(false);
        }
        if (context instanceof SplashActivity) {
            ((SplashActivity) context).goLoginPage();
        } else if (!autoLogin) {
            ToastUtil.show(event.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameAuth auth) {
        User.get().setRealNameAuth(auth);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExInfo info) {
        User.get().setFirstCharge(info.getFirstCharge());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneBindInfo info) {
        User.get().setBindPhone(true);
    }

    /** A guest's state changed: the account's login type, by which it is a guest or not. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tourist tourist) {
        User.get().setLoginType(tourist.getLoginType());
    }

    /** The room's entry of the signed-in user (its join, 20005) gives its led. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        if (event.getMsgType() == 20005 && ((RoomUser) event.getMsgContent()).getIdx() == User.get().getIdx()) {
            User.get().setLed(((RoomUser) event.getMsgContent()).getLed());
        }
    }
}
