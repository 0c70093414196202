/*
 * Offers the alternative sign-in buttons on the login screen and carries a chosen third-party
 * login through to the app's own account endpoints. click() starts the helper for the tapped
 * button and records the route in loginType. The host activity forwards onActivityResult here so
 * the result reaches that same helper. The helpers answer through the LoginCallback methods:
 * onSuccess posts the credentials, signed with a digest, to the endpoint chosen by loginType and
 * hands the returned ThirdUser to the hosting LoginActivity, while onFail and onCancel hide the
 * dialog and log a cancelled authorization.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.geetest.onelogin.OneLoginHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huodong.yanyu.R;
import com.tg.base.crypto.DigestUtil;
import com.tg.base.util.HttpRequest;
import com.tg.base.util.NetworkUtil;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.AnalyticsLogger;
import com.zalveren.miaolive.listener.LoadingHost;
import com.zalveren.miaolive.databinding.FragmentLoginOtherWayBinding;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.activityhook.ActivityDelegate;
import com.zalveren.miaolive.activityhook.DisabledLoginProvider;
import com.zalveren.miaolive.activityhook.FragmentLoginHelper;
import com.zalveren.miaolive.activityhook.LoginCallback;
import com.zalveren.miaolive.activityhook.LoginManager;
import com.zalveren.miaolive.activityhook.LoginProvider;
import com.zalveren.miaolive.activityhook.TencentLoginProvider;
import com.zalveren.miaolive.activityhook.WeiboLoginProvider;
import com.zalveren.miaolive.activityhook.WeixinLoginProvider;
import com.zalveren.miaolive.third.share.ShareCallbackHelper;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;
import com.zalveren.miaolive.ui.debug.MiaoDebugActivity;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.LoginErrorReporter;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.LinkedHashMap;

public class OtherLoginWayView extends FrameLayout implements View.OnClickListener, LoginCallback {
    private FragmentLoginOtherWayBinding binding;
    private LoginProvider thirdLogin;
    private ActivityDelegate facebookLogin;
    private LoginManager twitterLogin;
    private FragmentLoginHelper googleLogin;
    private LoginActivity loginActivity;
    /**
     * Play services availability result, captured once at construction and checked again on the
     * iv_google tap.
     */
    private int googleStatus;
    /**
     * Code of the last route tapped (0 iv_9158, 1 iv_qq, 2 iv_wx, 3 iv_weibo, 6 iv_facebook, 7
     * iv_twitter, 8 iv_google, 11 iv_line); onActivityResult, onSuccess and the cancel logging all
     * branch on it, so it is set before each provider starts.
     */
    private int loginType;
    /**
     * Mirrors the stored "key_login_agree" preference and is flipped by agree_select; the provider
     * buttons check OneLoginHelper's flag instead.
     */
    private boolean agreePrivacy = false;
    protected CompositeDisposable disposables;
    /**
     * Uptimes of the last five portrait taps, oldest first.
     */
    private long[] clickTimes = new long[5];
    /**
     * Starts true; the first qualifying iv_weibo tap in onClick clears it.
     */
    private boolean weiboLogoHidden = true;

    public OtherLoginWayView(@NonNull Context context) {
        this(context, null);
    }

    public OtherLoginWayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherLoginWayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Context must be a LoginActivity, otherwise this cast throws ClassCastException; the
        // activity is kept for starting flows and for loginThirdUser.
        loginActivity = (LoginActivity) context;
        init();
    }

    private void init() {
        googleStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(loginActivity);
        // googleLogin exists only when Play services reports SUCCESS; otherwise it stays null and
        // the iv_google tap shows an install hint.
        if (googleStatus == ConnectionResult.SUCCESS) {
            googleLogin = new FragmentLoginHelper(loginActivity, this);
        }
        facebookLogin = new ActivityDelegate(this);
        twitterLogin = new LoginManager(loginActivity);
        // The LoginManager reports through the same LoginCallback methods as the other helpers.
        twitterLogin.setCallback(this);
        // Inflated and attached to this FrameLayout; setHandler lets the layout's bindings call
        // back into this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(loginActivity), R.layout.fragment_login_other_way, this, true);
        binding.setHandler(this);

        agreePrivacy = PrefsUtil.getBoolean("key_login_agree", AppUtil.isLoginAgreeDefault());

        if (!weiboLogoHidden) showWeiboLogo();
    }

    /**
     * Creates the composite lazily on first use; release() clears it rather than disposing it, so
     * later requests can still be added.
     */
    private boolean addDisposable(Disposable... d) {
        if (disposables == null)
            disposables = new CompositeDisposable();
        return disposables.addAll(d);
    }

    public void click(View view) {
        // These checks run before any branch, so when offline even iv_close and agree_select only
        // show the network toast.
        if (ClickUtil.isFastClick()) return;
        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.show(R.string.network_error);
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.portrait) {
            // five taps within three seconds open the debug screen
            long[] mHits = clickTimes;
            // Shift left to drop the oldest time, then put now at the end; taps at 1000, 1500,
            // 2000, 2600 and 3200 pass because 1000 >= 3200 - 3000.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = (SystemClock.uptimeMillis());
            if (mHits[0] >= (SystemClock.uptimeMillis() - 3000)) {
                // Reset so the next unlock needs five fresh taps.
                clickTimes = new long[5];
                getActivity().startActivity(new Intent(getActivity(), MiaoDebugActivity.class));
            }
        } else if (viewId == R.id.iv_google) {
            if (!privacyChecked()) return;

            loginType = 8;
            if (googleLogin != null && googleStatus == ConnectionResult.SUCCESS) {
                googleLogin.onDestroy();
            } else {
                // Returning here skips the click logging below.
                ToastUtil.showMessage(getActivity().getString(R.string.pleaseCheckGoogleInstall));
                return;
            }

        } else if (viewId == R.id.iv_wx) {
            if (!privacyChecked()) return;

            loginType = 2;
            // A WeixinLoginProvider from an earlier tap is reused, and any other provider is
            // replaced; login returns false when it cannot start.
            if (thirdLogin == null || !thirdLogin.getClass().equals(WeixinLoginProvider.class)) {
                thirdLogin = new WeixinLoginProvider(this);
            }
            if (!thirdLogin.login(getActivity())) {
                ToastUtil.show(R.string.register_weixin_fail);
            }
        } else if (viewId == R.id.iv_qq) {
            if (!privacyChecked()) return;

            loginType = 1;
            // iv_qq and iv_weibo create a new provider on every tap and ignore login's result.
            thirdLogin = new TencentLoginProvider(this);
            thirdLogin.login(getActivity());

        } else if (viewId == R.id.iv_weibo) {
            if (!privacyChecked()) return;

            loginType = 3;
            thirdLogin = new WeiboLoginProvider(this);
            thirdLogin.login(getActivity());

        } else if (viewId == R.id.iv_facebook) {
            if (!privacyChecked()) return;

            loginType = 6;
            facebookLogin.onActivity(getActivity());

        } else if (viewId == R.id.iv_twitter) {
            if (!privacyChecked()) return;

            loginType = 7;
            twitterLogin.show(getActivity());

        } else if (viewId == R.id.iv_9158) {
            // No privacy check here; the tap hands off to a separate login screen instead of a
            // provider.
            loginType = 0;
            LoginNewActivity.go9158Login(getContext());
        } else if (viewId == R.id.iv_line) {
            if (!privacyChecked()) return;
            loginType = 11;
            thirdLogin = new DisabledLoginProvider(this);
            thirdLogin.login(getActivity());

        } else if (viewId == R.id.iv_close) {

            if (getActivity() != null) getActivity().finish();

        } else if (viewId == R.id.agree_select) {

            // Only the local flag and preference change; privacyChecked() does not read them.
            agreePrivacy = !agreePrivacy;

            PrefsUtil.putBoolean("key_login_agree", agreePrivacy);

        }
        // Every path that did not return reaches this line, including the portrait, close and
        // agree taps, which log whatever loginType the last provider tap left (0 before any).
        AnalyticsLogger.onLoginClick(false, loginType);
    }

    /**
     * Shows please_agree_agreement and returns false when OneLoginHelper reports the privacy box
     * unchecked.
     */
    private boolean privacyChecked() {
        if (!OneLoginHelper.with().isPrivacyChecked()) {
            ToastUtil.show(R.string.please_agree_agreement);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // While weiboLogoHidden is true and the app language is Chinese, a Weibo tap only reveals
        // the Weibo logo and clears the flag. Later taps go on to click().
        if (view.getId() == R.id.iv_weibo
                && weiboLogoHidden
                && AppHolder.getInstance().isLChinese()) {
            showWeiboLogo();
            weiboLogoHidden = !weiboLogoHidden;
        } else
            click(view);
    }

    private void showWeiboLogo() {
        binding.otherWay.weiboLayout.setVisibility(VISIBLE);
        binding.otherWay.weiboImage.setImageResource(R.drawable.icon_logo_weibo);
    }

    /**
     * loginType picks which helper receives the result, and the instanceof checks cover thirdLogin
     * having been replaced since; codes 0, 2 and 7 are not handled here.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (loginType) {
            case 1:
                if (thirdLogin instanceof TencentLoginProvider) {
                    ShareCallbackHelper.instance.onQqResult(requestCode, resultCode, data, ((TencentLoginProvider) thirdLogin).uiListener);
                }
                break;
            case 11:
                if (thirdLogin instanceof DisabledLoginProvider) {
                    ((DisabledLoginProvider) thirdLogin).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 6:
                if (facebookLogin == null) return;
                facebookLogin.onActivityResult(requestCode, resultCode, data);
                break;
            case 8:
                // Only request code 10 reaches googleLogin.
                if (googleLogin != null && requestCode == 10)
                    googleLogin.onActivityResult(requestCode, resultCode, data);
                break;
            case 3:
                if (thirdLogin instanceof WeiboLoginProvider)
                    ((WeiboLoginProvider) thirdLogin).onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onSuccess(String openId, String accessCode, String screenName) {
        ToastUtil.show(R.string.auth_success);

        // The dialog is hidden by onError, onFail or onCancel; the success path here does not hide
        // it.
        showWaitDialog();

        String url = "";
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The meaning of the arguments differs per provider. For Twitter, openId is sent as
        // token_secret and screenName as screen_name; for Line, screenName is the name. Each
        // case signs its own identifying value into key.
        switch (loginType) {
            case 2:
                url = UrlUtil.getUrl("/ng/wcLogin");
                map.put("code", accessCode);
                map.put("deviceType", "android");
                // Codes 2, 6 and 8 sign the access code; codes 1, 3 and 9 sign openId.
                map.put("key", DigestUtil.digest(accessCode + "&YOUR_WX_SIGN_SALT"));
                // When useNewAppType() is true both "apptype" and "appType" are sent; the keys
                // differ only in case, so the map holds both.
                map.put("apptype", 19);
                if (AppUtil.useNewAppType()) {
                    map.put("appType", 17);
                }
                break;
            case 1:
                url = UrlUtil.getUrl("/Account/QQLogin");
                map.put("openid", openId);
                map.put("access_code", accessCode);
                map.put("deviceType", "android");
                map.put("key", DigestUtil.digest(openId + "&YOUR_SIGN_SALT"));
                break;
            case 3:
                url = UrlUtil.getUrl("/Account/sinaWeiboLogin");
                map.put("uid", openId);
                map.put("access_token", accessCode);
                map.put("deviceType", "android");
                map.put("key", DigestUtil.digest(openId + "&YOUR_SIGN_SALT"));
                break;
            case 6:
                // Codes 6, 7, 8 and 11 use getIntlUrl; the rest use getUrl.
                url = UrlUtil.getIntlUrl("/Account/Facebook");
                map.put("access_code", accessCode);
                map.put("deviceType", "android");
                map.put("key", DigestUtil.digest(accessCode + "&YOUR_SIGN_SALT"));
                break;
            case 8:
                url = UrlUtil.getIntlUrl("/Account/Google");
                map.put("access_code", accessCode);
                map.put("key", DigestUtil.digest(accessCode + "&YOUR_SIGN_SALT"));
                map.put("deviceType", "android");
                break;
            case 7:
                url = UrlUtil.getIntlUrl("/Account/Twitter");
                map.put("token", accessCode);
                map.put("token_secret", openId);
                map.put("key", DigestUtil.digest("twitter" + accessCode + "|" + screenName + "&YOUR_SIGN_SALT"));
                map.put("screen_name", screenName);
                map.put("deviceType", "android");
                break;
            case 9:
                url = UrlUtil.getUrl("/Account/HuaweiLogin");
                map.put("openid", openId);
                map.put("access_code", accessCode);
                map.put("deviceType", "android");
                map.put("key", DigestUtil.digest(openId + "&YOUR_SIGN_SALT"));
                map.put("thirdName", "miaobo");
                break;
            case 11:
                url = UrlUtil.getIntlUrl("/Account/Line");
                map.put("id", openId);
                map.put("name", screenName);
                // No separate key is sent here; the digest takes the place of the raw access code.
                map.put("access_code", DigestUtil.digest(accessCode + "&YOUR_SIGN_SALT"));
                break;
        }
        // Kept in disposables so release() can drop it; observeOn moves both callbacks to the main
        // thread, since they touch the UI and the activity.
        addDisposable(HttpRequest.post(url).addAll(map)
                .asClass(ThirdUser.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    loginWithThirdUser(user);
                }, throwable -> {
                    // openId is passed on as the action that onError reports.
                    onError(openId, throwable);
                }));
    }

    /**
     * Reports the failure with the current loginType, hides the dialog, toasts the exception
     * message and always returns false.
     */
    public boolean onError(String action, Throwable e) {
        LoginErrorReporter.report(getActivity(), action, loginType, e.getLocalizedMessage());
        hideWaitDialog();
        ToastUtil.showMessage(e.getMessage());
        return false;
    }

    @Override
    public void onFail(String message) {
        ToastUtil.showTipMessage(message, true);
        hideWaitDialog();
        // A provider failure is also logged as a cancelled authorization.
        cancelAuthorization();
    }

    @Override
    public void onCancel() {
        ToastUtil.showTip(R.string.auth_canceled, true);
        hideWaitDialog();
        cancelAuthorization();
    }

    /**
     * MobclickAgent events are sent only for codes 6 and 7; AnalyticsLogger records every cancel.
     */
    private void cancelAuthorization() {
        if (loginType == 6) {
            MobclickAgent.onEvent(getActivity(), "cancel_facebook_authorization");
        } else if (loginType == 7) {
            MobclickAgent.onEvent(getActivity(), "cancel_twitter_authorization");
        }
        AnalyticsLogger.onAuthCancel(loginType);
    }

    private FragmentActivity getActivity() {
        return loginActivity;
    }

    /**
     * No-op unless the host activity implements LoadingHost; the same holds for hideWaitDialog.
     */
    private void showWaitDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoadingHost) {
            ((LoadingHost) activity).showWaitDialog();
        }
    }

    private void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoadingHost) {
            ((LoadingHost) activity).dismissWaitDialog();
        }
    }

    /**
     * A null user is ignored; otherwise loginType tells LoginActivity which route produced it.
     */
    private void loginWithThirdUser(ThirdUser user) throws Throwable {
        if (user != null) {
            loginActivity.loginThirdUser(user, loginType);
        }
    }

    /**
     * Only the current LoginProvider is released, and the requests still on their way are
     * dropped; the other helpers are left as they are.
     */
    public void release() {
        if (thirdLogin != null) thirdLogin.release();
        if (disposables != null) disposables.clear();
    }
}
