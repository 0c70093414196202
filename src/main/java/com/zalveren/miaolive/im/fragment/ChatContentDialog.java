/*
 * Shows the other user's online state in a single TextView built in code. The dialog is on the
 * event bus only between onStart and onStop, so status events posted while it is stopped are lost.
 * Every IMUserStatus that arrives updates the text, whatever user it is about.
 */
package com.zalveren.miaolive.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.im.IMUserStatus;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A conversation as a dialog: whether the other user is online. */
public class ChatContentDialog extends BaseDialogFragment {
    private TextView status;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        status = new TextView(inflater.getContext());
        return status;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the registration made after super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUserStatus(IMUserStatus userStatus) {
        // status is non-null here because onCreateView runs before onStart, and events arrive only
        // after onStart.
        status.setText(userStatus.isOnline() ? R.string.im_online : R.string.im_offline);
    }
}
