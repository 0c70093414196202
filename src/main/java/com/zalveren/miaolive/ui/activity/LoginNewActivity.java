package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.MobileActivity;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.listener.AccountStatusListener;
import com.zalveren.miaolive.listener.LoadingHost;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.NewLoginFinish;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.ui.fragment.AccountFreezeDialogFragment;
import com.zalveren.miaolive.ui.fragment.Login9158Fragment;
import com.zalveren.miaolive.ui.fragment.LoginFragment;
import com.zalveren.miaolive.ui.fragment.LoginVerifyCodeFragment;
import com.zalveren.miaolive.ui.fragment.WaitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The login screens besides one-click login: the normal login page, or the account and password
 * login ("9158"). The pages log in through it; a successful login opens home and ends it.
 */
public class LoginNewActivity extends MobileActivity implements LoadingHost, AccountStatusListener {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCOUNT = 1;
    /** The login type of the account and password login (0 is the tourist's). */
    public static final int LOGIN_TYPE_ACCOUNT = 5;

    private WaitDialog waitDialog;

    public static void goLoginNormal(Context context) {
        start(context, MODE_NORMAL);
    }

    public static void go9158Login(Context context) {
        start(context, MODE_ACCOUNT);
    }

    private static void start(Context context, int mode) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra("mode", mode);
        // A login screen that may be closed (adding an account) leaves this one closable too.
        intent.putExtra("isFlagBack", context instanceof LoginActivity && ((LoginActivity) context).isCanBack());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            boolean account = getIntent().getIntExtra("mode", MODE_NORMAL) == MODE_ACCOUNT;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_container, account ? new Login9158Fragment() : new LoginFragment())
                    .commit();
        }
    }

    public boolean isCanBack() {
        return getIntent().getBooleanExtra("isFlagBack", false);
    }

    /** The app's own account: its SMS code login page, which leads on to the password login. */
    public void skip9158LoginPage() {
        skipLoginType(new LoginVerifyCodeFragment());
    }

    /** Shows another login page; back returns to the current one. */
    public void skipLoginType(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void loginThirdUser(ThirdUser thirdUser, int platform) {
        UserSessionManager session = UserSessionManager.getInstance(this);
        session.setLoginListener(this);
        session.thirdLogin(thirdUser, platform, true);
    }

    /** Logs the app's own account in by its id and password; a refusal is toasted. */
    public void loginAccount(String idx, String password) {
        UserSessionManager session = UserSessionManager.getInstance(this);
        session.setLoginListener(this);
        session.setAutoLogin(false);
        session.login(idx, password, LOGIN_TYPE_ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The third-party SDKs answer the activity; the normal login page reads their results.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_container);
        if (fragment instanceof LoginFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loginResult(boolean success) {
        dismissWaitDialog();
    }

    @Override
    public void accountFreeze(int type) {
        AccountFreezeDialogFragment.newInstance(type).showDialog(getSupportFragmentManager());
    }

    @Subscribe
    public void onEvent(EventLogin eventLogin) {
        dismissWaitDialog();
    }

    @Subscribe
    public void onEvent(NewLoginFinish newLoginFinish) {
        finish();
    }

    @Override
    public void showWaitDialog() {
        // As LoginActivity's: a dialog already added or showing is dismissed instead.
        if (waitDialog == null) {
            waitDialog = new WaitDialog();
        }
        if (!waitDialog.isAdded() && !waitDialog.isShowing()) {
            waitDialog.showWithTag(getSupportFragmentManager(), WaitDialog.class.getSimpleName());
        } else {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }
}
