package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.ui.activity.MobileActivity;
import com.huodong.yanyu.R;

/**
 * The login screens besides one-click login: the normal login page, or the account and password
 * login ("9158").
 */
public class LoginNewActivity extends MobileActivity {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCOUNT = 1;

    public static void goLoginNormal(Context context) {
        start(context, MODE_NORMAL);
    }

    public static void go9158Login(Context context) {
        start(context, MODE_ACCOUNT);
    }

    private static void start(Context context, int mode) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
    }
}
