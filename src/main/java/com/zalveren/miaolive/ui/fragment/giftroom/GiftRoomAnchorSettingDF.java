/*
 * Lets an anchor pick a gift, a gift number and a duration for a locked room. The gift choices are
 * radio buttons, rebuilt from GiftDataManager's gift list whenever that list changes. Tapping
 * start checks the inputs, sends a LockRoom as JSON over the socket and dismisses the dialog; each
 * dismissal then runs the close listener.
 */
package com.zalveren.miaolive.ui.fragment.giftroom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DfGiftRoomAnchorSelectBinding;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockRoom;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.util.JsonUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The anchor's gift-room (locked room) settings: the gift from the catalog, how many of it and for
 * how many seconds; locking sends them (21000, the lock as JSON). The close listener runs when it
 * closes.
 */
public class GiftRoomAnchorSettingDF extends BaseDialogFragment {
    /**
     * Invoked from onDismiss, so it runs after a lock and also when the user simply closes the
     * dialog.
     */
    private Function0<Unit> onCloseListener;
    private DfGiftRoomAnchorSelectBinding binding;

    public static GiftRoomAnchorSettingDF newInstance() {
        return new GiftRoomAnchorSettingDF();
    }

    public void setOnCloseListener(Function0<Unit> listener) {
        onCloseListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onCloseListener != null) {
            onCloseListener.invoke();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.df_gift_room_anchor_select, container, false);
        GiftDataManager gifts = GiftDataManager.getInstance();
        gifts.getGiftList().observe(getViewLifecycleOwner(), list -> {
            // The group is cleared first, so a changed list replaces the buttons instead of adding
            // duplicates.
            binding.rgLockGift.removeAllViews();
            for (Gift gift : list) {
                RadioButton item = new RadioButton(inflater.getContext());
                // Each button's view id is its gift id, so the group's checked id read in lock()
                // is the chosen gift's id.
                item.setId(gift.getGiftId());
                item.setText(gift.getName());
                binding.rgLockGift.addView(item);
            }
        });
        // An empty list only flags the manager for a reload; the observer above rebuilds the
        // buttons once the list's value changes.
        if (gifts.getGiftList().getValue().isEmpty()) {
            gifts.setNeedRefresh(true);
        }
        binding.tvLockStart.setOnClickListener(v -> lock());
        return binding.getRoot();
    }

    /** Needs a gift, a number and a time. */
    private void lock() {
        String number = binding.etLockNumber.getText().toString();
        String duration = binding.etLockDuration.getText().toString();
        // Any missing input returns silently and leaves the dialog open with no message.
        if (binding.rgLockGift.getCheckedRadioButtonId() == View.NO_ID || TextUtils.isEmpty(number) || TextUtils.isEmpty(duration)) {
            return;
        }
        LockRoom lockRoom = new LockRoom();
        lockRoom.setCount(1);
        lockRoom.setGiftId(binding.rgLockGift.getCheckedRadioButtonId());
        // Both fields are parsed as int: number "10" and duration "60" give a lock with gift
        // number 10 and duration 60.
        lockRoom.setGiftNumber(Integer.parseInt(number));
        lockRoom.setDuration(Integer.parseInt(duration));
        BaseSocket.getInstance().sendMsg(21000, JsonUtil.toJson(lockRoom));
        // Dismissing here also fires onDismiss, and with it the close listener.
        dismiss();
    }
}
