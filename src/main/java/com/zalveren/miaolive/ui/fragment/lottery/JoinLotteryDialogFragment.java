package com.zalveren.miaolive.ui.fragment.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.databinding.FragmentJoinLotteryBinding;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.drawlottery.LotteryManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Joining the room's lotteries (arguments "data", the lotteries by range, and "tab", the range
 * shown): the lottery's prize, its number of entries and the join button; a draw closes it.
 */
public class JoinLotteryDialogFragment extends BaseDialogFragment {
    private Listener listener;
    private FragmentJoinLotteryBinding binding;
    private LotteryDrawModel lottery;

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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_join_lottery, container, false);
        Map<?, ?> lotteries = (Map<?, ?>) requireArguments().getSerializable("data");
        lottery = (LotteryDrawModel) lotteries.get(requireArguments().getSerializable("tab"));
        binding.tvLotteryPrize.setText(getString(R.string.lottery_prize, lottery.getPrize()));
        binding.tvLotteryJoin.setOnClickListener(v -> AccountApi.joinLottery(lottery.getLotId())
                .to(RxLife.toMain(this))
                .subscribe(joined -> EventBus.getDefault().post(joined), e -> ToastUtil.showText(e.getMessage())));
        LotteryManager.getInstance().setJoinDialog(this);
        return binding.getRoot();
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
    public void onEvent(UpdateLotteryNum num) {
        binding.tvLotteryNum.setText(String.valueOf(num.getNum()));
    }

    /** This lottery joined, here or elsewhere: the join button shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinLotterySuccess joined) {
        if (joined.getLotId() == lottery.getLotId()) {
            binding.tvLotteryJoin.setEnabled(false);
            binding.tvLotteryJoin.setText(R.string.lottery_joined);
        }
    }
}
