/*
 * Shows a user's page and updates it from the event bus. A balance event rewrites the balance
 * text, and a share event shows a toast with its outcome. Both subscribers rely on the
 * registration at the end of onCreate, which comes after the binding is set, so a balance event
 * never finds the binding unset.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.UserCenterActivityBinding;
import com.zalveren.miaolive.model.event.EventCash;
import com.zalveren.miaolive.model.event.EventShare;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A user's page, opened for the user idx it is given: the balance as the bus tells it, and a
 * share's outcome.
 */
public class UserCenterActivity extends BaseActivity {
    /**
     * Kept as a field because the balance subscriber writes to it long after onCreate returns.
     */
    private UserCenterActivityBinding binding;

    public static Intent getIntent(Context context, int useridx) {
        return new Intent(context, UserCenterActivity.class).putExtra("useridx", useridx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindingInflate(R.layout.user_center_activity);
        eventBusRegister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShare event) {
        ToastUtil.show(event.isSuccess() ? R.string.share_success : R.string.share_failed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCash cash) {
        binding.tvBalance.setText(getString(R.string.recharge_coins, cash.getCash()));
    }
}
