/*
 * Accepts an application Context, a FragmentActivity for show and a LoginCallback; each method
 * body here is empty.
 */
package com.zalveren.miaolive.activityhook;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class LoginManager {

    public LoginManager(Context applicationContext) {
    }

    public void show(final FragmentActivity activity) {
    }

    public void setCallback(LoginCallback callback) {
    }

}
