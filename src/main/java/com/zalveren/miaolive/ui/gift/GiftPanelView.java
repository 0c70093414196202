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
import com.zalveren.miaolive.databinding.ViewRoomGiftPanelBinding;
import com.zalveren.miaolive.listener.GiftEventListener;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.manager.SendUserManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.multiplayervideo.adapter.GiftAnchorListAdapter;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gift panel (view_room_gift_panel): the catalog's gifts, the recipient, the balance and
 * the send button. A gift the balance cannot pay takes the user to recharge instead.
 */
public class GiftPanelView extends FrameLayout {
    private final ViewRoomGiftPanelBinding binding;
    private final Observer<List<Gift>> giftsObserver = this::showGifts;
    private final Observer<Long> cashObserver = cash -> showBalance();
    private GiftEventListener onGiftListener;
    private Gift currentGift;
    private GiftAnchorListAdapter anchorAdapter;

    public GiftPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_room_gift_panel, this, false);
        addView(binding.getRoot());
        binding.tvGiftSend.setOnClickListener(v -> send());
        binding.tvGiftRecharge.setOnClickListener(v -> onGiftListener.onRechargeClick());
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
    }

    public void updateRemoveInterceptGift(int giftId) {
    }

    public void updatePropNum(UpdateProp prop) {
    }

    public void notifyPackage() {
    }

    private void showBalance() {
        binding.tvGiftBalance.setText(getContext().getString(R.string.gift_balance, User.get().getCash()));
    }

    /** One item per gift, the chosen one (the first, until one is tapped) selected. */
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
    }

    private void select(Gift gift) {
        currentGift = gift;
        showGifts(GiftDataManager.getInstance().getGiftList().getValue());
        onGiftListener.selectGift(gift);
    }

    private void send() {
        if (currentGift == null) {
            return;
        }
        if (User.get().getCash() < currentGift.getPrice()) {
            onGiftListener.onRechargeClick();
        } else {
            onGiftListener.onGiftClick(currentGift);
        }
    }
}
