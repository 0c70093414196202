/*
 * Drives app start-up. Once connectivity is reported and the privacy tip is accepted, it picks an
 * API domain and initialises the SDKs. It then runs an update check followed by a start-up ad, and
 * on first run also connects the socket and logs in the last user or a tourist. Two flags gate
 * leaving the screen: splashDone is set when the update/ad stage ends, and loginTarget is set when
 * login succeeds or falls back to the login page. navigateIfReady moves on only when both are set,
 * so whichever finishes last starts HomeActivity or LoginActivity with the launch intent's data
 * URI.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Base64;

import com.app.ui.activity.MobileActivity;
import com.geetest.onelogin.OneLoginHelper;
import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tencent.bugly.Bugly;
import com.tg.base.crypto.AesUtil;
import com.tg.base.crypto.DigestUtil;
import com.tg.base.http.exception.EmptyDataException;
import com.tg.base.util.HttpRequest;
import com.tg.base.util.StringUtil;
import com.tg.base.util.ToastUtil;
import com.zalveren.kid.KidManager;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.DismissListener;
import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.stat.StatManager;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.manager.TaskManager;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.model.HiddenGameInfo;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.TouristBean;
import com.zalveren.miaolive.model.Update;
import com.zalveren.miaolive.model.net.DomainInfo;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.debug.MiaoDebugFragment;
import com.zalveren.miaolive.ui.debug.DebugNotificationHelper;
import com.zalveren.miaolive.ui.fragment.SplashAdDF;
import com.zalveren.miaolive.ui.fragment.SplashTipDF;
import com.zalveren.miaolive.ui.fragment.UpdateDF;
import com.zalveren.miaolive.ui.fragment.UpdateTipDF;
import com.zalveren.miaolive.util.DnsUtil;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.ChannelUtil;
import com.zalveren.miaolive.util.ScreenUtil;
import com.zalveren.miaolive.util.RouteUtil;
import com.zalveren.miaolive.util.LoginErrorReporter;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.UrlUtil;
import com.zalveren.miaolive.notify.NotifyUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

public class SplashActivity extends MobileActivity implements DismissListener {

    /**
     * Salt placed before the millisecond timestamp when digesting the chk field of the tourist
     * request.
     */
    private static final String CHK_SALT = "YOUR_CHK_SALT";
    /**
     * Sent as the t field of the tourist request.
     */
    private static final String SEED = "com.huodong.yanyu.android";
    /**
     * Version string reported to the tourist and hidden-state endpoints, separate from
     * AppUtil.getVersion, which the socket receives.
     */
    private static final String APP_VER = "1.0.6";
    /**
     * Values of loginTarget; its initial 0 means no login outcome yet, so navigateIfReady does
     * nothing.
     */
    private static final int TARGET_HOME = 1;
    private static final int TARGET_LOGIN = 2;

    /**
     * Filled by a successful domain lookup and null otherwise, in which case initSocket builds a
     * default.
     */
    private DomainInfo domainInfo;
    private int loginTarget = 0;
    /**
     * Set once the update/ad stage has finished; navigation needs both this and a non-zero
     * loginTarget.
     */
    private boolean splashDone = false;
    /**
     * Second entry of UrlUtil.DOMAINS. It becomes the base domain when the lookup fails or no
     * domain is usable, and it builds the fallback socket host.
     */
    private final String apiDomain = UrlUtil.DOMAINS[1];

    /**
     * A non-root instance only forwards its intent for routing and skips the whole start-up
     * sequence. For the root instance, observing connectivity starts the flow; when login is
     * required, stats also start and the intent is routed with the flag true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            RouteUtil.Companion.handleIntent(this, getIntent(), false);
            return;
        }
        observeConnection();
        if (AppUtil.isLoginRequired()) {
            StatManager.getInstance().start();
            RouteUtil.Companion.handleIntent(this, getIntent(), true);
        }
    }

    /**
     * The observer is bound to this activity's lifecycle, and each value delivered while it is
     * active goes to onNetworkChecked.
     */
    private void observeConnection() {
        AppHolder.getInstance().getConnectionLiveData().observe(this, this::onNetworkChecked);
    }

    /**
     * Without network only a toast is shown, and the flow waits for the next value. The
     * showTipDialog preference defaults to isLoginRequired, so when login is required the tip
     * counts as already accepted. Otherwise the first run shows tip type 0, and domains are tried
     * only after agreement.
     */
    private void onNetworkChecked(boolean available) {
        if (!available) {
            ToastUtil.show(R.string.network_error);
            return;
        }
        boolean shown = PrefsUtil.getBoolean("showTipDialog", AppUtil.isLoginRequired());
        if (!shown) {
            showTipDialog(0);
        } else {
            tryDomains();
        }
    }

    /**
     * SDKs are initialised first, then only the first non-empty entry of UrlUtil.DOMAINS is
     * queried; tried counts the empty entries skipped before it. Example: with entries "" and "x",
     * the loop breaks with tried at 1, so the fallback below is skipped and the lookup decides the
     * domain. The lookup times out after 20 seconds, and both outcomes continue to onSplash(true).
     */
    private void tryDomains() {
        initSdkConfig();
        int tried = 0;
        for (String domain : UrlUtil.DOMAINS) {
            if (StringUtil.isNotEmpty(domain)) {
                addDisposable(AccountApi.getDomainInfo(domain)
                        .timeout(20L, TimeUnit.SECONDS)
                        .to(RxLife.toMain(this))
                        .subscribe(this::onDomainLoaded, this::onDomainError));
                break;
            }
            tried++;
        }
        // no usable domain: fall back to the default one
        if (tried == UrlUtil.DOMAINS.length) {
            UrlUtil.setBaseDomain(apiDomain);
            onSplash(true);
        }
    }

    /**
     * Type 0 is the first tip. Disagreeing re-shows it as type 1, where the user can agree (same
     * effect as onAgree) or exit, which closes the activity. Agreeing stores showTipDialog, so
     * later launches skip the tip and onResume/onPause begin reporting to analytics.
     */
    private void showTipDialog(int type) {
        SplashTipDF df = SplashTipDF.newInstance();
        Bundle args = new Bundle();
        args.putInt(SplashTipDF.getTipTypeKey(), type);
        df.setArguments(args);
        df.setListener(new SplashTipDF.SplashTipListener() {
            @Override
            public void onAgree() {
                PrefsUtil.putBoolean("showTipDialog", true);
                tryDomains();
                df.dismiss();
            }

            @Override
            public void onDisagree() {
                df.dismiss();
                showTipDialog(1);
            }

            @Override
            public void onAgreeAfterTip() {
                PrefsUtil.putBoolean("showTipDialog", true);
                tryDomains();
                df.dismiss();
            }

            @Override
            public void onExit() {
                df.dismiss();
                finish();
            }
        });
        df.showTip(getSupportFragmentManager(), type);
    }

    /**
     * Every SDK starts here, just before the domain lookup, so none is initialised until the tip
     * is accepted. The socket receives channel, device id, model_channel and version. The OAID
     * arrives asynchronously through the callback and is stored on AppHolder.
     */
    private void initSdkConfig() {
        BaseSocket.getInstance().setAppInfo(AppUtil.getChannel(), ScreenUtil.getDeviceId(this),
                Build.MODEL + "_" + AppUtil.getChannel(), AppUtil.getVersion(), false);
        initUmeng();
        UMConfigure.init(AppHolder.getInstance(), 1, "");
        UMConfigure.getOaid(AppHolder.getInstance(), oaid -> AppHolder.getInstance().setOaId(oaid));
        initSdks();
        initBugly();
        NotifyUtils.reset();
        OneLoginHelper.with().setLogEnable(false)
                .init(AppHolder.getInstance(), "YOUR_ONELOGIN_APP_ID")
                .register("", 5000);
    }

    /**
     * The base domain is the API host minus its first label: an api value of "a.b.c" gives "b.c",
     * and a value without a dot is used whole. The DomainInfo is kept for the socket host and
     * port.
     */
    private void onDomainLoaded(DomainInfo domain) throws Throwable {
        this.domainInfo = domain;
        String raw = domain.getApi();
        int dot = raw.indexOf('.');
        UrlUtil.setBaseDomain(dot >= 0 ? raw.substring(dot + 1) : raw);
        onSplash(true);
    }

    /**
     * Lookup failures and timeouts fall back to apiDomain and still continue the splash.
     */
    private void onDomainError(Throwable e) throws Throwable {
        UrlUtil.setBaseDomain(apiDomain);
        onSplash(true);
    }

    /**
     * concat runs the update check and then the start-up ads, so ads are requested only after the
     * update result. takeUntil lets through an Update that needs updating and then completes, so
     * no ads load behind the update dialog. An empty ad list becomes an error, and onSplashError
     * then marks the splash ready; a non-empty list is shown, and onDismiss marks it ready when
     * that dialog closes. Socket setup and the hidden-state query run only when firstRun is true.
     */
    public void onSplash(boolean firstRun) {
        addDisposable(Observable.concat(requestUpdateCheck(firstRun), TaskManager.getInstance().getStartupAds())
                .takeUntil(item -> item instanceof Update && ((Update) item).isNeedUpdate())
                .doOnNext(item -> {
                    if (!(item instanceof AdListData)) {
                        return;
                    }
                    if (((AdListData) item).getStartupAdList().isEmpty()) {
                        throw new EmptyDataException();
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe(this::handleSplashData, this::onSplashError));
        if (!firstRun) {
            return;
        }
        initSocket();
        queryHiddenState();
    }

    /**
     * A failed update check becomes Update(false), so it never blocks the ad stage.
     */
    private Observable<?> requestUpdateCheck(boolean firstRun) {
        return AccountApi.checkUpdate(firstRun).onErrorReturnItem(new Update(false));
    }

    /**
     * Any error from the ad stage, including the EmptyDataException for an empty ad list, simply
     * ends the splash stage.
     */
    private void onSplashError(Throwable e) throws Throwable {
        markSplashReady();
    }

    /**
     * An update that needs updating opens the update dialog, and the splash waits on its choice;
     * an Update(false) is ignored.
     */
    private void handleSplashData(Object item) {
        if (item instanceof Update) {
            Update update = (Update) item;
            if (update.isNeedUpdate()) {
                showUpdateDialog(update);
                return;
            }
        }
        if (item instanceof AdListData) {
            SplashAdDF.newInstance(((AdListData) item).getStartupAdList())
                    .showDialog(getSupportFragmentManager());
        }
    }

    /**
     * With the test switch on, the socket gets only the test address and login runs at once.
     * Otherwise the socket host comes from the domain lookup, or "broad1." plus apiDomain on port
     * 10000 when the lookup failed.
     */
    private void initSocket() {
        BaseSocket socket = BaseSocket.getInstance();
        boolean debug = MiaoDebugFragment.isTestOpen();
        DebugNotificationHelper.updateTesterNotification(debug, AppHolder.getInstance());
        if (debug) {
            socket.addIP(MiaoDebugFragment.getTestIp(), MiaoDebugFragment.getTestPort(), true);
            checkAutoLogin();
        } else {
            if (domainInfo == null) {
                domainInfo = new DomainInfo();
                domainInfo.setWs("broad1." + apiDomain);
                domainInfo.setWsport(10000);
            }
            // Name resolution runs on a new thread; checkAutoLogin then goes back to the main one.
            new Thread(() -> connectSockets(socket)).start();
        }
    }

    /**
     * Every resolved address of the socket host is added with the lookup's port before
     * checkAutoLogin runs on the main thread.
     */
    private void connectSockets(BaseSocket socket) {
        for (String ip : DnsUtil.getIpList(domainInfo.getWs())) {
            socket.addIP(ip, domainInfo.getWsport(), false);
        }
        runOnUiThread(this::checkAutoLogin);
    }

    /**
     * Pending login error reports are handled first. A stored last user whose login has not
     * expired is logged in again with its decrypted password. Otherwise a tourist login is
     * requested when login is not required, or the login page is chosen.
     */
    private void checkAutoLogin() {
        LoginErrorReporter.reset(this);
        LoginErrorReporter.upload(this);
        SimpleUser user = UserStore.getInstance(getApplication()).getLastUser();
        PrefsUtil.getBoolean("tourist_first_install", true);
        if (user != null && !isLoginExpired(user.getLoginType())) {
            // The key and the NO_WRAP flag must match
            // SwitchAccountActivity.decryptPassword. If decryption yields null, the stored string
            // is sent as is.
            String pwd = AesUtil.getInstance().decrypt("YOUR_AES_KEY_PLACEHOLDER_32BYTES".getBytes(), Base64.decode(user.getPassword(), Base64.NO_WRAP));
            if (pwd == null) {
                pwd = user.getPassword();
            }
            UserSessionManager session = UserSessionManager.getInstance(this);
            session.setAutoLogin(true);
            session.login(String.valueOf(user.getIdx()), pwd, user.getLoginType());
            return;
        }
        if (!AppUtil.isLoginRequired()) {
            requestTouristLogin();
        } else {
            goLoginPage();
        }
    }

    /**
     * chk digests CHK_SALT followed by the same timestamp string sent in the form, so both must
     * come from one value. An empty response becomes an IOException so that retry(2) repeats the
     * request, for at most three attempts in all. If every attempt fails, the login page is
     * chosen.
     */
    private void requestTouristLogin() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String chk = DigestUtil.digest(CHK_SALT + timestamp);
        addDisposable(HttpRequest.postForm(UrlUtil.getApiUrl("/getguestidx.aspx"))
                .add("chk", chk)
                .add("timestamp", timestamp)
                .add("t", SEED)
                .add("deviceId", ScreenUtil.getDeviceId(AppHolder.getInstance()))
                .add("os", "android")
                .add("appVersion", APP_VER)
                .asClass(TouristBean.class)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(bean -> {
                    if (bean.isEmpty()) {
                        throw new IOException();
                    }
                })
                .retry(2L)
                .to(RxLife.toMain(this))
                .subscribe(this::onTouristLogin, this::onTouristError));
    }

    /**
     * The login_time stored here is the point isLoginExpired measures a week from.
     */
    private void onTouristLogin(TouristBean bean) throws Throwable {
        KidManager.INSTANCE.syncKidStatus(0, String.valueOf(bean.getIdx()));
        PrefsUtil.putLong("login_time", System.currentTimeMillis());
        UserSessionManager session = UserSessionManager.getInstance(this);
        session.setAutoLogin(true);
        session.loginAsTourist(String.valueOf(bean.getIdx()), bean.getPwd(), 0, true, true);
    }

    private void onTouristError(Throwable e) throws Throwable {
        goLoginPage();
    }

    /**
     * Called when the update/ad stage ends; it navigates at once if a login outcome is already
     * known.
     */
    private void markSplashReady() {
        splashDone = true;
        navigateIfReady();
    }

    /**
     * Nothing happens until the splash stage is done and a target is set. Each path starts the
     * next screen, passes on the launch intent's data URI, and finishes this activity.
     */
    private void navigateIfReady() {
        if (!splashDone) {
            return;
        }
        if (loginTarget == TARGET_HOME) {
            HomeActivity.startActivity(this, true, getIntent().getData());
            finish();
        } else if (loginTarget == TARGET_LOGIN) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
        }
    }

    /**
     * These public entry points record the login outcome; if the splash stage is still running,
     * navigation waits for markSplashReady.
     */
    public void goLoginPage() {
        loginTarget = TARGET_LOGIN;
        navigateIfReady();
    }

    public void loginSuccess() {
        loginTarget = TARGET_HOME;
        navigateIfReady();
    }

    /**
     * Only review or hidden channels ask the service for audit status. The result is stored on
     * AppHolder through setChecking, and errors are only printed.
     */
    public void queryHiddenState() {
        if (!(AppUtil.isReviewChannel() || AppUtil.isHideChannel())) {
            return;
        }
        addDisposable(HttpRequest.get(UrlUtil.getServiceUrl("/mxgj/hidState"))
                .addQuery("id", AppUtil.getAppId())
                .addQuery("curVersion", APP_VER)
                .addQuery("apiVersion", 2)
                .asResponse(HiddenGameInfo.class)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .map(HiddenGameInfo::getAuditStatus)
                .subscribe(checking -> AppHolder.getInstance().setChecking(checking), Throwable::printStackTrace));
    }

    // non-zero login types expire seven days after the stored login time
    private boolean isLoginExpired(int type) {
        if (type == 0) {
            return false;
        }
        // An unset login_time reads as 0, which makes diff the whole epoch time, so any non-zero
        // type then counts as expired. Example: a login stored 8 days ago gives a diff above
        // WEEK_IN_MILLIS, so the result is true.
        long diff = System.currentTimeMillis() - PrefsUtil.getLong("login_time", 0L);
        return diff > DateUtils.WEEK_IN_MILLIS;
    }

    /**
     * ChannelUtil is initialised only for the alpha channel; kid anti-addiction and forced kid
     * mode are switched off on every start.
     */
    private void initSdks() {
        if (AppUtil.isChannel("alpha")) {
            ChannelUtil.getInstance().init(getApplicationContext());
        }
        KidManager.INSTANCE.setAntiAddictionEnabled(false);
        KidManager.INSTANCE.setKidModeForced(false);
    }

    private void initUmeng() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AppUtil.getChannel());
        MobclickAgent.onEvent(this, "startup_times");
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * Crash reporting is skipped for the alpha channel, and development-device mode follows the
     * debug screen's setting.
     */
    private void initBugly() {
        if (AppUtil.isChannel("alpha")) {
            return;
        }
        boolean debug = MiaoDebugFragment.isDevelopmentDevice();
        Bugly.setIsDevelopmentDevice(AppHolder.getInstance(), debug);
        Bugly.init(AppHolder.getInstance(), "YOUR_BUGLY_APP_ID", debug);
        Bugly.setAppChannel(AppHolder.getInstance(), AppUtil.getChannel());
    }

    private void showUpdateDialog(Update update) {
        UpdateDF df = UpdateDF.newInstance(update);
        df.setOnUpdateListener(this::onUpdateChecked);
        df.showDialog(getSupportFragmentManager());
    }

    /**
     * A forced update shows UpdateTipDF and the splash does not continue. Otherwise the splash
     * restarts with firstRun false, which redoes the update check and ads without touching the
     * socket or the hidden-state query again.
     */
    private void onUpdateChecked(boolean needForce) {
        if (needForce) {
            UpdateTipDF.newInstance().showDialog(getSupportFragmentManager());
        } else {
            onSplash(false);
        }
    }

    /**
     * Back presses are swallowed; the screen is left only by navigation or the tip's exit.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A result for request code 256 resumes the flow as if the network had been reported
     * available.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (256 == requestCode) {
            onNetworkChecked(true);
        }
    }

    /**
     * Only dismissal of the start-up ad dialog ends the splash stage; dismissals of other dialogs
     * are ignored.
     */
    @Override
    public void onDismiss(String tag) {
        if (SplashAdDF.class.getSimpleName().equals(tag)) {
            markSplashReady();
        }
    }

    /**
     * Analytics page tracking runs only once the tip counts as accepted, with isLoginRequired as
     * the preference default. onPause uses the same test, so the calls stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PrefsUtil.getBoolean("showTipDialog", AppUtil.isLoginRequired())) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PrefsUtil.getBoolean("showTipDialog", AppUtil.isLoginRequired())) {
            MobclickAgent.onPause(this);
        }
    }
}
