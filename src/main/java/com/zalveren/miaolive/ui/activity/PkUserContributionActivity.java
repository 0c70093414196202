package com.zalveren.miaolive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huodong.yanyu.R;

/** The users' contributions to a PK of the anchor in the room. */
public class PkUserContributionActivity extends BaseActivity {

    public static void startActivity(Activity activity, int roomId, int anchorIdx, long distance) {
        activity.startActivity(new Intent(activity, PkUserContributionActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("anchorIdx", anchorIdx)
                .putExtra("distance", distance));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingInflate(R.layout.pk_user_contribution_activity);
    }
}
