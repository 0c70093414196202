/*
 * Presents the login-choice screen: one button per login type plus an agreement checkbox, all of
 * them routed through onClick and then handleClick. handleClick debounces the tap, checks the
 * network and the agreement, stores a numeric loginType and starts the matching provider, delegate
 * or helper. The provider later reports back through onSuccess, onFail or onCancel. onSuccess
 * posts a signed request chosen by loginType and hands the returned ThirdUser to the host
 * LoginNewActivity. loginType is the state shared by the click, result routing, analytics and the
 * success request, so it is kept across recreation through the instance-state bundle.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.disposables.Disposable;

import com.app.ui.fragment.BaseFragment;
import com.geetest.onelogin.OneLoginHelper;
import com.google.android.gms.common.ConnectionResult;
import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.crypto.DigestUtil;
import com.tg.base.util.HttpRequest;
import com.tg.base.util.NetworkUtil;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.AnalyticsLogger;
import com.zalveren.miaolive.databinding.FragmentLoginNormalBinding;
import com.zalveren.miaolive.listener.LoadingHost;
import com.zalveren.miaolive.activityhook.ActivityDelegate;
import com.zalveren.miaolive.activityhook.DisabledLoginProvider;
import com.zalveren.miaolive.activityhook.FragmentLoginHelper;
import com.zalveren.miaolive.activityhook.LoginCallback;
import com.zalveren.miaolive.activityhook.LoginManager;
import com.zalveren.miaolive.activityhook.LoginProvider;
import com.zalveren.miaolive.activityhook.TencentLoginProvider;
import com.zalveren.miaolive.activityhook.WeiboLoginProvider;
import com.zalveren.miaolive.activityhook.WeixinLoginProvider;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.third.share.ShareCallbackHelper;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;
import com.zalveren.miaolive.ui.debug.MiaoDebugActivity;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.LoginErrorReporter;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener, LoginCallback {

    private FragmentLoginNormalBinding normalBinding;
    /**
     * Mirrors the "key_login_agree" preference; every login button checks it through notAgreed
     * before doing anything.
     */
    private boolean isCheckAgreement = false;
    /**
     * One of 0, 1, 2, 3, 6, 7, 8 or 11 as set in handleClick; onSuccess uses it to pick the
     * endpoint and onActivityResult uses it to pick which handler gets the result.
     */
    private int loginType;
    /**
     * Most recently created provider, released in onDestroyView; handleClick replaces it on each
     * tap, except that an existing WeixinLoginProvider is reused.
     */
    private LoginProvider loginProvider;
    /**
     * Stays null unless Play services reported SUCCESS in onCreate, and the iv_google branch
     * checks for that.
     */
    private FragmentLoginHelper fragmentLoginHelper;
    private ActivityDelegate activityDelegate;
    private LoginManager loginManager;
    private int playServicesStatus;
    /**
     * Set by the cast in onAttach, so a host of any other type fails with ClassCastException
     * there.
     */
    private LoginNewActivity loginNewActivity;

    // Timestamps of the last five taps on the portrait; five taps within 3 seconds open the debug page
    private long[] mHits = new long[5];
    /**
     * Starts true; becomes false once the extra login row has been revealed, after which taps on
     * iv_weibo and iv_9158 log in instead of expanding the row.
     */
    private boolean isMoreLoginCollapsed = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        loginNewActivity = (LoginNewActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        normalBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_normal, container,
            false);
        normalBinding.setClick(this);
        return normalBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no stored choice, AppUtil.isLoginAgreeDefault decides the initial checkbox state.
        isCheckAgreement = PrefsUtil.getBoolean("key_login_agree", AppUtil.isLoginAgreeDefault());
        normalBinding.agreeLayout.agreeSelect.setSelected(isCheckAgreement);
        normalBinding.agreeLayout.tvAgreeSign.setHtmlText(R.string.login_agree_sign);
        if (loginNewActivity.isCanBack()) {
            normalBinding.ivClose.setVisibility(View.VISIBLE);
        }

        // The flag lives on the fragment rather than the view, so a recreated view shows the row
        // again if it was already expanded.
        if (!isMoreLoginCollapsed) {
            showMoreLogin();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores loginType so that a result arriving after recreation is still routed to the
        // right branch in onActivityResult.
        if (savedInstanceState != null) {
            loginType = savedInstanceState.getInt("loginType");
        }
        // Availability is checked once here; the iv_google branch relies on both this status and
        // the helper created only on SUCCESS.
        playServicesStatus = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        if (playServicesStatus == ConnectionResult.SUCCESS) {
            fragmentLoginHelper = new FragmentLoginHelper(getActivity(), this);
        }
        // The delegate and the manager are built up front for the iv_facebook (6) and iv_twitter
        // (7) buttons, and the manager reports back through this fragment's LoginCallback methods.
        activityDelegate = new ActivityDelegate(this);

        loginManager = new LoginManager(getActivity());
        loginManager.setCallback(this);
    }

    @Override
    public void onClick(View view) {
        // While the row is collapsed and isLChinese is true, iv_weibo acts as the expand control:
        // the first tap reveals the row and swaps its icon without logging in, and later taps
        // reach handleClick as login type 3.
        if (view.getId() == R.id.iv_weibo && isMoreLoginCollapsed) {
            if (AppHolder.getInstance().isLChinese()) {
                showMoreLogin();
                isMoreLoginCollapsed = !isMoreLoginCollapsed;
            } else {
                handleClick(view);
            }
        } else {
            handleClick(view);
        }

    }

    public void handleClick(View view) {
        // The debounce and network check come before the switch, so they also apply to the
        // agreement checkbox and the portrait.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.show(R.string.network_error);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_9158:
                // Each login case checks the agreement first and returns without logging analytics
                // if the box is unchecked.
                if (notAgreed()) return;
                if (getActivity() == null) {
                    return;
                }
                // Opens the account login page for the sub app, for an already expanded row, or
                // when isLChinese; otherwise the first tap only expands the row, swaps this
                // button's icon and returns before analytics.
                if (AppUtil.isSubApp() || !isMoreLoginCollapsed || AppHolder.getInstance().isLChinese()) {
                    loginNewActivity.skip9158LoginPage();
                } else {
                    normalBinding.thirdLoginLayout.moreLoginLayout.setVisibility(View.VISIBLE);
                    isMoreLoginCollapsed = !isMoreLoginCollapsed;

                    ((ImageView) view).setImageResource(R.drawable.icon_logo_9158);
                    return;
                }

                loginType = 0;
                break;
            case R.id.iv_qq:
                if (notAgreed()) return;
                loginType = 1;
                loginProvider = new TencentLoginProvider(this);
                loginProvider.login(getActivity());
                break;
            case R.id.iv_wx:
                if (notAgreed()) return;
                loginType = 2;
                // The exact class comparison means an existing WeixinLoginProvider is reused, and
                // any other provider is replaced.
                if (loginProvider == null || !loginProvider.getClass().equals(WeixinLoginProvider.class)) {
                    loginProvider = new WeixinLoginProvider(this);
                }
                // A false return from login means the request could not be started, and the user
                // is shown the registration-failure toast.
                if (!loginProvider.login(getActivity())) {
                    ToastUtil.show(R.string.register_weixin_fail);
                }
                break;
            case R.id.iv_weibo:
                if (notAgreed()) return;
                loginType = 3;
                loginProvider = new WeiboLoginProvider(this);
                loginProvider.login(getActivity());
                break;
            case R.id.iv_facebook:
                if (notAgreed()) return;
                loginType = 6;
                activityDelegate.onActivity(getActivity());
                break;
            case R.id.iv_twitter:
                if (notAgreed()) return;
                loginType = 7;
                loginManager.show(getActivity());
                break;
            case R.id.iv_google:
                if (notAgreed()) return;
                loginType = 8;
                // Without the helper or a SUCCESS status the user is told to check the install,
                // and the return skips analytics.
                if (fragmentLoginHelper != null && playServicesStatus == ConnectionResult.SUCCESS) {
                    fragmentLoginHelper.onDestroy();
                } else {
                    ToastUtil.show(getString(R.string.pleaseCheckGoogleInstall));
                    return;
                }
                break;

            case R.id.iv_line:
                if (notAgreed()) return;
                loginType = 11;
                loginProvider = new DisabledLoginProvider(this);
                loginProvider.login(getActivity());
                break;
            case R.id.agree_select:
                isCheckAgreement = !isCheckAgreement;
                // Persisting the toggle makes the next visit start with the same choice.
                PrefsUtil.putBoolean("key_login_agree", isCheckAgreement);
                normalBinding.agreeLayout.agreeSelect.setSelected(isCheckAgreement);
                break;
            case R.id.portrait:
                // Shifts the tap history left and appends the newest time, so mHits[0] is the
                // fifth-most-recent tap. With taps at 1000, 1500, 2000, 2500 and 3200 ms, 1000 >=
                // 3200-3000 and the debug page opens. uptimeMillis is unaffected by wall-clock
                // changes.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 3000)) {
                    // Clearing the history means another five quick taps are needed to open the
                    // page again.
                    mHits = new long[5];
                    startActivity(new Intent(getActivity(), MiaoDebugActivity.class));
                }
                break;
        }
        // Every path that reaches here is logged with the current loginType, including close,
        // agreement and portrait taps, which leave loginType at its previous value.
        AnalyticsLogger.onLoginClick(false, loginType);
    }


    private void showMoreLogin() {
        normalBinding.thirdLoginLayout.moreLoginLayout.setVisibility(View.VISIBLE);
        normalBinding.thirdLoginLayout.ivWeibo.setImageResource(R.drawable.icon_logo_weibo);
    }


    /**
     * Returns true and shows a toast when the agreement is unchecked, so callers return right
     * away.
     */
    private boolean notAgreed() {
        if (!isCheckAgreement) {
            ToastUtil.show(R.string.please_agree_agreement);
            return true;
        }
        return false;
    }

    @Override
    public void onCancel() {
        ToastUtil.showTip(R.string.auth_canceled, true);
        dismissLoading();
        // Cancel and failure both report as an authorization cancel, with extra MobclickAgent
        // events only for types 6 and 7.
        reportAuthCancel();
    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtil.showTipMessage(errorMsg, true);
        dismissLoading();
        reportAuthCancel();
    }

    @Override
    public void onSuccess(String openId, String accessToken, String screenName) {
        ToastUtil.show(R.string.auth_success);
        // The wait dialog is dismissed in onLoginError, but onThirdUserLoaded does not dismiss it.
        showLoading();
        // LinkedHashMap sends the parameters in insertion order.
        Map<String, Object> params = new LinkedHashMap<>();
        String url = "";
        // Each case picks a domestic (getUrl) or international (getIntlUrl) endpoint and signs the
        // request with a DigestUtil digest of the id or token plus a fixed suffix.
        switch (loginType) {
            case 1:
                url = UrlUtil.getUrl("/Account/QQLogin");
                params.put("openid", openId);
                params.put("access_code", accessToken);
                params.put("deviceType", "android");
                params.put("key", DigestUtil.digest(openId + "&login.example"));
                break;
            case 2:
                url = UrlUtil.getUrl("/ng/wcLogin");
                // For type 2 the token argument is posted as "code", and the key digest is built
                // from it rather than from openId.
                params.put("code", accessToken);
                params.put("deviceType", "android");
                params.put("key", DigestUtil.digest(accessToken + "&WECHAT_SIGN_SALT"));
                // "apptype" and "appType" are different map keys, so the sub app sends both 19 and
                // 17.
                params.put("apptype", 19);
                if (AppUtil.isSubApp()) {
                    params.put("appType", 17);
                }
                break;
            case 3:
                url = UrlUtil.getUrl("/Account/sinaWeiboLogin");
                params.put("uid", openId);
                params.put("access_token", accessToken);
                params.put("deviceType", "android");
                params.put("key", DigestUtil.digest(openId + "&login.example"));
                break;
            case 6:
                url = UrlUtil.getIntlUrl("/Account/Facebook");
                params.put("access_code", accessToken);
                params.put("deviceType", "android");
                params.put("key", DigestUtil.digest(accessToken + "&login.example"));
                break;

            case 7:
                url = UrlUtil.getIntlUrl("/Account/Twitter");
                params.put("token", accessToken);
                // For type 7 the openId argument is posted as the token secret, and the key also
                // covers the screen name.
                params.put("token_secret", openId);
                params.put("key", DigestUtil.digest("twitter" + accessToken + "|" + screenName + "&login.example"));
                params.put("screen_name", screenName);
                params.put("deviceType", "android");
                break;
            case 8:
                url = UrlUtil.getIntlUrl("/Account/Google");
                params.put("access_code", accessToken);
                params.put("key", DigestUtil.digest(accessToken + "&login.example"));
                params.put("deviceType", "android");
                break;
            case 9:
                url = UrlUtil.getUrl("/Account/HuaweiLogin");
                params.put("openid", openId);
                params.put("access_code", accessToken);
                params.put("deviceType", "android");
                params.put("key", DigestUtil.digest(openId + "&login.example"));
                params.put("thirdName", "miaobo");
                break;
            case 11:
                url = UrlUtil.getIntlUrl("/Account/Line");
                params.put("id", openId);
                params.put("name", screenName);
                // Type 11 sends the digest itself as access_code and sends no separate key.
                params.put("access_code", DigestUtil.digest(accessToken + "&login.example"));
                break;
        }

        // RxLife.toMain ties the request to this fragment's lifecycle and delivers the result on
        // the main thread; addDisposable hands the subscription to BaseFragment.
        Disposable subscribe = HttpRequest.post(url).addAll(params).asClass(ThirdUser.class).to(RxLife.toMain(this))
            .subscribe(thirdUser -> onThirdUserLoaded(thirdUser), throwable -> onLoginError(openId, throwable));
        addDisposable(subscribe);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to whichever handler the last login type started; types 0 and 2 ignore
        // results, and type 7 has no branch.
        switch (loginType) {
            case 0:
                break;
            case 1:
                // The instanceof checks keep results away from a provider of a different type left
                // in the field.
                if (loginProvider instanceof TencentLoginProvider) {
                    ShareCallbackHelper.instance.onQqResult(requestCode, resultCode, data,
                        ((TencentLoginProvider) loginProvider).uiListener);
                }
                break;
            case 2:
                break;
            case 3:
                if (loginProvider instanceof WeiboLoginProvider) {
                    ((WeiboLoginProvider) loginProvider).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 6:
                if (activityDelegate == null) return;
                activityDelegate.onActivityResult(requestCode, resultCode, data);

                // Only type 6 also passes the result on to the superclass, after the delegate.
                super.onActivityResult(requestCode, resultCode, data);
                break;
            case 8:
                if (fragmentLoginHelper == null) return;
                else if (requestCode == 10) {
                    fragmentLoginHelper.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 11:
                if (loginProvider instanceof DisabledLoginProvider) {
                    ((DisabledLoginProvider) loginProvider).onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        normalBinding.tvAppName.setText(io.agora.rtc.R.string.app_name);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    private void showLoading() {
        FragmentActivity activity = getActivity();
        // Does nothing when the host does not implement LoadingHost; dismissLoading follows the
        // same rule.
        if (activity instanceof LoadingHost) {
            ((LoadingHost) activity).showWaitDialog();
        }
    }

    private void dismissLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoadingHost) {
            ((LoadingHost) activity).dismissWaitDialog();
        }
    }

    private void onThirdUserLoaded(ThirdUser thirdUser) throws Throwable {
        // A null user is ignored, and the wait dialog stays up.
        if (thirdUser == null) return;
        loginNewActivity.loginThirdUser(thirdUser, loginType);
    }

    /**
     * Reports the failure with the id and loginType, then closes the wait dialog and shows the
     * message; the returned false is not used by the subscriber.
     */
    private boolean onLoginError(String id, Throwable th) throws Exception {
        LoginErrorReporter.report(getActivity(), id, loginType, th.getLocalizedMessage());
        dismissLoading();
        ToastUtil.show(th.getMessage());
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The provider is released here because it may still be in use until the view is gone; the
        // background view and the OneLogin listener are cleaned up at the same point.
        if (loginProvider != null) {
            loginProvider.release();
        }
        normalBinding.loginBgView.onDestroy();

        OneLoginHelper oneLoginHelper = OneLoginHelper.with();
        oneLoginHelper.removeOneLoginListener();
    }

    /**
     * Types 6 and 7 also send their own MobclickAgent event, and every type goes to
     * AnalyticsLogger.
     */
    private void reportAuthCancel() {
        if (loginType == 6) {
            MobclickAgent.onEvent(getActivity(), "cancel_facebook_authorization");
        } else if (loginType == 7) {
            MobclickAgent.onEvent(getActivity(), "cancel_twitter_authorization");
        }
        AnalyticsLogger.onAuthCancel(loginType);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("loginType", loginType);
    }
}
