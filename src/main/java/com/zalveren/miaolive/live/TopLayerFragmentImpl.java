/*
 * Handles the top-layer actions of a live room: sending single, quick, hot and multiple gifts,
 * opening the input and user panels, kick-out and vice-owner requests, recharge, lottery, PK and
 * the follow and guard badges. Most views and controllers belong to TopPopupFragment and are read
 * here. Gift recipients live in the shared SendUserManager list: panels add to it, sending reads
 * it, and hiding the gift panel clears it. The input views are built lazily by initInputViews, so
 * every path that shows inputLayout creates it first. TopPopupFragment.panelState is static, so
 * the values written here are visible to every instance.
 */
package com.zalveren.miaolive.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.listener.DialogListener;
import com.zalveren.miaolive.manager.FollowManager;
import com.zalveren.miaolive.manager.SendUserManager;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GuardBean;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.MultiGift;
import com.zalveren.miaolive.model.MultiGiftBean;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.PkUserContributionActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.controller.BarrageSettingController;
import com.zalveren.miaolive.ui.fragment.BindingPhoneDialogFragment;
import com.zalveren.miaolive.ui.fragment.FollowGiftTipDF;
import com.zalveren.miaolive.ui.fragment.InterceptGiftTipDF;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
import com.zalveren.miaolive.ui.fragment.UpLevelRewardDf;
import com.zalveren.miaolive.ui.fragment.WebRechargeDialogFragment;
import com.zalveren.miaolive.ui.fragment.drawlottery.LotteryManager;
import com.zalveren.miaolive.ui.fragment.giftroom.GiftRoomAnchorSettingDF;
import com.zalveren.miaolive.ui.fragment.lottery.JoinLotteryDialogFragment;
import com.zalveren.miaolive.ui.multiplayervideo.dialog.BeautyStickerDF;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.ImUserStatusReceiver;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.ByteUtil;
import com.zalveren.miaolive.util.EmptyCheckUtils;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.struct.StructUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TopLayerFragmentImpl extends TopPopupFragment implements
        View.OnClickListener, QuickSendGift.CountDownListener, DialogListener {

    protected BarrageLimit barrageLimit;

    /**
     * Replaced by each showJoinLottery call that finds lottery data.
     */
    protected JoinLotteryDialogFragment joinLotteryDialog;

    /**
     * Looked up in initInputViews and handed to the input controller there.
     */
    protected TextView transferView;

    /**
     * Created the first time action 277 runs, then reused for later openings.
     */
    private BeautyStickerDF beautyStickerDialog;

    /**
     * 发送速记消息
     *
     * @param msg 速记消息内容
     */
    private void sendFasterMsg(String msg) {
        // Registered as the faster-message callback in initInputViews, so inputController already
        // exists when this runs.
        inputController.sendQuickMsg(msg);
    }

    /**
     * 打开礼物房主播设置，关闭后收起面板
     */
    private void openAnchorSettings() {
        // The close listener calls closePanel, so the panel folds away when the settings dialog
        // closes. panelState is set to 8 after the dialog is shown.
        GiftRoomAnchorSettingDF df = GiftRoomAnchorSettingDF.newInstance();
        df.showDialog(getParentFragmentManager());
        df.setOnCloseListener(new PanelCloseCallback(this));
        TopPopupFragment.panelState = 8;
    }

    /**
     * 获取守护列表，来设置守护席位的头像
     */
    protected void loadAnchorInfo() {
        RoomUser anchorUser = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
        // With no anchor record, neither the star badge nor the guard seat is touched.
        if (anchorUser == null) return;
        // 处理主播的star
        if (anchorUser.getStarLevel() > 0 && anchorUser.isMiaoliveAnchor()) {
            anchorStarBadge.setVisibility(View.VISIBLE);
        } else {
            anchorStarBadge.setVisibility(View.GONE);
        }

        // Reset before the request, so guardUserIdx stays 0 until a non-empty guard list arrives,
        // and also when the list comes back empty.
        guardUserIdx = 0;
        // Results are delivered on the main thread and tied to this fragment's lifecycle; errors
        // go to handleGuardError through GuardErrorHandler.
        addDisposable(AccountApi.getGuardList(roomViewModel.getWatchAnchorId(), 3)
                .to(RxLife.toMain(this))
                .subscribe(this::onGuardListLoaded, new GuardErrorHandler(this)));
    }

    /**
     * 处理守护席位的样式
     *
     * @param guardListInfo 守护列表
     */
    private void onGuardListLoaded(GuardListInfo guardListInfo) throws Throwable {
        // A null response, a null list or an empty list all show the default head. Otherwise only
        // the first guard fills the seat.
        if (guardListInfo == null || guardListInfo.getResult() == null
                || guardListInfo.getResult().size() <= 0) {
            guardUserHead.setImageResource(R.drawable.guard_head_default);
        } else {
            List<GuardBean> guardBeans = guardListInfo.getResult();
            guardUserIdx = guardBeans.get(0).getUseridx();
            guardUserHead.setImage(guardBeans.get(0).getSmallpic());
        }
    }

    /**
     * 加载守护出错，错误码为106时显示默认头像
     *
     * @param e 错误
     */
    protected boolean handleGuardError(Throwable e) {
        // Reads the error message as a code. Only code 106 resets the seat to the default head, and
        // both branches return false.
        if ("106".equals(e.getLocalizedMessage())) {
            guardUserHead.setImageResource(R.drawable.guard_head_default);
            return false;
        }
        return false;
    }

    /**
     * 更新主播的star
     */
    protected void updateStarBadge() {
        // The guard star badge shows only when the watched anchor is followed and has a star level
        // above 0. If the anchor is not found, the badge keeps its current visibility.
        int anchorId = roomViewModel.getWatchAnchorId();
        RoomUser user = roomViewModel.findAnchorById(anchorId);
        if (user != null) {
            boolean isFollowed = FollowManager.getInstance().isFollowed(anchorId);
            if (isFollowed && roomViewModel.findAnchorById(anchorId).getStarLevel() > 0) {
                guardStarBadge.setVisibility(View.VISIBLE);
            } else {
                guardStarBadge.setVisibility(View.GONE);
            }
        }
    }

    public void sendGiftWithCount(int tabIndex, Gift selectedGift) {
        // With nobody chosen (the panel not open), the gift goes to the watched anchor.
        ArrayList<RoomUser> users = new ArrayList<>(SendUserManager.getInstance().getSendUsers());
        RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
        if (users.isEmpty() && anchor != null) users.add(anchor);
        if (quickGiftController != null) {
            quickGiftController.showQuickSend(tabIndex, selectedGift, users, giftPanel);
            //获取quickSendGift组件
            quickSendGift = quickGiftController.getQuickSendGift();
            if (quickSendGift != null) {
                quickSendGift.setCountDownListener(this);
            }
        }
    }

    protected void updateWatchFollowButton(int anchorId) {
        // Runs only for the watched anchor; follow updates for any other id are ignored.
        if (roomViewModel == null || followView == null) {
            return;
        }
        if (anchorId != roomViewModel.getWatchAnchorId()) {
            return;
        }
        boolean isFollow = FollowManager.getInstance().isFollowed(anchorId);
        // 主播自己不需要关注
        if (isFollow || User.get().getIdx() == anchorId || roomViewModel.getAnchor().isLiveManager()) {
            // The pending hideFollowRunnable is removed so it cannot act on the follow hint after
            // the button has been hidden.
            handler.removeCallbacks(hideFollowRunnable);
            followHintView.setVisibility(View.GONE);
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissUserStatusCard() {
        // Only while the user popup shows, this closes the user card if it is showing.
        if (isUserPopupShowing()) {
            ImUserStatusReceiver userCard = userCardController.getUserCard();
            if (userCard.isShowing()) {
                userCard.dismiss();
            }
        }
    }

    /**
     * Stores the channel's on-screen Y coordinate (index 1 of the location array) in channelY; a
     * null layout leaves channelY unchanged.
     */
    protected void recordGiftChannelY(GiftChannelLayout giftChannelLayout) {
        if (giftChannelLayout == null) {
            return;
        }
        int[] location = new int[2];
        giftChannelLayout.getLocationOnScreen(location);
        channelY = location[1];
    }

    /**
     * Callers run this only while inputLayout is null. The input layout and transferView must be
     * found before inputController.init. The barrage view is looked up inside inputLayout, and the
     * supplier lambda reads freeBarrageCount each time it is asked, so the controller always sees
     * the current count.
     */
    protected void initInputViews() {
        inputLayout = rootView.findViewById(R.id.vs_input);
        transferView = rootView.findViewById(R.id.tv_transfer);
        inputController.init(getActivity(), inputLayout, fasterMsgInput, transferView);
        barrageSettingView = inputLayout.findViewById(R.id.tv_barrage_free);
        barrageSettingController = new BarrageSettingController((TextView) barrageSettingView, () -> freeBarrageCount);
        fasterMsgInput.setFasterMsgInterface(this::sendFasterMsg);
    }

    private void refreshGiftChannel() {
        // Posted 100 ms after a quick gift is shown, so the channel position is measured again
        // after that change.
        recordGiftChannelY(currentGiftChannel);
    }

    @Override
    public void openUserPanel(RoomUser user) {
        // Any open user cards are closed before the input replaces the content area and the chosen
        // user is @-mentioned.
        dismissUserCard();
        dismissUserStatusCard();
        if (inputLayout == null) {
            initInputViews();
        }
        inputLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        if (inputController != null) {
            inputController.atUser(user);
        }
        selectedUser = user;
    }

    public void sendGift(final Gift selectedGift) {
        // Tab 0 is used when no tab is given.
        sendGiftWithCount(0, selectedGift);
    }

    /**
     * 设置副房主
     *
     * @param roomUser 被设置用户
     */
    @Override
    public void onViceOwnerRequest(RoomUser roomUser) {
        onViceOwnerToggle(roomUser);
    }

    @Override
    public void onUserClick(RoomUser roomUser) {
        onUserPanelOpen(roomUser);
    }

    @Override
    public void onRechargeClick() {
        // Tourists only see the login dialog, and only while the broadcast fragment exists. Other
        // users must pass the phone-binding check before either recharge screen opens.
        if (User.get().isTourist()) {
            if (getLiveBroadcastFragment() != null) getLiveBroadcastFragment().showLoginDialog();
        } else {
            // 检查是否需要绑定手机号
            if (needsPhoneBinding()) {
                new BindingPhoneDialogFragment()
                        .showDialog(getChildFragmentManager());
                return;
            }
            if (AppUtil.isH5Recharge()) {
                startActivity(RechargeH5Activity.getIntent(getActivity()));
            } else {
                WebRechargeDialogFragment.newInstance(getActivity())
                        .showDialog(getChildFragmentManager());
            }
        }
    }

    /**
     * 检查是否需要绑定手机号
     *
     * @return 是否需要绑定手机号
     */
    private boolean needsPhoneBinding() {
        // Binding is required only when the phone is unbound and the app does not exempt it.
        if (!User.get().isBindPhone() && !AppUtil.isBindPhoneExempt()) {
            return true;
        }
        return false;
    }

    @Override
    public void onActionClick(int panel) {
        // Action codes 272 to 277 open their own tools; any other code closes the panel.
        switch (panel) {
            case 272: // 打开输入框
                // Opening the input sets panelState to -1 and brings back the bottom bar and chat.
                // The unread chat count shows only when it is above 0.
                TopPopupFragment.panelState = -1;
                bottomLayout.setVisibility(View.VISIBLE);
                if (unreadChatCount > 0) {
                    unreadMessageView.setText(getString(R.string.num, unreadChatCount));
                    unreadMessageView.setVisibility(View.VISIBLE);
                }
                chatContainer.setVisibility(View.VISIBLE);
                if (inputLayout == null) {
                    initInputViews();
                }
                // Checked again because initInputViews may still leave no layout; in that case the
                // bottom bar and chat are shown but the input is not.
                if (inputLayout == null) {
                    return;
                }
                if (inputController != null) {
                    inputEdit = inputController.getEditText();
                }
                inputLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                // The keyboard is requested only when the edit text is visible, with a 100 ms
                // delay passed to showKeyboard.
                if (inputEdit != null && inputEdit.getVisibility() == View.VISIBLE) {
                    inputEdit.requestFocus();
                    KeyboardUtils.showKeyboard(inputEdit, 100);
                }
                break;
            case 273:
                showFontSizePopup();
                break;
            case 274:
                showStickerTemplate();
                break;
            case 275: // 美颜
                // The broadcast fragment is looked up by its simple class name in the parent's
                // fragment manager. If it is not found, nothing opens.
                LiveBroadcastFragment liveBroadcastFragment =
                        (LiveBroadcastFragment) getParentFragment().getParentFragmentManager()
                                .findFragmentByTag(LiveBroadcastFragment.class.getSimpleName());
                if (liveBroadcastFragment != null) {
                    liveBroadcastFragment.showBeautyDialog();
                }
                break;
            case 276:
                openAnchorSettings();
                break;
            case 277: // 美颜贴纸
                if (beautyStickerDialog == null) {
                    beautyStickerDialog = new BeautyStickerDF();
                }
                beautyStickerDialog.showDialog(getChildFragmentManager());
                // The listener is set on every opening. The chosen sticker only closes the panel.
                beautyStickerDialog.setOnStickerListener(this::onBeautyStickerChosen);
                break;
            default:
                closePanel();
                break;
        }
    }

    @Override
    public void onUserPanelShow(RoomUser roomUser) {
        // inputEdit is assigned when action 272 opens the input, so before that this request is
        // ignored.
        if (inputEdit == null) {
            return;
        }
        selectedUser = roomUser;
        openUserPanel(roomUser);
    }

    /**
     * The sticker id is not used; choosing a sticker only closes the panel.
     */
    private void onBeautyStickerChosen(String stickerId) {
        closePanel();
    }

    @Override
    public void onShowUserCard(int userId) {
        showUserCard(userId);
    }

    protected void showJoinLottery(int tab) {
        // The manager is refreshed before its map is read. An empty map opens no dialog and keeps
        // the previous joinLotteryDialog.
        LotteryManager.getInstance().refresh();
        HashMap<Integer, LotteryDrawModel> data = LotteryManager.getInstance().getLotteryMap();
        if (data.size() == 0) return;
        joinLotteryDialog = new JoinLotteryDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        // The tab is stored under key "tab" as a boxed Integer through putSerializable, with the
        // lottery map under "data".
        bundle.putSerializable("tab", tab);
        joinLotteryDialog.setArguments(bundle);
        joinLotteryDialog.setListener(new JoinLotteryListener(this));
        joinLotteryDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onGiftClick(Gift gift) {
        // Tourists are asked to bind an account instead of sending; others send with tab 0.
        if (User.get().isTourist()) {
            TouristBindDialogFragment.showBindDialog(getActivity(), true);
        } else {
            sendGift(gift);
        }
    }

    @Override
    public void onUserSelected(RoomUser user) {
        selectedUser = user;
        openUserPanel(user);
    }

    @Override
    public void onGiftPanelVisible(boolean visibility) {
        // Opening the gift panel hides the blind box. Closing it clears the shared recipients and
        // shows the blind box again when the selected gift has id 1500.
        if (visibility) {
            if (blindBoxController != null && blindBoxController.isShowing()) {
                blindBoxController.dismiss();
            }
        } else {
            // The recipients chosen go with the panel.
            SendUserManager.getInstance().getSendUsers().clear();
            if (giftPanel.selectCurrentGift() != null && giftPanel.selectCurrentGift().getGiftId() == 1500) {
                if (blindBoxController != null) {
                    blindBoxController.show();
                }
            }
        }
    }

    /**
     * The dialog and button index are not used; the user is kicked by idx and the card is closed.
     */
    private void confirmKickOut(RoomUser user, DialogInterface dialogInterface, int i) {
        BaseSocket.getInstance().kickOutUser(user.getIdx());
        dismissUserCard();
    }

    @Override
    public void onUserPanelOpen(RoomUser user) {
        // Adds the user as a gift recipient before closing the card.
        selectUser(user);
        dismissUserCard();
    }

    @Override
    public void clearAtSymbols() {
        AtEditText inputEditText = inputEdit;
        // Every "@" is removed from the text, for example "@Tom hi @Ann" becomes "Tom hi Ann",
        // while the names remain.
        if (inputEditText == null) return;
        String text = inputEditText.getText().toString();
        inputEditText.setText(text.replace("@", ""));
    }

    @Override
    public void onKickOutClick(RoomUser user) {
        // A user no longer in the room only gets a toast. Otherwise the kick happens only after
        // confirmation, and the cancel button does nothing.
        if (roomViewModel.findRoomUserById(user.getIdx()) == null) {
            ToastUtil.showText(getResources().getString(R.string.user_leave));
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.kick_out_confirm))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> confirmKickOut(user, dialog, which)).show();
    }

    @Override
    public void onUserInfoClick(RoomUser user, int level) {
        if (followHintView != null) {
            followHintView.setVisibility(View.GONE);
        }
        handleUserClick(user, level);
    }

    @Override
    public void onPkContribution(int roomId, int anchorIdx, long distance) {
        PkUserContributionActivity.startActivity(getActivity(), roomId, anchorIdx, distance);
    }

    @Override
    public void onQuickGiftShown(Gift showGift) {
        // The stub is hidden only when the quick-send view is visible; showStub brings it back.
        // The gift channel is measured again 100 ms later, and the panel then closes.
        if (quickSendGift != null) {
            quickSendGift.showQuickGift(showGift);
            if (quickSendGift.getVisibility() == View.VISIBLE) {
                stubView.setVisibility(View.GONE);
            }
        }
        if (currentGiftChannel != null) {
            currentGiftChannel.postDelayed(this::refreshGiftChannel, 100L);
        }
        closePanel();
    }

    @Override
    public void onFollowGiftClick(Gift gift) {
        if (gift == null) return;
        // The flag is cleared before the tip opens, so the tip shows once per stored preference
        // and that first click sends nothing. Later clicks add the watched anchor as recipient and
        // send the follow request over the socket.
        if (PrefsUtil.getBoolean("FollowGiftTipDF", true)) {
            PrefsUtil.putBoolean("FollowGiftTipDF", false);
            FollowGiftTipDF df = FollowGiftTipDF.newInstance(gift);
            df.setListener(this);
            df.showDialog(getChildFragmentManager());
            return;
        }
        RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
        if (anchor == null) return;
        SendUserManager.getInstance().addSendUser(anchor);
        BaseSocket.getInstance().followHotGift(anchor.getIdx(), gift.getGiftId(),
                9, gift.getGiftType());
    }

    @Override
    public void onViceOwnerToggle(RoomUser roomUser) {
        // The live room record is checked so that a user who left gets a toast instead of a socket
        // request.
        RoomUser user = roomViewModel.findRoomUserById(roomUser.getIdx());// 从roomViewModel获取的需要的身份信息
        if (user == null) {
            ToastUtil.showText(getResources().getString(R.string.user_leave));
            return;
        }
        BaseSocket.getInstance().operateViceOwner(roomUser.getIdx(), 1);
    }

    @Override
    public void onInterceptGiftClick(Gift gift) {
        if (gift == null) return;
        // The same one-time tip pattern as onFollowGiftClick, with its own preference key and the
        // intercept socket request.
        if (PrefsUtil.getBoolean("InterceptGiftTipDF", true)) {
            PrefsUtil.putBoolean("InterceptGiftTipDF", false);
            InterceptGiftTipDF df = InterceptGiftTipDF.newInstance(gift);
            df.setListener(this);
            df.showDialog(getChildFragmentManager());
            return;
        }
        RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
        if (anchor == null) return;
        SendUserManager.getInstance().addSendUser(anchor);
        BaseSocket.getInstance().interceptHotGift(anchor.getIdx(), gift.getGiftId(),
                9, gift.getGiftType());
    }

    public void onHotGiftSent(Gift gift) {
        // A showing game is folded before the gift panel opens, with the watched anchor added as
        // recipient.
        if (GameFragment.isGameShowing()) {
            roomViewModel.getGameState().setValue(GameState.FOLD);
        }
        RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
        if (anchor != null) SendUserManager.getInstance().addSendUser(anchor);
        showGiftPanel(gift, true);
    }

    @Override
    public void onPkPanelChanged(int anchorId, boolean isShow) {
        // The activity is cast to RoomActivity, so this fragment must be hosted there; without a
        // PK fragment nothing changes.
        RoomActivity activity = (RoomActivity) getActivity();
        if (activity.getPkFragment() != null)
            activity.getPkFragment().updatePanel(anchorId, isShow);
    }

    @Override
    public void onPkRepeatInvite() {
        //是否是大主播
        boolean isMajorAnchor = AppHolder.getInstance().isMajorAnchor();
        BaseSocket.getInstance().pkRepeatInvite(isMajorAnchor ? pkInvite.getnToUserIdx() : pkInvite.getnFromUserIdx(), isMajorAnchor ?
                        pkInvite.getnToRoomId() : pkInvite.getnFromRoomId(), isMajorAnchor ? pkInvite.getnToNickName() : pkInvite.getnFromNickName(),
                "", "", isMajorAnchor ? pkInvite.getnToPortrait() : pkInvite.getnFromPortrait(), isMajorAnchor ? pkInvite.getnToServerId() : pkInvite.getnFromServerId());

    }

    @Override
    public void onStopHeart() {
        updateHeartState(false);
    }

    @Override
    public void handleUserClick(RoomUser user, int level) {
        if (followHintView != null) {
            followHintView.setVisibility(View.GONE);
        }
        dismissUserCard();
        // Returns early while the user popup and the user card still show. Otherwise it closes
        // the gift panel, the game web view and the bottom dialog before opening the user panel.
        if (isUserPopupShowing() && userCardController.getUserCard().isShowing()) {
            return;
        }
        hideGiftPanel();
        hideGameWebView();
        if (getLiveBroadcastFragment() != null && getLiveBroadcastFragment().getBottomDialog() != null) {
            getLiveBroadcastFragment().dismissBottomDialog();
        }
        showUserPanel(user, level);
    }

    public void showUserPanel(RoomUser user, int roomRole) {
        // The card controller's card is hidden before the user info dialog opens; the level from
        // handleUserClick arrives here as roomRole.
        if (userCardController != null) {
            userCardController.hideCard();
        }
        showUserInfoDialog(user, roomRole);
    }

    /**
     * Adds the user as a recipient. An open gift panel refreshes its recipient display; otherwise
     * the default gift is shown.
     */
    public void selectUser(RoomUser user) {
        dismissUserStatusCard();
        SendUserManager.getInstance().addSendUser(user);
        if (giftPanel != null && giftPanel.isShowing()) {
            giftPanel.updateSendUser();
        } else {
            showDefaultGift();
        }
    }

    public void refreshWatchState() {
        // Reloads the guard seat and anchor badge first, then the guard star badge, both for the
        // current watched anchor.
        loadAnchorInfo();
        updateStarBadge();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMultiGiftSend(List<MultiGiftBean> giftBeans) {
        // Unlike sendGiftWithCount, the shared recipients list is used directly, so a default
        // anchor added here stays in SendUserManager. Only the first recipient receives the gifts,
        // and a recipient who left gets a toast.
        if (!EmptyCheckUtils.isNotEmpty(giftBeans)) return;
        ArrayList<RoomUser> users = SendUserManager.getInstance().getSendUsers();
        if (!EmptyCheckUtils.isNotEmpty(users)) {
            //默认自动填充主播
            RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
            if (anchor != null) users.add(anchor);
        }
        if (users.isEmpty()) return;
        RoomUser roomUser = users.get(0);

        if (roomViewModel.findRoomUserById(roomUser.getIdx()) == null) {
            ToastUtil.showText(AppHolder.getInstance().getString(R.string.user_leave));
            return;
        }
        List<MultiGift> multiGifts = new ArrayList<>();
        for (MultiGiftBean bean : giftBeans) {
            multiGifts.add(new MultiGift(bean.getGiftId(), bean.getNum(), bean.getGiftType()));
        }
        // The packet is built as the sender idx, then the receiver idx, then one struct per gift
        // in list order. For example, two gifts give the two ints followed by two MultiGift
        // structs. It is sent as message type 20917.
        byte[] bytes = new byte[0];
        bytes = ByteUtil.concat(bytes, ByteUtil.intToBytes(User.get().getIdx()));
        bytes = ByteUtil.concat(bytes, ByteUtil.intToBytes(roomUser.getIdx()));
        for (int i = 0; i < multiGifts.size(); i++) {
            bytes = ByteUtil.concat(bytes, StructUtil.toBytes(multiGifts.get(i)));
        }
        BaseSocket.getInstance().sendMsg(20917, bytes);
    }

    /** Shows the newest chat line and clears the unread count, as a tap on that count does. */
    public void scrollToNewestChat() {
        publicMessageRecyclerView.scrollToPosition(0);
        unreadMessageView.setVisibility(View.GONE);
        unreadChatCount = 0;
    }

    @Override
    public void showStub() {
        // Counterpart of onQuickGiftShown, which hides the stub while the quick-send view is
        // visible.
        if (stubView != null) {
            stubView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUpLevelReward() {
        new UpLevelRewardDf().showReward(getParentFragmentManager(), 0);
    }

}
