package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A user's page, opened for the user idx it is given.
 */
public class UserCenterActivity extends BaseActivity {

    public static Intent getIntent(Context context, int useridx) {
        return new Intent(context, UserCenterActivity.class).putExtra("useridx", useridx);
    }
}
