package com.zalveren.miaolive.ui.fragment.guard;

import android.os.Bundle;

import androidx.core.util.Consumer;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.model.GuardChargeMessage;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The anchor's guard seats; the head listener hears the guard head to show, that of each room user
 * who buys or renews a guard while the seats are shown.
 */
public class GuardSeatDialogFragment extends BaseDialogFragment {
    private BaseRoomListener listener;
    private Consumer<String> onHeadChangeListener;

    public GuardSeatDialogFragment() {
        super(R.layout.dialog_guard_seat);
    }

    public static GuardSeatDialogFragment newInstance(Bundle args) {
        GuardSeatDialogFragment df = new GuardSeatDialogFragment();
        df.setArguments(args);
        return df;
    }

    public void setListener(BaseRoomListener listener) {
        this.listener = listener;
    }

    public void setOnHeadChangeListener(Consumer<String> listener) {
        onHeadChangeListener = listener;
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
    public void onEvent(EventRoomMessage event) {
        if (!(event.getMsgContent() instanceof GuardChargeMessage) || onHeadChangeListener == null) {
            return;
        }
        int idx = ((GuardChargeMessage) event.getMsgContent()).getUseridx();
        List<RoomUser> users = requireArguments().getParcelableArrayList("room_user_list");
        for (RoomUser user : users) {
            if (user.getIdx() == idx) {
                onHeadChangeListener.accept(user.getPhoto());
            }
        }
    }
}
