/*
 * Shows the number of people in the user's own room, taken from room messages of type 20023 on the
 * EventBus. The whole view is one TextView made in code. It is updated only while the fragment is
 * between onStart and onStop.
 */
package com.zalveren.miaolive.ui.fragment.seat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ui.fragment.BaseFragment;
import com.zalveren.miaolive.model.event.EventRoomMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The seat panel's page of the user's own room: the number of people in it. */
public class SelfRoomFragment extends BaseFragment {
    private TextView count;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built with the inflater's context instead of a layout file, and returned as the
        // fragment's entire view.
        count = new TextView(inflater.getContext());
        return count;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
    }

    /** 20023 is the room's people count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        if (event.getMsgType() == 20023) {
            // String.valueOf turns whatever object the message carries into text.
            count.setText(String.valueOf(event.getMsgContent()));
        }
    }
}
