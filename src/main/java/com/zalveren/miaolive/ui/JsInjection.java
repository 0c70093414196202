package com.zalveren.miaolive.ui;

import android.app.Activity;
import android.os.Environment;
import android.webkit.JavascriptInterface;

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The JS bridge a web page reaches as window.android. The page's calls arrive on the WebView's
 * bridge thread and are handed to the screen's Callback on the main thread. It also downloads the
 * files that a page offers.
 */
public class JsInjection {

    /** What the screen does for the page's calls. */
    public interface Callback {
        void exitGame();

        void share();

        void pay(String data, String money);

        void closePage();

        void loadUrl(String url);

        void openEarnPage(String type);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Activity activity;
    private volatile Callback callback;

    public JsInjection(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void exitGame() {
        onMain(() -> callback.exitGame());
    }

    @JavascriptInterface
    public void share() {
        onMain(() -> callback.share());
    }

    @JavascriptInterface
    public void pay(String data, String money) {
        onMain(() -> callback.pay(data, money));
    }

    @JavascriptInterface
    public void closePage() {
        onMain(() -> callback.closePage());
    }

    @JavascriptInterface
    public void loadUrl(String url) {
        onMain(() -> callback.loadUrl(url));
    }

    @JavascriptInterface
    public void openEarnPage(String type) {
        onMain(() -> callback.openEarnPage(type));
    }

    private void onMain(Runnable call) {
        activity.runOnUiThread(() -> {
            if (callback != null && !activity.isFinishing()) {
                call.run();
            }
        });
    }

    /**
     * Downloads url into the app's Downloads folder under the given name (its last part only), and
     * tells the user where it went, or that it failed.
     */
    public void downFile(String url, String name) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir != null ? dir : activity.getFilesDir(), new File(name).getName());
        Observable.fromCallable(() -> save(url, file))
                .subscribeOn(Schedulers.io())
                .subscribe(saved -> ToastUtil.show(activity.getString(R.string.download_done, saved.getPath())),
                        error -> ToastUtil.show(R.string.download_fail));
    }

    private static File save(String url, File file) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
