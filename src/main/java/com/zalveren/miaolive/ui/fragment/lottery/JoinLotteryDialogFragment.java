/*
 * A dialog with one tab per lottery range that shows a lottery's prize, entry count and condition
 * and lets the viewer act on it. onCreateView adds a label for each lottery in ascending key
 * order, opens the tab named in the arguments and registers the dialog with LotteryManager so that
 * a draw can close it. showTab inflates the range's layout and wires its buttons to the Listener.
 * While started, EventBus updates refresh the shown lottery's count and joined label.
 */
package com.zalveren.miaolive.ui.fragment.lottery;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.FragmentJoinLotteryBinding;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.drawlottery.LotteryManager;
import com.zalveren.miaolive.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;
import java.util.TreeMap;

/**
 * Joining the room's lotteries (arguments "data", the lotteries by range, and "tab", the range
 * shown): a tab a range, each with the lottery's prize, its number of entries and how to join it,
 * whose action the listener takes; a draw closes it.
 */
public class JoinLotteryDialogFragment extends BaseDialogFragment {
    /** The tab of each range: 1 sending a gift, 2 recharging, 3 interaction, 4 a gift of 500 coins. */
    private static final int[] TABS = {R.layout.send_gift_lottery_fragment, R.layout.recharge_lottery_fragment,
            R.layout.interaction_lottery_fragment, R.layout.five_hundred_lottery_fragment};
    /**
     * Parallel to TABS: both are indexed by range minus one, so a range must be 1 to 4.
     */
    private static final int[] TAB_NAMES = {R.string.lottery_tab_gift, R.string.lottery_tab_recharge,
            R.string.lottery_tab_interaction, R.string.lottery_tab_five_hundred};
    private Listener listener;
    private FragmentJoinLotteryBinding binding;
    /**
     * The lottery whose tab is shown; the EventBus handlers compare lot ids against it.
     */
    private LotteryDrawModel lottery;

    /**
     * Each method carries out one tab's action; the listener must be set before any button is
     * tapped.
     */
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
        @SuppressWarnings("unchecked")
        Map<Integer, LotteryDrawModel> lotteries = (Map<Integer, LotteryDrawModel>) requireArguments().getSerializable("data");
        // Copying into a TreeMap orders the labels by key, so a map holding ranges 3 and 1 yields
        // range 1 first, whatever the source map's order.
        for (LotteryDrawModel each : new TreeMap<>(lotteries).values()) {
            TextView tab = new TextView(inflater.getContext());
            tab.setPadding(0, 0, ScreenUtil.dp2px(16), ScreenUtil.dp2px(5));
            tab.setText(TAB_NAMES[each.getLotteryRange() - 1]);
            tab.setOnClickListener(v -> showTab(each));
            binding.llLotteryTabs.addView(tab);
        }
        // The "tab" value must be a key in "data"; otherwise showTab is handed null.
        showTab(lotteries.get((Integer) requireArguments().getSerializable("tab")));
        // LotteryManager.dismissDialog later closes this dialog through this reference.
        LotteryManager.getInstance().setJoinDialog(this);
        return binding.getRoot();
    }

    /** Shows a lottery's tab: its condition, and the actions that meet it. */
    private void showTab(LotteryDrawModel lottery) {
        this.lottery = lottery;
        binding.tvLotteryPrize.setText(getString(R.string.lottery_prize, lottery.getPrize()));
        binding.tvLotteryNum.setText(getString(R.string.lottery_num, lottery.getJoinNum()));
        // Hidden on every tab switch; only a JoinLotterySuccess for the lottery on screen shows it
        // again.
        binding.tvLotteryJoined.setVisibility(View.GONE);
        Gift gift = GiftDataManager.getInstance().findGift(lottery.getGiftId(), 0);
        // A gift that GiftDataManager cannot find leaves the name empty, and the listener then
        // receives a null gift.
        String giftName = gift == null ? "" : gift.getName();
        View tab = DataBindingUtil.inflate(getLayoutInflater(), TABS[lottery.getLotteryRange() - 1], binding.flLotteryTab, false).getRoot();
        TextView condition = tab.findViewById(R.id.tv_lottery_condition);
        // Every tab layout must provide tv_lottery_condition and tv_lottery_action; range 1 also
        // needs tv_lottery_gift, and range 3 needs tv_lottery_share.
        View action = tab.findViewById(R.id.tv_lottery_action);
        switch (lottery.getLotteryRange()) {
            case 1:
                condition.setText(getString(R.string.lottery_send_gift, giftName, lottery.getGiftNum()));
                // The gift tap reports the gift with the lottery's anchor idx; the action passes
                // the required count, so a lottery asking for 10 of the gift sends 10.
                tab.findViewById(R.id.tv_lottery_gift).setOnClickListener(v -> listener.onGiftClick(gift, lottery.getAnchorIdx()));
                action.setOnClickListener(v -> listener.onSendGift(gift, lottery.getGiftNum()));
                break;
            case 2:
                condition.setText(getString(R.string.lottery_recharge, lottery.getGold()));
                action.setOnClickListener(v -> listener.onRecharge(lottery.getGold()));
                break;
            case 3:
                condition.setText(getString(R.string.lottery_interaction, lottery.getKeyword()));
                tab.findViewById(R.id.tv_lottery_share).setOnClickListener(v -> listener.onShare());
                // For an interaction lottery, the keyword itself is sent as the chat message.
                action.setOnClickListener(v -> listener.onSendMessage(lottery.getKeyword()));
                break;
            // Range 4 lands here; any other range has already failed on the TABS lookup above.
            default:
                condition.setText(getString(R.string.lottery_five_hundred, giftName));
                action.setOnClickListener(v -> listener.onGiftSend(gift, lottery.getAnchorIdx()));
                break;
        }
        // The previous tab's view is removed only now, after the new one is fully wired.
        binding.flLotteryTab.removeAllViews();
        binding.flLotteryTab.addView(tab);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, so the dialog stays at the bottom, full width and as tall as its
        // content.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLotteryNum num) {
        // LotteryManager.updateLotteryNum posts these; only the lottery on screen is updated, and
        // counts for the other tabs are not kept here.
        if (num.getLotId() == lottery.getLotId()) {
            binding.tvLotteryNum.setText(getString(R.string.lottery_num, num.getNum()));
        }
    }

    /** This lottery joined: the dialog says so. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinLotterySuccess joined) {
        if (joined.getLotId() == lottery.getLotId()) {
            binding.tvLotteryJoined.setVisibility(View.VISIBLE);
        }
    }
}
