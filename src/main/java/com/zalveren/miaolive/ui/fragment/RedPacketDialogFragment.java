/*
 * Closes the red-packet dialog when a cash event arrives from EventBus, after toasting the amount;
 * it listens only between onStart and onStop.
 */
package com.zalveren.miaolive.ui.fragment;

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.model.event.EventRedPacketCash;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A room's red packet; the cash the user gets from it is told and closes it. */
public class RedPacketDialogFragment extends BaseDialogFragment {

    public void closeDialog() {
        // Dismisses only when the fragment is added, so a call before it is shown or after it has
        // closed does nothing.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRedPacketCash event) {
        ToastUtil.show(getString(R.string.red_packet_cash, event.getCash()));
        closeDialog();
    }
}
