package com.zalveren.miaolive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.PkUserContributionActivityBinding;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.RoomUser;

/** The users' contributions to a PK of the anchor in the room. */
public class PkUserContributionActivity extends BaseActivity {

    public static void startActivity(Activity activity, int roomId, int anchorIdx, long distance) {
        activity.startActivity(new Intent(activity, PkUserContributionActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("anchorIdx", anchorIdx)
                .putExtra("distance", distance));
    }

    /** The anchor's givers held from the PK, each with the coins given, and the side's gap to the other. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PkUserContributionActivityBinding binding = bindingInflate(R.layout.pk_user_contribution_activity);
        binding.tvPkDistance.setText(getString(R.string.pk_distance, getIntent().getLongExtra("distance", 0)));
        PkContribution contribution = PkContribution.held(getIntent().getIntExtra("anchorIdx", 0));
        if (contribution == null) {
            return;
        }
        for (RoomUser user : contribution.getUsers()) {
            TextView row = new TextView(this);
            row.setText(getString(R.string.pk_contribution, user.getNickname(), user.getCashCount()));
            binding.llPkContribution.addView(row);
        }
    }
}
