package com.zalveren.miaolive.manager;

import android.content.Context;
import android.util.Base64;

import com.tg.base.crypto.AesUtil;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.listener.AccountStatusListener;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.NewLoginFinish;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.HomeActivity;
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
}
