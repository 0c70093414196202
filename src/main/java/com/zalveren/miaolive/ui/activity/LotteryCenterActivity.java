/*
 * Shows the name of the most recent DrawLotReward posted on EventBus, replacing any earlier one,
 * once onCreate has bound the layout and registered.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ActivityLotteryCenterBinding;
import com.zalveren.miaolive.model.DrawLotReward;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The lottery centre: the prize the user drew last. */
public class LotteryCenterActivity extends BaseActivity {
    private ActivityLotteryCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindingInflate(R.layout.activity_lottery_center);
        eventBusRegister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawLotReward reward) {
        // Runs on the main thread, where the bound text view may be touched.
        binding.tvReward.setText(reward.getName());
    }
}
