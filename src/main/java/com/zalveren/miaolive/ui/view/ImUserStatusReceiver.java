package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.im.IMUserStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The user card shown over the room; while shown, its status line tells its user's IM online state. */
public class ImUserStatusReceiver extends PopupWindow {
    private final TextView status;
    private int useridx;

    public ImUserStatusReceiver(Context context) {
        super(context);
        status = new TextView(context);
    }

    /** The line the card's user's online state shows in. */
    public TextView getStatusView() {
        return status;
    }

    /** The card's user; the status line is blank until that user's state is told. */
    public void setUseridx(int useridx) {
        this.useridx = useridx;
        status.setText("");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUserStatus(IMUserStatus userStatus) {
        if (userStatus.getUseridx() == useridx) {
            status.setText(userStatus.isOnline() ? R.string.im_online : R.string.im_offline);
        }
    }
}
