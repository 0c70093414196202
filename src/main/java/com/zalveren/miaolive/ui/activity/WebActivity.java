/*
 * Hosts a WebView that opens either a URL given by the caller or one of many in-app pages picked
 * by a "web_type" intent extra, building each page URL from the current user's index, area id,
 * socket token or a digest check code. onCreate reads the intent through loadUrlFromIntent before
 * inflating the layout, then wires up the WebView: a JavaScript bridge named "android", this
 * activity as the download listener, a chrome client for titles, alerts and file picking, and a
 * view client whose menu-type reports rebuild the options menu. The url, title, webType and
 * menuKey fields are shared state that the bridge callbacks, back handling, menu actions and
 * onDestroy read after the page loads. File chooser results come back through onActivityResult
 * under REQUEST_PHOTO.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.huodong.yanyu.R;
import com.tg.base.crypto.DigestUtil;
import com.tg.base.util.HttpRequest;
import com.tg.base.util.NetworkUtil;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.GameCashManager;
import com.zalveren.miaolive.manager.SwitchManager;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.model.event.MxGameEvent;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.third.share.ShareCallbackHelper;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.util.AppVariant;
import com.zalveren.miaolive.util.LinkOpener;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.AppWebViewClient;
import com.zalveren.miaolive.util.UrlUtil;
import com.zalveren.miaolive.util.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity implements DownloadListener {

    /**
     * Request code for the image picker started by the chrome client; onActivityResult passes only
     * this code on to handleFileResult.
     */
    public static final int REQUEST_PHOTO = 10000;
    protected String title;
    protected String url;
    protected WebView web;
    /**
     * -1 means no game. Only the "web_ad" type sets it, from the "web_game_id" extra, and
     * onBackPressed calls the page's close hook only when it differs from -1.
     */
    protected int gameId = -1;
    /**
     * Starts empty so the equality check in onMenuType and the switch in onCreateOptionsMenu work
     * before any page reports a key; an empty key falls through to the default menu.
     */
    private String menuKey = "";
    /**
     * After loadUrlFromIntent this is never null, because a missing or empty extra becomes "".
     * That lets onCreate and onJsAlert call equals on it directly.
     */
    private String webType;
    /**
     * Set only by the "web_iron_fans" type. For show types other than 1 or 2 it keeps its previous
     * value, which is 0 on the first load.
     */
    private int targetIdx;
    private ShareBottomDialogFragment shareDialog;
    /**
     * Subclasses can clear this to skip GameCashManager.autoCash in onDestroy.
     */
    protected boolean needGameAutoCash = true;
    /**
     * Kept so onActivityResult can route the picker result back to the WebView callback that is
     * waiting for it.
     */
    private FileChooserChromeClient chromeClient;
    private JsInjection jsInjection;

    /**
     * Any url with no "http" anywhere in it, such as "/H5/foo", is resolved through UrlUtil.getUrl
     * as a relative path. Only the plain, untyped launch path calls this.
     */
    private void fixUrl() {
        if (!url.contains("http")) {
            url = UrlUtil.getUrl(url);
        }
    }

    /**
     * Sets url and title, and for some types gameId or targetIdx, from the launching intent.
     * onCreate calls it before loading, and openEarnPage calls it again after changing the extra.
     * A type that matches no case leaves url and title as they were, which is null on the first
     * call.
     */
    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        webType = intent.getStringExtra("web_type");

        // Plain launch path, used by getIntent and startIntent because they put an empty type.
        if (TextUtils.isEmpty(webType)) {
            webType = "";
            url = intent.getStringExtra("web_url");
            title = intent.getStringExtra("web_title");
            fixUrl();
            return;
        }

        switch (webType) {
            case "web_rank":
                User user = User.get();
                int idx = user.getIdx();
                String photo = user.getPhoto();
                // The photo URL is encoded so its slashes and query characters don't break the
                // outer query; if encoding fails, the raw value is kept.
                try {
                    photo = URLEncoder.encode(photo, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Each rank page has an alternate-host and a default-host form with the same
                // query; isMaJia is "0" for the main app variant and "1" for any other.
                if (AppUtil.useAltHost())
                    url = UrlUtil.getAltUrl("/Rank/giftStarRank") + "?showtype=hall&ranktype=4"
                            + "&useridx=" + idx
                            + "&photo=" + photo
                            + "&isMaJia=" + (AppVariant.isMainApp() ? "0" : "1");
                else {
                    url = UrlUtil.getPageUrl("/Rank/giftStarRank") + "?showtype=hall&ranktype=4"
                            + "&useridx=" + idx
                            + "&photo=" + photo
                            + "&isMaJia=" + (AppVariant.isMainApp() ? "0" : "1");
                }
                title = getString(R.string.rank);
                break;
            case "room_rank":
                // Room id and user idx arrive as string extras, so getExtras must not be null for
                // this type.
                Bundle bundle = intent.getExtras();
                String roomId = bundle.getString("web_room_id");
                String useridx = bundle.getString("web_idx");
                if (AppUtil.useAltHost())
                    url = UrlUtil.getAltUrl("/Rank/RoomRank") + "?roomid=" + roomId + "&useridx=" + useridx;
                else {
                    url = UrlUtil.getPageUrl("/Rank/RoomRank") + "?roomid=" + roomId + "&useridx=" + useridx;
                }
                title = getString(R.string.room_rank);
                break;
            case "intimate_rank":
                Bundle intimateRankBundle = intent.getExtras();
                String rankUserIdx = intimateRankBundle.getString("intimate_rank_idx");
                if (AppUtil.useAltHost())
                    url = UrlUtil.getAltUrl("/H5/Ranking/IntimateRank") + "?UserIdx=" + rankUserIdx
                            + "&areaid=" + AppHolder.getInstance().getAreaId();
                else {
                    url = UrlUtil.getPageUrl("/H5/Ranking/IntimateRank") + "?UserIdx=" + rankUserIdx
                            + "&areaid=" + AppHolder.getInstance().getAreaId();
                }
                title = getString(R.string.intimate_rank);
                break;
            case "web_level":
                int userIdx = User.get().getIdx();
                if (AppUtil.useAltHost())
                    url = UrlUtil.getAltUrl("/H5/User/VipIndex") + "?useridx=" + userIdx + "&menuType=3&inroom=1&areaid=" +
                            AppHolder.getInstance().getAreaId() + "&userStatus=" + (User.get().isTourist() ? 1 : 0);
                else {
                    // For the channel checked here, the query start is passed inside the path
                    // argument, and the URL uses menuType=0 and leaves out userStatus.
                    if (AppUtil.isChannel("Unicom"))
                        url = UrlUtil.getPageUrl("/Privilege/Unicomindex?useridx=") + userIdx + "&menuType=0&inroom=1&areaid=" +
                                AppHolder.getInstance().getAreaId();
                    else {
                        url = UrlUtil.getUrl("/H5/User/VipIndex") + "?useridx=" + userIdx + "&menuType=3&inroom=1&areaid="
                                + AppHolder.getInstance().getAreaId() + "&userStatus=" + (User.get().isTourist() ? 1 : 0);
                    }
                }

                title = getString(R.string.member_privilege);
                break;
            case "web_mount":
                user = User.get();
                // mount_store_type defaults to 1 when absent. No title is set here, so the heading
                // comes from onReceivedTitle.
                String params = "?token=" + BaseSocket.getInstance().getToken() + "&useridx=" + user.getIdx() + "&areaid=" + AppHolder.getInstance().getAreaId() + "&storetype=" + intent.getIntExtra("mount_store_type", 1) + "&menuType=4";
                url = UrlUtil.getPageUrl("/H5/Mount/index") + params;
                break;
            case "web_beauty":
                int userid = User.get().getIdx();
                url = UrlUtil.getServiceUrl("/luckyidx/idx.aspx")
                        + "?uid=" + userid
                        + "&channel=" + AppUtil.getChannel()
                        + "&introducer=com.huodong.yanyu"
                        + "&ver=1.0.6";
                title = getString(R.string.beauty_center);
                break;
            case "web_props_store":
                // The builder appends each query pair in order, giving storetype=1, useridx,
                // areaid, token, roomid=0 and v=2.
                url = HttpRequest.get(UrlUtil.getUrl("/H5/Props/Index"))
                        .addQuery("storetype", 1)
                        .addQuery("useridx", User.get().getIdx())
                        .addQuery("areaid", AppHolder.getInstance().getAreaId())
                        .addQuery("token", BaseSocket.getInstance().getToken())
                        .addQuery("roomid", 0)
                        .addQuery("v", 2)
                        .toUrl();
                break;
            case "web_red_deposit":
            case "web_contribution":
            case "web_grade":
            case "web_earn":
            case "web_anchor_level":
            case "live_room_manage":
                // These types share one auth query made of useridx, a chkcode digest of a fixed
                // prefix plus the user's uid, and the socket token. The inner switch then picks
                // the path and adds extra parameters.
                title = "";
                User me = User.get();
                String chkcode = DigestUtil.digest("<CHKCODE_SALT>" + me.getUid());
                String token = BaseSocket.getInstance().getToken();
                String authQuery = "?useridx=" + me.getIdx() + "&chkcode=" + chkcode + "&token=" + token;
                switch (webType) {
                    case "web_red_deposit":
                        // Red deposit and earn use the same exchange path and differ only in
                        // apiversion, 3 here and 1 for earn.
                        url = (AppUtil.useAltHost() ? UrlUtil.getAltUrl("/Pay/ExChange") : UrlUtil.getUrl("/Pay/ExChange")) + authQuery + "&menuType=0&apiversion=3";
                        title = getString(R.string.red_deposit);
                        break;
                    case "web_grade":
                        url = (AppUtil.useAltHost() ? UrlUtil.getAltUrl("/H5/user/MyLevel") : UrlUtil.getUrl("/H5/user/MyLevel")) + authQuery + "&menuType=0";
                        title = getString(R.string.user_grade);
                        break;
                    case "web_contribution":
                        url = (AppUtil.useAltHost() ? UrlUtil.getAltUrl("/Pay/Devote") : UrlUtil.getPageUrl("/Pay/Devote")) + authQuery;
                        title = getString(R.string.contribution);
                        break;
                    case "web_earn":
                        url = (AppUtil.useAltHost() ? UrlUtil.getAltUrl("/Pay/ExChange") : UrlUtil.getUrl("/Pay/ExChange")) + authQuery + "&menuType=0&apiversion=1";
                        title = getString(R.string.earn);
                        break;
                    case "web_anchor_level":
                        // Anchor level builds its query first and then puts the host path in
                        // front; it uses menuType=2 and sends no chkcode.
                        url = "?menuType=2&useridx=" + me.getIdx() + "&token=" + token;
                        url = (AppUtil.useAltHost() ? UrlUtil.getAltUrl("/H5/User/AnchorLevel") : UrlUtil.getPageUrl("/H5/User/AnchorLevel")) + url;
                        title = getString(R.string.anchor_level);
                        break;
                    case "live_room_manage":
                        // Live room management reuses the anchor level path, but with the full
                        // auth query and apiversion=2.
                        url = (AppUtil.useAltHost() ? UrlUtil.getAltUrl("/H5/User/AnchorLevel") : UrlUtil.getUrl("/H5/User/AnchorLevel")) + authQuery + "&menuType=0&apiversion=2";
                        title = getString(R.string.anchor_live_room_manager);
                        break;
                }
                break;

            // Same as web_rank except showtype=card and no ranktype.
            case "web_week_star_rank":
                User currentUser = User.get();
                int userId = currentUser.getIdx();
                String userPhoto = currentUser.getPhoto();
                try {
                    userPhoto = URLEncoder.encode(userPhoto, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (AppUtil.useAltHost())
                    url = UrlUtil.getAltUrl("/Rank/giftStarRank") + "?showtype=card"
                            + "&useridx=" + userId
                            + "&photo=" + userPhoto
                            + "&isMaJia=" + (AppVariant.isMainApp() ? "0" : "1");
                else {
                    url = UrlUtil.getPageUrl("/Rank/giftStarRank") + "?showtype=card"
                            + "&useridx=" + userId
                            + "&photo=" + userPhoto
                            + "&isMaJia=" + (AppVariant.isMainApp() ? "0" : "1");
                }
                title = getString(R.string.rank);
                break;
            case "web_active":
                Bundle extras = intent.getExtras();
                url = extras.getString("web_url");
                String room_id = extras.getString("web_room_id");
                String server_id = extras.getString("web_server_id");
                // Parameters are appended with "&", so the given web_url needs a query part
                // already for the result to form a valid query; auto=1 and type=4 are fixed.
                url += "&bundleid=com.huodong.yanyu"
                        + "&anchorid=" + extras.getString("web_anchor_id")
                        + "&roomid=" + room_id
                        + "&serverid=" + server_id
                        + "&auto=" + 1
                        + "&type=" + 4;
                title = getString(R.string.web_activity);

                break;
            case "web_ad":
                // This is the only type that sets gameId; its url is used as given, without
                // fixUrl.
                gameId = intent.getIntExtra("web_game_id", -1);
                url = intent.getStringExtra("web_url");
                title = intent.getStringExtra("web_title");
                break;

            case "web_iron_fans":
                Bundle fansExtras = intent.getExtras();
                // show_type 2 ranks fans of the anchor passed in, and show_type 1 ranks fans of
                // the current user.
                int showtype = fansExtras.getInt("show_type");
                int uidx = User.get().getIdx();
                if (showtype == 2) {
                    targetIdx = fansExtras.getInt("anchor_idx");
                } else if (showtype == 1) {
                    targetIdx = uidx;
                }
                String photo2 = User.get().getPhoto();
                try {
                    photo2 = URLEncoder.encode(photo2, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (AppUtil.useAltHost())
                    url = UrlUtil.getAltUrl("/H5/Ranking/FansRank") + "?UserIdx=" + targetIdx
                            + "&showtype=" + showtype
                            + "&curuseridx=" + uidx
                            + "&photo=" + photo2
                            + "&areaid=" + AppHolder.getInstance().getAreaId();
                else {
                    url = UrlUtil.getUrl("/H5/Ranking/FansRank") + "?UserIdx=" + targetIdx
                            + "&showtype=" + showtype
                            + "&curuseridx=" + uidx
                            + "&photo=" + photo2
                            + "&areaid=" + AppHolder.getInstance().getAreaId();
                }
                title = getString(R.string.iron_fans);
                break;
            case "web_sub":
                // A fixed absolute URL that carries no user parameters.
                url = "https://pay.media-host.example/googleSub.aspx";
                break;

            case "web_privacy_protect":
                url = UrlUtil.getDocUrl("/Privacy.html");
                title = getString(R.string.privacy_protect);
                break;
            case "web_explain":
                url = UrlUtil.getPageUrl("/Pages/DrivingExplain.html") + "?menuType=0";
                break;
            case "web_anchor_specification":
                url = "file:///android_asset/html/about/AnchorAgreeMent.html";
                title = getString(R.string.anchor_specification);
                break;
            case "web_user_agreement":
                // The alternate host shows the copy bundled in assets; otherwise the server page
                // is loaded with the app id.
                if (AppUtil.useAltHost())
                    url = "file:///android_asset/html/about/UserAgreeMent.html";
                else
                    url = UrlUtil.getUrl("/about/UserAgreeMent") + "?menuType=0&appid=" + AppUtil.getAppId();
                title = getString(R.string.user_agreement);
                break;
            case "web_recharge":
                url = intent.getStringExtra("web_url");
                break;
        }
    }

    /**
     * Runs 100 ms after goBack. If there is no further history and the current URL is on the
     * streaming host, it reloads the page.
     */
    private void reloadIfBlank() {
        if (!web.canGoBack() && web.getUrl().contains("stream-host.example")) {
            web.reload();
        }
    }

    /**
     * A null or empty type leaves the extra unset, so loadUrlFromIntent takes the plain path and
     * reads a null web_url.
     */
    public static void startWebViewByWebType(Context context, String webType) {
        Intent intent = new Intent(context, WebActivity.class);
        if (!TextUtils.isEmpty(webType)) {
            intent.putExtra("web_type", webType);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the same extras as startIntent but returns the intent instead of starting it.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        return intent;
    }

    /**
     * Passes an empty title, so the heading falls back to the page's own title when it has one.
     */
    public static void startIntent(Context context, String url) {
        startIntent(context, url, "");
    }

    public static void startIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share helper, whatever its request code; only REQUEST_PHOTO
        // also reaches the file chooser.
        ShareCallbackHelper.instance.onShareResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PHOTO && chromeClient != null) {
            chromeClient.handleFileResult(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // For ad game pages, the page's onCloseJsAndroid function is called before navigating
        // away.
        if ("web_ad".equals(webType) && gameId != -1 && web != null) {
            web.loadUrl("javascript:onCloseJsAndroid()");
        }

        if (web != null && web.canGoBack()) {
            web.goBack();
            // The reload check is delayed so that back navigation has already updated the URL and
            // history it inspects.
            web.postDelayed(this::reloadIfBlank, 100);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Subclasses can override this to supply a layout, which must contain a WebView with id web.
     */
    protected int getLayoutRes() {
        return R.layout.web_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBusRegister();

        // Must run before loadUrl and before the webType checks below, since both read the fields
        // it sets.
        loadUrlFromIntent();

        setContentView(getLayoutRes());
        web = findViewById(R.id.web);

        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(R.string.network_error);
        }
        // Remote debugging is turned on only on API 19 and higher, and only when the application
        // flags include FLAG_DEBUGGABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // allow remote debugging only for debuggable builds
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        LinkOpener.initWebView(web);
        web.setDownloadListener(this);

        // The bridge is exposed to page script as window.android; its callbacks are set at the end
        // of this method.
        jsInjection = new JsInjection(this);
        web.addJavascriptInterface(jsInjection, "android");
        web.loadUrl(url);
        chromeClient = new FileChooserChromeClient();
        web.setWebChromeClient(chromeClient);
        // showTouristBind is given to the client as a hook. onMenuType receives a key from the
        // page, and only a changed key calls invalidateOptionsMenu, which runs onCreateOptionsMenu
        // again.
        web.setWebViewClient(new AppWebViewClient(this, this::showTouristBind) {
            @Override
            public void onMenuType(String menuKey) {
                if (WebActivity.this.menuKey.equals(menuKey)) {
                    return;
                }
                WebActivity.this.menuKey = menuKey;
                invalidateOptionsMenu();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        // Both gift star rank views hide the action bar.
        if ((webType.equals("web_rank") || webType.equals("web_week_star_rank")) && actionBar != null) {
            actionBar.hide();
        }

        // Page script calls these through the bridge.
        jsInjection.setCallback(new JsInjection.Callback() {
            @Override
            public void exitGame() {
                finish();
                // The activity finishes first, then MxGameEvent is posted so subscribers learn the
                // game page has closed.
                EventBus.getDefault().post(new MxGameEvent());
            }

            @Override
            public void share() {
                int idx = User.get().getIdx();

                // shared rank links must not carry the current user's idx
                if (url.contains("/Rank/giftStarRank")) {
                    // The regex replaces useridx=<idx> only when no further digit follows. With
                    // idx 12, "useridx=12&" becomes "useridx=0&" while "useridx=123" is left
                    // alone. It rewrites the url field itself, so later reads of url see the
                    // changed value.
                    url = url.replaceAll("useridx=" + idx + "(?!\\d)", "useridx=0");
                }
                (shareDialog = new ShareBottomDialogFragment(idx, 2, url, title)).showDialog(getSupportFragmentManager());
            }

            @Override
            public void pay(String data, String money) {
                onPay(data, money);
            }

            @Override
            public void closePage() {
                finish();
            }

            @Override
            public void loadUrl(String url) {
                // The parameter hides the url field, so the page loads without the field being
                // updated.
                web.loadUrl(url);
            }

            @Override
            public void openEarnPage(String type) {
                // Overwrites the web_type extra on this activity's intent, rebuilds url and title
                // through the grouped auth branch, and loads the result in the same WebView.
                getIntent().putExtra("web_type", "web_earn");
                loadUrlFromIntent();
                web.loadUrl(url);
            }
        });
    }

    /**
     * A hook for subclasses; it is empty here, so pay requests from the page have no effect.
     */
    protected void onPay(String data, String money) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keys "1" to "4" each inflate their own menu; any other key uses the base class menu.
        switch (menuKey) {
            case "4":
                getMenuInflater().inflate(R.menu.menu_explain, menu);
                break;
            case "2":
                getMenuInflater().inflate(R.menu.anchor_level, menu);
                break;
            case "3":
                getMenuInflater().inflate(R.menu.menu_help, menu);
                break;
            case "1":
                getMenuInflater().inflate(R.menu.share, menu);
                break;
            default:
                return super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones that match no case.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_help:
                // Opens the help page in a new WebActivity with a fixed title.
                startIntent(this, UrlUtil.getServiceUrl("/vip/vipcontent.html"), "烟雨VIP");
                break;
            case R.id.menu_explain:
                // The same explain page as the web_explain type, loaded in place in the current
                // WebView.
                String explainUrl = UrlUtil.getPageUrl("/Pages/DrivingExplain.html") + "?menuType=0";
                web.loadUrl(explainUrl);
                break;
            case R.id.anchor_level_explicate:
                if (AppUtil.useAltHost())
                    startIntent(this, UrlUtil.getAltUrl("/Pages/Anchor/level_explicate.html") + "?menuType=0");
                else {
                    startIntent(this, UrlUtil.getPageUrl("/Pages/Anchor/level_explicate.html") + "?menuType=0");
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first, then the last value of the url field is passed to
        // autoCash.
        super.onDestroy();
        if (web != null) {
            web.destroy();
        }
        if (needGameAutoCash) {
            GameCashManager.autoCash(url);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The file name comes from the download URL's "filename" query parameter, or "third" if it
        // is missing or empty; the JS bridge performs the actual download.
        Uri uri = Uri.parse(url);
        String fileName = uri.getQueryParameter("filename");
        if (TextUtils.isEmpty(fileName)) {
            fileName = "third";
        }
        jsInjection.downFile(url, fileName);
    }

    /**
     * Any EventShare closes the share dialog if one has been opened. It is delivered on the main
     * thread; onCreate registers through eventBusRegister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShare event) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    private void showTouristBind() {
        TouristBindDialogFragment.showBindDialog(this);
    }

    /**
     * Holds at most one waiting callback of each kind, and each is cleared after use so a result
     * is delivered only once.
     */
    public class FileChooserChromeClient extends WebChromeClient {
        /**
         * Only handleFileResult reads this field; onShowFileChooser in this class sets only
         * multiFileCallback.
         */
        private ValueCallback<Uri> singleFileCallback;
        private ValueCallback<Uri[]> multiFileCallback;

        public void handleFileResult(int resultCode, Intent intent) {
            if (singleFileCallback != null) {
                // A canceled or empty result sends null, which tells the WebView that no file was
                // chosen.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                Uri uri = null;
                if (result != null) {
                    String path = FileUtil.getPath(getApplicationContext(), result);
                    if (path == null) {
                        uri = null;
                    } else {
                        uri = Uri.fromFile(new File(path));
                    }
                }
                singleFileCallback.onReceiveValue(uri);
                singleFileCallback = null;
            } else if (multiFileCallback != null) {
                handleMultiFileResult(resultCode, intent);
            }
        }

        private void handleMultiFileResult(int resultCode, Intent intent) {
            // Null results tell the WebView that the pick was canceled.
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-item ClipData fills the array first. A data string, if present, then
                // replaces it, so a picker that returns one image as data gives a one-element
                // array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            multiFileCallback.onReceiveValue(results);
            multiFileCallback = null;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // On recharge pages, alerts are shown as toasts; confirming the JsResult lets the page
            // script continue.
            if (webType.equals("web_recharge")) {
                result.confirm();
                ToastUtil.show(message);
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String webViewTitle) {
            // The intent title is the fallback and a non-empty page title replaces it. The game
            // center name replaces both when the current URL contains the configured android url.
            String pageTitle = title;
            if (!TextUtils.isEmpty(webViewTitle)) {
                pageTitle = webViewTitle;
            }
            GameCenterInfo gameCenterInfo = SwitchManager.getInstance().getGameCenterInfo();
            if (gameCenterInfo != null && view.getUrl().contains(gameCenterInfo.getAndroidurl())) {
                pageTitle = gameCenterInfo.getGameName();
            }
            setTitle(pageTitle);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The stored callback is answered later by handleMultiFileResult. FileChooserParams
            // are not read: this always opens the external images picker, and returning true tells
            // the WebView that the app will answer the callback.
            multiFileCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PHOTO);
            return true;
        }
    }
}
