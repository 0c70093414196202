/*
 * Shows the user's lottery count, received as LotteryCount events on the EventBus. The binding is
 * made before registering, because a sticky event can be delivered during registration and the
 * handler writes to it.
 */
package com.zalveren.miaolive.ui.lottery;

import android.os.Bundle;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ActivityLotteryListBinding;
import com.zalveren.miaolive.model.LotteryCount;
import com.zalveren.miaolive.ui.activity.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The user's lotteries: how many there are. */
public class LotteryListActivity extends BaseActivity {
    private ActivityLotteryListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindingInflate(R.layout.activity_lottery_list);
        eventBusRegister();
    }

    /**
     * Being sticky, the last LotteryCount posted with postSticky before this activity registered
     * is delivered at once, so the count shows even if it was sent before the screen opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LotteryCount count) {
        binding.tvCount.setText(String.valueOf(count.getCount()));
    }
}
