/*
 * Shows a viewer how many gifts a locked room needs, and follows that lock through EventBus while
 * started. Room messages are unwrapped and routed to three handlers, which also subscribe directly
 * to their own types. A changed lock updates the count; a cancel or an anchor stream for the same
 * lock closes the dialog. Each match is made against the idx of the lock held in lockRoomInfo.
 */
package com.zalveren.miaolive.ui.fragment.giftroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DfGiftRoomUserSendBinding;
import com.zalveren.miaolive.model.CancelLockRoom;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LockRoomUpStream;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks a viewer of a locked room to send the gift that lets them in: the number it takes, changed
 * with the anchor's lock; a cancelled lock or the anchor's stream after a change closes it.
 */
public class GiftRoomUserDF extends BaseDialogFragment {
    /**
     * Set by newInstance rather than through the arguments, and replaced when a matching change
     * arrives.
     */
    private LockRoomInfo lockRoomInfo;
    private DfGiftRoomUserSendBinding binding;

    public static GiftRoomUserDF newInstance(LockRoomInfo lockRoomInfo, String anchorPhoto) {
        Bundle args = new Bundle();
        args.putString("anchorPhoto", anchorPhoto);
        GiftRoomUserDF df = new GiftRoomUserDF();
        df.setArguments(args);
        // Only the anchor photo goes into the Bundle; the lock info lives in the field alone.
        df.lockRoomInfo = lockRoomInfo;
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.df_gift_room_user_send, container, false);
        // For a lock needing 5 gifts, gift_room_need is formatted with 5.
        binding.tvLockGift.setText(getString(R.string.gift_room_need, lockRoomInfo.getGiftNumber()));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so lock changes sent while the dialog is
        // stopped are missed until the next one arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The lock's room messages, for the handlers below. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        // Content of any other type falls through unhandled.
        Object content = event.getMsgContent();
        if (content instanceof LockRoomInfo) {
            onGiftChangeEvent((LockRoomInfo) content);
        } else if (content instanceof CancelLockRoom) {
            onCancelLockRoom((CancelLockRoom) content);
        } else if (content instanceof LockRoomUpStream) {
            onLockRoomUpStream((LockRoomUpStream) content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockRoomUpStream(LockRoomUpStream upStream) {
        // The stream's anchor idx is compared with the lock's idx.
        if (upStream.getAnchorIdx() == lockRoomInfo.getIdx()) {
            dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelLockRoom(CancelLockRoom cancelLockRoom) {
        if (cancelLockRoom.getIdx() == lockRoomInfo.getIdx()) {
            dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftChangeEvent(LockRoomInfo info) {
        if (info.getIdx() == lockRoomInfo.getIdx()) {
            // Replacing the held info makes later comparisons and the shown count follow the
            // newest lock.
            lockRoomInfo = info;
            binding.tvLockGift.setText(getString(R.string.gift_room_need, info.getGiftNumber()));
        }
    }
}
