/*
 * Keeps a FragmentActivity through a WeakReference, so holding the helper does not keep the
 * activity from being garbage collected, together with a LoginCallback; the constructor stores
 * both and then calls bindActivity.
 */
package com.zalveren.miaolive.activityhook;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * 用以辅助从FragmentActivity 中使用登录功能
 */
public class FragmentLoginHelper {

    private final WeakReference<FragmentActivity> activityRef;

    private final LoginCallback callback;

    public FragmentLoginHelper(FragmentActivity activity, LoginCallback callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        bindActivity(activity);
    }

    private void bindActivity(FragmentActivity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
