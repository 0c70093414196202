package com.zalveren.miaolive.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ItemGiftBinding;
import com.zalveren.miaolive.databinding.ItemMultiSelectGiftBinding;
import com.zalveren.miaolive.databinding.ViewRoomGiftPanelBinding;
import com.zalveren.miaolive.listener.GiftEventListener;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.manager.InterceptGiftManager;
import com.zalveren.miaolive.manager.SendUserManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.MultiGiftBean;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.multiplayervideo.adapter.GiftAnchorListAdapter;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's gift panel (view_room_gift_panel): the catalog's gifts, the recipient, the balance and
 * the send button. A gift the balance cannot pay takes the user to recharge instead. In its
 * multi-select mode each tap on a gift's row adds one of it, and the send sends them all at once.
 * While a hot gift is on offer it can be followed or intercepted.
 */
public class GiftPanelView extends FrameLayout {
    private final ViewRoomGiftPanelBinding binding;
    private final Observer<List<Gift>> giftsObserver = this::showGifts;
    private final Observer<Long> cashObserver = cash -> showBalance();
    private GiftEventListener onGiftListener;
    private Gift currentGift;
    private GiftAnchorListAdapter anchorAdapter;
    private boolean multiSelect;
    /** How many of each gift are picked in multi-select mode, by gift id. */
    private final Map<Integer, Integer> picks = new LinkedHashMap<>();
    private int hotGiftId;

    public GiftPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_room_gift_panel, this, false);
        addView(binding.getRoot());
        binding.tvGiftSend.setOnClickListener(v -> send());
        binding.tvGiftRecharge.setOnClickListener(v -> onGiftListener.onRechargeClick());
        binding.tvMultiGift.setOnClickListener(v -> {
            multiSelect = !multiSelect;
            picks.clear();
            showGifts(GiftDataManager.getInstance().getGiftList().getValue());
        });
        binding.tvFollowGift.setOnClickListener(v -> onGiftListener.onFollowGiftClick(GiftDataManager.getInstance().findGift(hotGiftId, 0)));
        binding.tvInterceptGift.setOnClickListener(v -> onGiftListener.onInterceptGiftClick(GiftDataManager.getInstance().findGift(hotGiftId, 0)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GiftDataManager.getInstance().getGiftList().observeForever(giftsObserver);
        User.get().getCashLiveData().observeForever(cashObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        GiftDataManager.getInstance().getGiftList().removeObserver(giftsObserver);
        User.get().getCashLiveData().removeObserver(cashObserver);
        super.onDetachedFromWindow();
    }

    /** A voice room's panel holds a recharge entry (tv_recharge), which goes to the listener. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View recharge = findViewById(R.id.tv_recharge);
        if (recharge != null) {
            recharge.setOnClickListener(v -> onGiftListener.onRechargeClick());
        }
    }

    /** A voice room's recipients row (rv_gift_anchor): the seated users, empty seats left out. */
    public void setAnchorList(List<VideoChatSeatInfo> seats) {
        RecyclerView list = findViewById(R.id.rv_gift_anchor);
        if (anchorAdapter == null) {
            anchorAdapter = new GiftAnchorListAdapter(new ArrayList<>());
            anchorAdapter.setOnItemClickListener((view, position) -> updateSendUser());
            list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(anchorAdapter);
        }
        List<VideoChatSeatInfo> seated = new ArrayList<>();
        for (VideoChatSeatInfo seat : seats) {
            if (seat.getUser().getIdx() != 0) {
                seated.add(seat);
            }
        }
        anchorAdapter.setDataList(seated);
        anchorAdapter.notifyDataSetChanged();
    }

    /** The followed users changed. */
    public void followNotify() {
    }

    public void setOnGiftListener(GiftEventListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Shows the panel and asks the server for the balance anew. */
    public void show() {
        setVisibility(VISIBLE);
        showBalance();
        int hot = 0;
        for (int giftId : InterceptGiftManager.getInstance().getGifts()) {
            hot = giftId;
        }
        showHotGift(hot);
        BaseSocket.getInstance().updateCash4Charge();
        onGiftListener.onGiftPanelVisible(true);
    }

    public void hide() {
        setVisibility(GONE);
        onGiftListener.onGiftPanelVisible(false);
    }

    /** Shows the first chosen recipient. */
    public void updateSendUser() {
        List<RoomUser> users = SendUserManager.getInstance().getSendUsers();
        binding.tvSendUser.setText(users.isEmpty() ? "" : users.get(0).getNickname());
    }

    public void updateGift(Gift gift) {
        currentGift = gift;
        showGifts(GiftDataManager.getInstance().getGiftList().getValue());
    }

    public void selectTvGift() {
    }

    public Gift selectCurrentGift() {
        return currentGift;
    }

    public void cancelPanelQuickSend() {
    }

    public void updateAddInterceptGift(int giftId) {
        showHotGift(giftId);
    }

    /** A hot gift no longer on offer (0: none is). */
    public void updateRemoveInterceptGift(int giftId) {
        if (giftId == 0 || giftId == hotGiftId) {
            showHotGift(0);
        }
    }

    /** The follow and intercept buttons of the latest hot gift, hidden while there is none. */
    private void showHotGift(int giftId) {
        hotGiftId = giftId;
        binding.tvFollowGift.setVisibility(giftId == 0 ? GONE : VISIBLE);
        binding.tvInterceptGift.setVisibility(giftId == 0 ? GONE : VISIBLE);
    }

    public void updatePropNum(UpdateProp prop) {
    }

    public void notifyPackage() {
    }

    private void showBalance() {
        binding.tvGiftBalance.setText(getContext().getString(R.string.gift_balance, User.get().getCash()));
    }

    /**
     * One item per gift, the chosen one (the first, until one is tapped) selected; in multi-select
     * mode also a row per gift with how many are picked.
     */
    private void showGifts(List<Gift> gifts) {
        binding.llGiftList.removeAllViews();
        if (currentGift == null && !gifts.isEmpty()) {
            currentGift = gifts.get(0);
        }
        for (Gift gift : gifts) {
            ItemGiftBinding item = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_gift, binding.llGiftList, false);
            item.tvGiftName.setText(getContext().getString(R.string.gift_item, gift.getName(), gift.getPrice()));
            item.getRoot().setSelected(currentGift != null && currentGift.getGiftId() == gift.getGiftId());
            item.getRoot().setOnClickListener(v -> select(gift));
            binding.llGiftList.addView(item.getRoot());
        }
        binding.tvMultiGift.setSelected(multiSelect);
        binding.svMultiGift.setVisibility(multiSelect ? VISIBLE : GONE);
        binding.llMultiGift.removeAllViews();
        if (multiSelect) {
            for (Gift gift : gifts) {
                ItemMultiSelectGiftBinding row = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_multi_select_gift, binding.llMultiGift, false);
                row.tvMultiGiftName.setText(getContext().getString(R.string.gift_item, gift.getName(), gift.getPrice()));
                row.tvMultiGiftNum.setText(String.valueOf(picks.getOrDefault(gift.getGiftId(), 0)));
                row.getRoot().setOnClickListener(v -> {
                    picks.merge(gift.getGiftId(), 1, Integer::sum);
                    showGifts(gifts);
                });
                binding.llMultiGift.addView(row.getRoot());
            }
        }
    }

    private void select(Gift gift) {
        currentGift = gift;
        showGifts(GiftDataManager.getInstance().getGiftList().getValue());
        onGiftListener.selectGift(gift);
    }

    private void send() {
        if (multiSelect) {
            sendPicks();
            return;
        }
        if (currentGift == null) {
            return;
        }
        if (User.get().getCash() < currentGift.getPrice()) {
            onGiftListener.onRechargeClick();
        } else {
            onGiftListener.onGiftClick(currentGift);
        }
    }

    /** Sends the picked gifts at once, or goes to recharge when the balance cannot pay them all. */
    private void sendPicks() {
        List<MultiGiftBean> beans = new ArrayList<>();
        long cost = 0;
        for (Map.Entry<Integer, Integer> pick : picks.entrySet()) {
            Gift gift = GiftDataManager.getInstance().findGift(pick.getKey(), 0);
            beans.add(new MultiGiftBean(gift.getGiftId(), pick.getValue(), gift.getGiftType()));
            cost += gift.getPrice() * pick.getValue();
        }
        if (beans.isEmpty()) {
            return;
        }
        if (User.get().getCash() < cost) {
            onGiftListener.onRechargeClick();
            return;
        }
        onGiftListener.onMultiGiftSend(beans);
        picks.clear();
        showGifts(GiftDataManager.getInstance().getGiftList().getValue());
    }
}
