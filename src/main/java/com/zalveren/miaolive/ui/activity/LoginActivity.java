/*
 * Runs login through the OneLogin SDK: startOneLogin opens its authorization page, a successful
 * token is exchanged on OneLoginTokenThread through AccountApi.oneLogin, and the resulting
 * ThirdUser is logged in through UserSessionManager with this activity as listener. Other login
 * ways appear as a custom view inside the authorization page or as a fragment tagged
 * other_login_way. An OtherWayLogin event that sets loginType to 1 makes the next onActivityResult
 * remove that fragment and restart the one-tap flow. EventBus events close the wait dialog or the
 * activity, and the accountFreeze callback shows the freeze dialog.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.MobileActivity;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.listener.AccountStatusListener;
import com.zalveren.miaolive.listener.LoadingHost;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.NewLoginFinish;
import com.zalveren.miaolive.model.OtherWayLogin;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.AccountFreezeDialogFragment;
import com.zalveren.miaolive.ui.fragment.OtherLoginWayFragment;
import com.zalveren.miaolive.ui.fragment.WaitDialog;
import com.zalveren.miaolive.ui.view.OtherLoginWayView;
import com.zalveren.miaolive.util.OneLoginConfigUtil;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.ScreenUtil;
import com.zalveren.miaolive.util.WindowUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MobileActivity implements LoadingHost, AccountStatusListener {

    /**
     * Set by OtherWayLogin events and reset to 0 in onActivityResult.
     */
    private int loginType;
    private WaitDialog waitDialog;
    /**
     * Set once a token arrives; onBackPressed then also dismisses the authorization page.
     */
    private boolean oneLoginSuccess;
    /**
     * Comes from the isFlagBack extra, and callers read it through isCanBack.
     */
    private boolean canBack = false;
    private String blockContent;
    private OtherLoginWayView otherLoginWayView;


    private void startOneLogin() {
        // Any authorization page still open is dismissed before a new one is requested, so
        // restarting from onActivityResult doesn't stack pages.
        OneLoginHelper.with().dismissAuthActivity();
        OneLoginThemeConfig.Builder builder = new OneLoginThemeConfig.Builder();
        // The privacy checkbox starts from the stored choice, which onPrivacyCheckBoxClick below
        // keeps up to date.
        boolean privacyChecked = PrefsUtil.getBoolean("login_agree_one", false);
        OneLoginConfigUtil.applyTheme(builder, privacyChecked);
        OneLoginHelper.with().addOneLoginRegisterViewConfig("other_way", OneLoginConfigUtil.getOtherWayConfig(this));

        OneLoginHelper.with().requestToken(builder.build(), new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject object) {
                try {
                    if (object.getInt("status") == 200) {
                        // 获取token成功
                        oneLoginSuccess = true;
                        String pid = object.getString("process_id");
                        String token = object.getString("token");
                        // optString tolerates a missing authcode, but a missing process_id or
                        // token throws and lands in the catch below, so no thread starts.
                        String authcode = object.optString("authcode");
                        // The token is exchanged off the main thread, on OneLoginTokenThread.
                        new OneLoginTokenThread(pid, token, authcode).start();
                    } else {
                        int code = object.getInt("errorCode");
                        // For the two listed error codes the activity finishes after 100 ms unless
                        // it is already finishing; every other code switches to the normal login
                        // screen and finishes at once.
                        if ((code == -20302 || code == -20301) && !isFinishing()) {
                            new Handler().postDelayed(() -> finishLogin(), 100);
                        } else if (code != -20302 && code != -20301) {
                            //用其他登录方式
                            LoginNewActivity.goLoginNormal(LoginActivity.this);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void finishLogin() {
                finish();
            }

            @Override
            public void onPrivacyCheckBoxClick(boolean isCheck) {
                super.onPrivacyCheckBoxClick(isCheck);
                // The helper's state is read in place of the argument. The preference is written
                // only when it differs from the stored value.
                isCheck = OneLoginHelper.with().isPrivacyChecked();
                if (PrefsUtil.getBoolean("login_agree_one", false) != isCheck) {
                    PrefsUtil.putBoolean("login_agree_one", isCheck);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowUtil.setTranslucentStatus(getWindow());
            WindowUtil.setLightStatusBar(getWindow());
        }
        // Registered here so the @Subscribe handlers below receive EventLogin, NewLoginFinish and
        // OtherWayLogin.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Without an Intent no extras are read and one-tap login never starts.
        if (intent == null) {
            return;
        }

        canBack = intent.getBooleanExtra("isFlagBack", false);
        blockContent = intent.getStringExtra("user_block_content");
        int userBlockType = intent.getIntExtra("user_block", 0);
        // Only this block type shows the freeze dialog with the passed content; one-tap login
        // still starts afterwards.
        if (userBlockType == 10021) {
            showAccountFreezeDialog(blockContent);
        }

        startOneLogin();
    }

    private void showAccountFreezeDialog(String blockContent) {
        AccountFreezeDialogFragment dialogFragment = new AccountFreezeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_block_content", blockContent);
        dialogFragment.setArguments(bundle);
        dialogFragment.showDialog(getSupportFragmentManager());
    }

    public boolean isCanBack() {
        return canBack;
    }

    @Override
    public void loginResult(boolean success) {
        dismissWaitDialog();
    }

    /**
     * This activity becomes the session's login listener, so loginResult closes the wait dialog
     * whether login succeeded or not.
     */
    public void loginThirdUser(ThirdUser thirdUser, int platform) {
        UserSessionManager session = UserSessionManager.getInstance(this);
        session.setLoginListener(this);
        session.thirdLogin(thirdUser, platform, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to the other_login_way fragment, then to otherLoginWayView, then to
        // the superclass.
        Fragment fragment = findFragmentByTag("other_login_way");
        if (fragment instanceof OtherLoginWayFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // When the last OtherWayLogin event set loginType to 1, the fragment is removed, loginType
        // is reset and the one-tap page is requested again.
        if (loginType == 1) {
            if (fragment != null) {
                // commitNowAllowingStateLoss removes the fragment at once, even after state has
                // been saved.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
            loginType = 0;
            startOneLogin();
        }
        if (otherLoginWayView != null) {
            otherLoginWayView.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (oneLoginSuccess) {
            OneLoginHelper.with().dismissAuthActivity();
        }
        super.onBackPressed();
    }

    /**
     * The authorization page is dismissed before the password login screen opens.
     */
    public void goPwdLogin() {
        OneLoginHelper.with().dismissAuthActivity();
        LoginNewActivity.go9158Login(this);
    }

    @Override
    protected void onDestroy() {
        if (otherLoginWayView != null) {
            // The view is released and detached from its parent; removeAllViews empties that whole
            // parent.
            otherLoginWayView.release();
            if (otherLoginWayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) otherLoginWayView.getParent()).removeAllViews();
            }
        }

        Fragment fragment = findFragmentByTag("other_login_way");
        if (fragment instanceof OtherLoginWayFragment) {
            ((OtherLoginWayFragment) fragment).releaseResources();
        }

        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventLogin eventLogin) {
        dismissWaitDialog();
    }

    @Subscribe
    public void onEvent(NewLoginFinish newLoginFinish) {
        finish();
    }

    @Subscribe
    public void onEvent(OtherWayLogin otherWayLogin) {
        loginType = otherWayLogin.LoginType;
    }

    @Override
    public void accountFreeze(int type) {
        AccountFreezeDialogFragment.newInstance(type).showDialog(getSupportFragmentManager());
    }

    @Override
    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog();
        }
        // Calls alternate: when the dialog is already added or showing, this call dismisses it
        // instead of showing it.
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

    public AuthRegisterViewConfig getOtherWayViewConfig() {
        if (otherLoginWayView == null) {
            otherLoginWayView = new OtherLoginWayView(this);
            // Created once as a full-width row 120 dp tall, pinned to the bottom with an 80 dp
            // bottom margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(120.f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 0, ScreenUtil.dp2px(80.f));
            otherLoginWayView.setLayoutParams(layoutParams);
        }
        // An Android view can have only one parent, so it is detached before being handed to a new
        // authorization page.
        if (otherLoginWayView.getParent() instanceof ViewGroup) {
            ((ViewGroup)otherLoginWayView.getParent()).removeAllViews();
        }
        return new AuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setView(otherLoginWayView)
                .build();
    }

    class OneLoginTokenThread extends Thread {
        String authCode;
        String processId;
        String token;

        public OneLoginTokenThread(String processId, String token, String authCode) {
            this.processId = processId;
            this.token = token;
            this.authCode = authCode;
        }

        @Override
        public void run() {
            super.run();
            io.reactivex.rxjava3.disposables.Disposable disposable = AccountApi.oneLogin(processId, token, authCode).subscribe(thirdUser -> onUserLoaded(thirdUser), throwable -> {
                // On failure the error message is toasted and the SDK's loading indicator is
                // stopped.
                ToastUtil.show(throwable.getMessage());
                OneLoginHelper.with().stopLoading();
            });
            // The subscription is kept through the activity's addDisposable; the thread itself
            // ends once run returns.
            addDisposable(disposable);
        }

        private void onUserLoaded(ThirdUser thirdUser) throws Throwable {
            // A null user is ignored; otherwise login continues with platform 4.
            if (thirdUser != null) {
                loginThirdUser(thirdUser, 4);
            }
        }
    }
}
