/*
 * Lists an anchor's guards in a dialog and keeps the list current while it is shown. loadGuards
 * fetches the guards for the "useridx" argument and rebuilds the rows of ll_guard_list. It runs
 * once the view exists and again on each guard charge message from EventBus. On such a message the
 * payer is also looked up in the "room_user_list" argument, and each match's photo goes to the
 * head listener.
 */
package com.zalveren.miaolive.ui.fragment.guard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.net.callback.OnError;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.databinding.LayoutGuardUserBinding;
import com.zalveren.miaolive.model.GuardBean;
import com.zalveren.miaolive.model.GuardChargeMessage;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The anchor's guard seats: the guards (heads and names) of the anchor "useridx", listed anew when a
 * guard is bought or renewed; the head listener hears the guard head to show, that of each room user
 * who buys or renews a guard while the seats are shown.
 */
public class GuardSeatDialogFragment extends BaseDialogFragment {
    /**
     * Passed to getGuardList as its count argument.
     */
    private static final int GUARD_COUNT = 50;
    private BaseRoomListener listener;
    private Consumer<String> onHeadChangeListener;
    /**
     * The guard request in flight, kept so that a newer load can cancel it.
     */
    private Disposable loading;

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits for onViewCreated because the results are written into rows found through
        // requireView.
        loadGuards();
    }

    private void loadGuards() {
        // A list asked for again replaces the one on its way, whose answer would be older.
        if (loading != null) {
            loading.dispose();
        }
        // RxLife ties the subscription to this fragment's lifecycle and delivers the result on the
        // main thread, where the views are changed.
        loading = AccountApi.getGuardList(requireArguments().getInt("useridx"), GUARD_COUNT)
                .to(RxLife.toMain(this))
                .subscribe(info -> {
                    ViewGroup list = requireView().findViewById(R.id.ll_guard_list);
                    // Old rows are removed so each answer replaces the list rather than extending
                    // it.
                    list.removeAllViews();
                    for (GuardBean guard : info.getResult()) {
                        // Each guard gets its own row, inflated without attaching and then added
                        // explicitly.
                        LayoutGuardUserBinding item = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_guard_user, list, false);
                        item.ivGuardHead.setImage(guard.getSmallpic());
                        item.tvGuardName.setText(guard.getNickname());
                        list.addView(item.getRoot());
                    }
                }, (OnError) e -> false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens only while started; guard charges that arrive in between trigger neither a
        // reload nor a head change.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        if (!(event.getMsgContent() instanceof GuardChargeMessage)) {
            return;
        }
        // The list reloads even when no head listener is set.
        loadGuards();
        if (onHeadChangeListener == null) {
            return;
        }
        // For payer 42, each room user in the arguments whose idx is 42 passes their photo to the
        // listener; if the payer is not in that list, nothing is sent.
        int idx = ((GuardChargeMessage) event.getMsgContent()).getUseridx();
        List<RoomUser> users = requireArguments().getParcelableArrayList("room_user_list");
        for (RoomUser user : users) {
            if (user.getIdx() == idx) {
                onHeadChangeListener.accept(user.getPhoto());
            }
        }
    }
}
