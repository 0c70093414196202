// Stand-in for the QQ open SDK's Tencent entry point (qqopensdk, not served by a registry): QQ is
// not installed here, so a login or share answers "not installed" and a result handed back is "cancelled".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** The error code a login gets when QQ is not installed. */
    private static final int ERROR_NOT_INSTALLED = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void logout(Context context) {
    }

    /** Starts a QQ login: QQ is not installed, so the listener hears an error on the main thread. */
    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed")));
        return ERROR_NOT_INSTALLED;
    }

    /** Starts a QQ share: QQ is not installed, so the listener hears an error on the main thread. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed")));
    }

    /** No QQ screen ran, so a result handed back holds no login: the listener hears a cancel. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }
}
