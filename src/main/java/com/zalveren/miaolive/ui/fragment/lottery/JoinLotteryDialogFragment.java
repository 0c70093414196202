package com.zalveren.miaolive.ui.fragment.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** Joining the room's lotteries (arguments "data" and "tab"): send a gift, recharge, send a line or share. */
public class JoinLotteryDialogFragment extends BaseDialogFragment {
    private Listener listener;

    public interface Listener {
        void onSendGift(Gift gift, int selectedNumber);

        void onRecharge(long gold);

        void onGiftClick(Gift gift, int targetUserId);

        void onSendMessage(String content);

        void onGiftSend(Gift gift, int targetUserId);

        void onShare();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_join_lottery, container, false).getRoot();
    }
}
