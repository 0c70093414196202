/*
 * Drives WebActivity and RechargeH5Activity under Robolectric against the HTTP server from
 * AppTestSupport. The helpers set the signed-in User, build the activity, and read back what it
 * did. They fetch the last URL its WebView loaded from the shadow, and the JsInjection bridge
 * registered as "android". They can also fetch a page body over OkHttp. Each test pulls the
 * WebChromeClient, WebViewClient or download listener from the WebView shadow and calls it as the
 * WebView would. It then checks the loaded URL, the title, the menu, the toasts, the dialogs and
 * the files written.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import backend.PayRoutes;

import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HexFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends AppTestSupport {

    /** Stores an account and signs it in with the login type (0: tourist); returns its idx. */
    private int signIn(int loginType) {
        // The store returns the new account's idx, which the expected URLs embed; the password is
        // "pw" and the nickname is "Ann".
        int idx = server.store().addAccount("pw", "Ann");
        User.set(new Gson().fromJson("{\"idx\": " + idx + ", \"uid\": \"ann01\", \"loginType\": " + loginType
                + ", \"photo\": \"http://img.example/a b.png\"}", User.class));
        return idx;
    }

    private static WebActivity open(Intent intent) {
        // setup() runs the activity through create, start and resume, so the WebView is configured
        // and its first URL already loaded when this returns.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static Intent webType(String type) {
        return new Intent(AppHolder.getInstance(), WebActivity.class).putExtra("web_type", type);
    }

    private static String loaded(WebActivity web) {
        return shadowOf(web.web).getLastLoadedUrl();
    }

    private static JsInjection bridge(WebActivity web) {
        // The cast works only because the activity registers a JsInjection under the name
        // "android". Calling its methods here stands in for page JavaScript calling
        // window.android.
        return (JsInjection) shadowOf(web.web).getJavascriptInterface("android");
    }

    private String page(String path) {
        return "http://" + server.httpAddress() + path;
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the response after the whole body has been read into a string.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void aWebTypePageComesFromTheStandInTakesItsTitleAndTheBridgeClosesIt() throws Exception {
        // Login type 1 is a non-tourist account; the returned idx appears in the expected query.
        int idx = signIn(1);
        WebActivity web = open(webType("web_level"));

        String url = loaded(web);
        // The "web_level" type maps to the VIP page, carrying the user's idx, menuType=3,
        // inroom=1, areaid=0 and userStatus=0 in that order.
        assertEquals(page("/H5/User/VipIndex?useridx=" + idx + "&menuType=3&inroom=1&areaid=0&userStatus=0"), url);
        // Fetching the URL proves the server serves a page for this user: it names the account as
        // "User <idx>: Ann".
        assertTrue(fetch(url).contains("User " + idx + ": Ann"));
        assertTrue(server.store().requests().contains("/H5/User/VipIndex?useridx=" + idx + "&menuType=3&inroom=1&areaid=0&userStatus=0"));

        WebChromeClient chrome = shadowOf(web.web).getWebChromeClient();
        chrome.onReceivedTitle(web.web, "VIP privileges");
        assertEquals("VIP privileges", web.getTitle().toString());
        // An empty page title makes the activity fall back to the member_privilege string instead
        // of showing a blank title.
        chrome.onReceivedTitle(web.web, "");
        assertEquals(web.getString(R.string.member_privilege), web.getTitle().toString());

        // closePage from the page's bridge finishes the hosting activity.
        bridge(web).closePage();

        assertTrue(web.isFinishing());
    }

    @Test
    public void theRechargePageListsTheTiersAndItsPayCallPaysTheOrderThePageMade() throws Exception {
        int idx = signIn(1);
        // launch comes from AppTestSupport and starts the recharge activity from its own intent
        // factory.
        RechargeH5Activity recharge = launch(RechargeH5Activity.getIntent(AppHolder.getInstance()));
        // The order path the recharge page's script requests for the ali_60 tier.
        String order = "/Pay/H5/Order?useridx=" + idx + "&channel=ali_60";

        // The served page first fetches the order and only then calls pay. The next two lines
        // replay that order of steps by hand.
        assertTrue(fetch(loaded(recharge)).contains("fetch('" + order + "').then(function () { window.android.pay('alipay', '6.00'); })"));
        fetch(page(order));
        bridge(recharge).pay("alipay", "6.00");

        // await polls until the pay attempt ends with the pay_fail toast; payment cannot complete
        // under the test runtime.
        await(() -> recharge.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The order the page created for this user, the first in the server's list, stays unpaid
        // after the failed pay.
        assertFalse(PayRoutes.of(server).paid(PayRoutes.of(server).orderIds(idx).get(0)));
    }

    @Test
    public void theFansRankShowsTheAnchorGivenOrTheUserThemself() throws Exception {
        int me = signIn(1);
        int anchor = server.store().addAccount("pw", "Bo");

        // show_type 2 with anchor_idx asks for that anchor's rank. show_type 1 without an anchor
        // asks for the signed-in user's own rank.
        String anchorRank = loaded(open(webType("web_iron_fans").putExtra("show_type", 2).putExtra("anchor_idx", anchor)));
        String ownRank = loaded(open(webType("web_iron_fans").putExtra("show_type", 1)));

        // startsWith is used because the URL may carry more parameters after areaid. curuseridx is
        // the signed-in user, and photo is the form-encoded photo URL set in signIn.
        assertTrue(anchorRank.startsWith(page("/H5/Ranking/FansRank?UserIdx=" + anchor + "&showtype=2&curuseridx=" + me
                + "&photo=http%3A%2F%2Fimg.example%2Fa+b.png&areaid=0")));
        assertTrue(fetch(anchorRank).contains("User " + anchor + ": Bo"));
        assertTrue(fetch(ownRank).contains("User " + me + ": Ann"));
    }

    @Test
    public void theBridgeLoadsTheGivenPageAndSwitchesToTheEarnPage() throws Exception {
        int idx = signIn(1);
        // The factory takes a path relative to the server, and the activity prefixes the
        // configured server address before loading it.
        WebActivity web = open(WebActivity.getIntent(AppHolder.getInstance(), "/Pages/DrivingExplain.html", "Rules"));
        assertEquals(page("/Pages/DrivingExplain.html"), loaded(web));

        // The bridge's loadUrl loads the absolute URL it is given in the same WebView.
        bridge(web).loadUrl(page("/Rank/RoomRank?roomid=3&useridx=" + idx));
        assertEquals(page("/Rank/RoomRank?roomid=3&useridx=" + idx), loaded(web));

        bridge(web).openEarnPage("1");
        // The expected chkcode is the lowercase hex MD5 of the salt literal followed by the uid
        // "ann01", computed here independently of the activity.
        String chkcode = HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                .digest("<CHKCODE_SALT>ann01".getBytes(StandardCharsets.UTF_8)));
        // The earn page URL carries useridx, chkcode, the socket token, menuType=0 and
        // apiversion=1 in that order.
        assertEquals(page("/Pay/ExChange?useridx=" + idx + "&chkcode=" + chkcode + "&token=" + BaseSocket.getInstance().getToken() + "&menuType=0&apiversion=1"), loaded(web));
        assertTrue(fetch(loaded(web)).contains("<h1>Earnings</h1>"));
    }

    @Test
    public void theUserAgreementComesFromTheAssetsOnlyOnAltHostBuilds() {
        // With the default build metadata the user agreement is a server page with menuType=0 and
        // appid=1.
        assertEquals(page("/about/UserAgreeMent?menuType=0&appid=1"), loaded(open(webType("web_user_agreement"))));

        // Setting the ALT_HOST metadata flag switches the next activity to the copy bundled in the
        // APK assets.
        setMetaData("ALT_HOST", true);

        assertEquals("file:///android_asset/html/about/UserAgreeMent.html", loaded(open(webType("web_user_agreement"))));
    }

    @Test
    public void thePageMenuTypeChoosesTheMenuWhoseItemsOpenTheirPages() throws Exception {
        signIn(1);
        WebActivity web = open(webType("web_mount"));
        WebViewClient client = shadowOf(web.web).getWebViewClient();
        Menu menu = new RoboMenu(web);
        // Before any page has started, onCreateOptionsMenu still returns true but adds no items.
        assertTrue(web.onCreateOptionsMenu(menu));
        assertEquals(0, menu.size());

        // Announcing the page start lets the activity choose a menu from the started URL's
        // menuType. The web_mount page gives the menu whose explain item loads DrivingExplain with
        // menuType=0.
        client.onPageStarted(web.web, loaded(web), null);
        web.onCreateOptionsMenu(menu);
        web.onOptionsItemSelected(menu.findItem(R.id.menu_explain));
        assertEquals(page("/Pages/DrivingExplain.html?menuType=0"), loaded(web));

        // A fresh RoboMenu keeps the explain item from the previous page out of this check.
        menu = new RoboMenu(web);
        // A page with menuType=3 chooses the help menu. Its item starts a new WebActivity instead
        // of loading in this one.
        client.onPageStarted(web.web, page("/H5/User/VipIndex?menuType=3"), null);
        web.onCreateOptionsMenu(menu);
        web.onOptionsItemSelected(menu.findItem(R.id.menu_help));
        Intent help = shadowOf(web).getNextStartedActivity();
        assertEquals("烟雨VIP", help.getStringExtra("web_title"));
        // Opening the started help intent loads a page whose body holds the VIP help heading.
        assertTrue(fetch(loaded(open(help))).contains("<h1>VIP help</h1>"));
    }

    @Test
    public void backGoesBackInThePageFirstAndAGamePageIsToldItCloses() {
        // A "web_ad" page given a game id and its own URL is treated as a game page.
        WebActivity web = open(webType("web_ad").putExtra("web_game_id", 5).putExtra("web_url", page("/luckyidx/idx.aspx")));
        shadowOf(web.web).setCanGoBack(true);

        web.onBackPressed();
        // The page is told it closes through a later task, so the looper is run 200 ms forward
        // before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // While the WebView can go back, back goes back once in the page's history, calls
        // onCloseJsAndroid in the page, and keeps the activity open.
        assertEquals(1, shadowOf(web.web).getGoBackInvocations());
        assertEquals("javascript:onCloseJsAndroid()", loaded(web));
        assertFalse(web.isFinishing());

        shadowOf(web.web).setCanGoBack(false);
        // Once the history is empty, back finishes the activity.
        web.onBackPressed();

        assertTrue(web.isFinishing());
    }

    @Test
    public void aSharedRankPageDropsTheUserAndAFailedQqShareClosesTheSheet() {
        int idx = signIn(1);
        WebActivity web = open(webType("web_rank"));
        // The rank page hides the action bar.
        assertFalse(web.getSupportActionBar().isShowing());

        bridge(web).share();
        // The share sheet is added through a fragment transaction, so the main looper must run
        // before it can be found by tag.
        ShadowLooper.idleMainLooper();
        ShareBottomDialogFragment sheet = (ShareBottomDialogFragment) web.findFragmentByTag("ShareBottomDialogFragment");
        // The shared URL carries useridx=0, so the signed-in user's idx never leaves in a share
        // link.
        assertTrue(sheet.requireArguments().getString("url").contains("&useridx=0&"));
        assertFalse(sheet.requireArguments().getString("url").contains(String.valueOf(idx)));

        // A failed WeChat share only toasts register_weixin_fail and leaves the sheet open.
        sheet.requireView().findViewById(R.id.share_wechat).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(web.getString(R.string.register_weixin_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isAdded());

        // A failed QQ share toasts the SDK's message and removes the sheet.
        sheet.requireView().findViewById(R.id.share_qq).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(web.findFragmentByTag("ShareBottomDialogFragment"));
    }

    @Test
    public void theBindLinkAsksOnlyATouristToBind() {
        signIn(1);
        WebActivity web = open(webType("web_grade"));
        WebViewClient client = shadowOf(web.web).getWebViewClient();

        // An ordinary http link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web.web, page("/H5/user/MyLevel")));
        assertTrue(client.shouldOverrideUrlLoading(web.web, "miaobo://bindphoneview"));
        ShadowLooper.idleMainLooper();
        assertNull(web.findFragmentByTag("TouristBindDialogFragment"));

        // Signing in again as a tourist (login type 0) while the page stays open shows that the
        // login type is read when the link is hit, not when the activity opened.
        signIn(0);
        client.shouldOverrideUrlLoading(web.web, "miaobo://bindphoneview");
        ShadowLooper.idleMainLooper();

        assertNotNull(web.findFragmentByTag(TouristBindDialogFragment.class.getSimpleName()));
    }

    @Test
    public void aPickedImageIsHandedToThePageAndACancelHandsNothing() {
        WebActivity web = open(webType("web_privacy_protect"));
        assertEquals("http://" + server.httpAddress() + "/Privacy.html", loaded(web));
        WebChromeClient chrome = shadowOf(web.web).getWebChromeClient();
        // One-element slots let the lambdas record what the chooser callback receives.
        Uri[][] given = new Uri[2][];
        boolean[] told = new boolean[2];
        Uri image = Uri.parse("content://media/external/images/media/7");

        // onShowFileChooser returns true and starts an ACTION_PICK on external images. The picked
        // result is passed to the callback as a one-element Uri array.
        assertTrue(chrome.onShowFileChooser(web.web, uris -> given[0] = uris, null));
        Intent pick = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, given[0]);

        chrome.onShowFileChooser(web.web, uris -> {
            told[1] = true;
            given[1] = uris;
        }, null);
        // A cancelled pick still calls the callback, with null rather than an empty array.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(told[1]);
        assertNull(given[1]);
    }

    @Test
    public void aDownloadIsSavedUnderItsNameOrThirdAndAFailureLeavesNoFile() throws Exception {
        WebActivity web = open(webType("web_explain"));
        // Downloads are written under the app's external files directory for DIRECTORY_DOWNLOADS.
        File downloads = web.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        // The filename query parameter names the saved file. The server answers with "file
        // game.apk\n", which must be the file's exact contents.
        shadowOf(web.web).getDownloadListener().onDownloadStart(UrlUtil.getServiceUrl("/Download/File?filename=game.apk"), "", "", "", 0);
        File game = new File(downloads, "game.apk");
        await(() -> web.getString(R.string.download_done, game.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("file game.apk\n", Files.readString(game.toPath()));

        // Without a filename parameter the file is saved as "third", while the server's body says
        // "unnamed".
        shadowOf(web.web).getDownloadListener().onDownloadStart(UrlUtil.getServiceUrl("/Download/File"), "", "", "", 0);
        File third = new File(downloads, "third");
        await(() -> web.getString(R.string.download_done, third.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("file unnamed\n", Files.readString(third.toPath()));

        // A route the server does not serve ends with the download_fail toast and leaves no
        // partial gone.apk behind.
        shadowOf(web.web).getDownloadListener().onDownloadStart(UrlUtil.getServiceUrl("/Download/Missing?filename=gone.apk"), "", "", "", 0);
        await(() -> web.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(downloads, "gone.apk").exists());
    }
}
