/*
 * Routes the actions of the join-lottery dialog back to the owning top-layer fragment. Gift
 * actions look up the target anchor, add it to the shared SendUserManager recipients and open the
 * gift panel. Message sending goes through the owner's input controller. Recharge and share reuse
 * the owner's own flows. The listener holds only the owner reference, so the owner must still be
 * attached when the dialog calls back.
 */
package com.zalveren.miaolive.live;

import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.manager.FollowManager;
import com.zalveren.miaolive.manager.SendUserManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.lottery.JoinLotteryDialogFragment;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.umeng.analytics.MobclickAgent;

class JoinLotteryListener implements JoinLotteryDialogFragment.Listener {

    final TopLayerFragmentImpl owner;

    JoinLotteryListener(TopLayerFragmentImpl topLayerFragmentImpl) {
        owner = topLayerFragmentImpl;
    }

    @Override
    public void onSendGift(Gift gift, int selectedNumber) {
        // The selected number is passed as the first argument, which sendGiftWithCount forwards to
        // showQuickSend.
        owner.sendGiftWithCount(selectedNumber, gift);
    }

    @Override
    public void onRecharge(long gold) {
        // The gold amount is ignored; recharge always opens the owner's standard recharge flow.
        owner.onRechargeClick();
    }

    @Override
    public void onGiftClick(Gift gift, int targetUserId) {
        RoomUser user = owner.roomViewModel.findAnchorById(targetUserId);
        // An unknown id adds no recipient, but the panel still opens.
        if (user != null) {
            SendUserManager.getInstance().addSendUser(user);
        }
        owner.showGiftPanel(gift, true);
    }

    /**
     * When the input controller has not been created yet, the message is dropped silently.
     */
    @Override
    public void onSendMessage(String content) {
        if (owner.inputController != null) {
            owner.inputController.sendMessage(content, null);
        }
    }

    @Override
    public void onGiftSend(Gift gift, int targetUserId) {
        RoomUser user = owner.roomViewModel.findAnchorById(targetUserId);
        if (user != null) {
            SendUserManager.getInstance().addSendUser(user);
        }
        owner.showGiftPanel(gift, true);
    }

    @Override
    public void onShare() {
        // Sharing first follows the watched anchor when needed. The request is bound to the
        // owner's lifecycle, its success value is ignored, and a failure shows a toast. The share
        // dialog opens right away without waiting for the follow.
        if (!FollowManager.getInstance().isFollowed(owner.roomViewModel.getWatchAnchorId())) {
            AccountApi.followAnchor(owner.roomViewModel.getWatchAnchorId(), 1).to(RxLife.toMain(owner))
                    .subscribe(code -> {
                    }, FollowErrorHandler.instance);
        }
        MobclickAgent.onEvent(owner.getActivity(), "room_share_click");
        owner.showShareDialog(new ShareBottomDialogFragment(owner.roomViewModel.getWatchAnchorId()));
    }

}
