/*
 * Shows the latest lottery message posted on EventBus in a text view and toasts any error message.
 * Both handlers run on the main thread once onCreate has registered the screen.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.ActivityDrawLotteryBinding;
import com.zalveren.miaolive.model.event.EventErrorMsg;
import com.zalveren.miaolive.model.event.EventLotteryMsg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A lottery being drawn: its last message; an error is shown as a toast. */
public class DrawLotteryActivity extends BaseActivity {
    private ActivityDrawLotteryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound before eventBusRegister so the handlers never find binding null.
        binding = bindingInflate(R.layout.activity_draw_lottery);
        eventBusRegister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLotteryMsg msg) {
        // Each message replaces the previous one; none are kept.
        binding.tvMsg.setText(msg.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventErrorMsg msg) {
        ToastUtil.show(msg.getMsg());
    }
}
