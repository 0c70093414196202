/*
 * Inflates the tab and wires four rows to their screens through row(). It fills the name, idx and
 * balance from User.get() each time the tab resumes. While started, it updates the balance from
 * cash events and redraws the whole user on guest-login and room-message events, all on the main
 * thread.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentMeNewBinding;
import com.zalveren.miaolive.databinding.ItemMeFragmentBinding;
import com.zalveren.miaolive.model.TgHTTPUserCharge;
import com.zalveren.miaolive.model.TouristLoginSuccess;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity;
import com.zalveren.miaolive.ui.activity.MyLotteryManagerActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.SettingManagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The me tab: the user's name, idx and balance, and a row each for the user's own screens.
 */
public class MeFragment extends Fragment {
    private FragmentMeNewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me_new, container, false);
        // Each Intent is built once here, so every tap on a row starts the same Intent object.
        row(binding.myRooms, R.string.live_room_manager, new Intent(requireContext(), LiveRoomManagerActivity.class));
        // Recharge's Intent comes from RechargeH5Activity.getIntent rather than from a plain class
        // Intent.
        row(binding.recharge, R.string.recharge, RechargeH5Activity.getIntent(requireContext()));
        row(binding.myLotteries, R.string.lottery_manager_title, new Intent(requireContext(), MyLotteryManagerActivity.class));
        row(binding.setting, R.string.settings, new Intent(requireContext(), SettingManagerActivity.class));
        return binding.getRoot();
    }

    /** Shows the user as it is now, also after a screen the tab opened (a recharge) closes. */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        binding.tvName.setText(User.get().getNickname());
        // The idx and the cash are both passed into format strings, so their display depends on
        // those resources.
        binding.tvIdx.setText(getString(R.string.me_idx, User.get().getIdx()));
        binding.tvBalance.setText(getString(R.string.recharge_coins, User.get().getCash()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop; the handlers only touch the binding, which
        // exists from onCreateView on.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginCash cash) {
        // Shows the cash carried by the event; User.get() is not read here.
        binding.tvBalance.setText(getString(R.string.recharge_coins, cash.getCash()));
    }

    /**
     * Sticky: on registration the last posted charge is delivered at once. Because onResume
     * follows onStart, showUser then sets the balance again from User.get().
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(TgHTTPUserCharge charge) {
        binding.tvBalance.setText(getString(R.string.recharge_coins, charge.getCash()));
    }

    /** A guest bound an account: the user is shown anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouristLoginSuccess success) {
        showUser();
    }

    /** A room message may have changed the user (its balance): it is shown anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        showUser();
    }

    /**
     * The title is a string resource id; the click listener captures the Intent built by the
     * caller.
     */
    private void row(ItemMeFragmentBinding row, int title, Intent screen) {
        row.setTitle(getString(title));
        row.getRoot().setOnClickListener(v -> startActivity(screen));
    }
}
