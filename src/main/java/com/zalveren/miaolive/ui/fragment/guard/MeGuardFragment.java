/*
 * Counts the distinct users named in guard charge room messages and shows that count in tv_count,
 * listening through BaseFragment's EventBus registration between onStart and onStop.
 */
package com.zalveren.miaolive.ui.fragment.guard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentMeGuardBinding;
import com.zalveren.miaolive.model.GuardChargeMessage;
import com.zalveren.miaolive.model.event.EventRoomMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashSet;
import java.util.Set;

/** The user's guards: each user the room tells has bought or renewed a guard, and their count. */
public class MeGuardFragment extends BaseFragment {
    /**
     * A set of user idx values, so a user who buys or renews twice counts once; the linked set
     * keeps arrival order.
     */
    private final Set<Integer> guards = new LinkedHashSet<>();
    private FragmentMeGuardBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me_guard, container, false);
        return binding.getRoot();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        if (event.getMsgContent() instanceof GuardChargeMessage) {
            guards.add(((GuardChargeMessage) event.getMsgContent()).getUseridx());
            // Messages from users 7, 9 and 7 leave the set as {7, 9} and show "2". The set lives
            // with the fragment, so a recreated view keeps the earlier users but shows the
            // layout's text until the next message.
            binding.tvCount.setText(String.valueOf(guards.size()));
        }
    }
}
