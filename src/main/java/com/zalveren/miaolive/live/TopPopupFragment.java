/*
 * Abstract base for the live room's top layer that opens, tracks and closes its pop-up panels:
 * gift panel, menu, font size, user and anchor cards, PK layout, task, share, sticker and guide
 * dialogs. Each panel opener calls updateLayoutForState with a panel type, which sets the static
 * panelState, moves the bottom container and hides the bars. Most dismiss callbacks then call
 * resetOverlays to bring them back. Delayed prompts (poke or follow, tourist guide, room web
 * popup) run through the shared handler or Rx timers, and SharedPreferences keys with the date
 * limit how often they appear. Mic, multiplayer and refresh callbacks are handed straight to
 * static dispatchers with this fragment.
 */
package com.zalveren.miaolive.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.rxjava3.core.Observable;

import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.BaseRoomListener;
import com.zalveren.miaolive.listener.DialogCloser;
import com.zalveren.miaolive.listener.GiftEventListener;
import com.zalveren.miaolive.listener.LiveActionListener;
import com.zalveren.miaolive.listener.RoomRefreshHelper;
import com.zalveren.miaolive.listener.RoomRefreshListener;
import com.zalveren.miaolive.listener.TaskActionListener;
import com.zalveren.miaolive.manager.BlacklistManager;
import com.zalveren.miaolive.manager.GameManager;
import com.zalveren.miaolive.manager.SendUserManager;
import com.zalveren.miaolive.manager.InterceptGiftManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomHideInfo;
import com.zalveren.miaolive.model.RoomTurnInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.activity.EditProfileActivity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;
import com.zalveren.miaolive.ui.activity.RealNameActivity;
import com.zalveren.miaolive.ui.fragment.AutoFollowDF;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.BeautyFragment;
import com.zalveren.miaolive.ui.fragment.GuideSequenceFragment;
import com.zalveren.miaolive.ui.fragment.PkPunishmentDialogFragment;
import com.zalveren.miaolive.ui.fragment.PkSuccessDialogFragment;
import com.zalveren.miaolive.ui.fragment.PokeAnchorDF;
import com.zalveren.miaolive.ui.fragment.StickerTemplateDF;
import com.zalveren.miaolive.ui.fragment.TaskTotalDialogFragment;
import com.zalveren.miaolive.ui.fragment.TouristGuideDialogFragment;
import com.zalveren.miaolive.ui.fragment.UpLevelRewardDf;
import com.zalveren.miaolive.ui.fragment.UserCardDF;
import com.zalveren.miaolive.ui.fragment.WebDialogFragment;
import com.zalveren.miaolive.ui.fragment.giftroom.GiftRoomUserDF;
import com.zalveren.miaolive.ui.fragment.lottery.DrawLotteryDialogFragment;
import com.zalveren.miaolive.ui.fragment.drawlottery.LotteryManager;
import com.zalveren.miaolive.ui.gift.GiftPanelView;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerDispatcher;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerListener;
import com.zalveren.miaolive.ui.multiplayervideo.mic.MicStateDispatcher;
import com.zalveren.miaolive.ui.multiplayervideo.mic.MicStateListener;
import com.zalveren.miaolive.ui.controller.UserCardController;
import com.zalveren.miaolive.ui.view.FollowSendGift;
import com.zalveren.miaolive.ui.view.FontSizePopup;
import com.zalveren.miaolive.ui.view.InterceptSendGift;
import com.zalveren.miaolive.ui.view.MenuPopup;
import com.zalveren.miaolive.ui.view.MiaoGameWebView;
import com.zalveren.miaolive.ui.view.PkLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.ui.view.UserInfoPopup;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.DateUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Base layer for the room's pop-up panels. It records the open panel, hides the bottom bar, input
 * bar and unread chat count while a panel is up, and restores them in resetOverlays. Mic, multiplayer
 * and refresh callbacks are forwarded to their dispatchers.
 */
public abstract class TopPopupFragment extends TopBaseFragment
        implements MicStateListener, RoomRefreshListener, MenuPopup.OnMenuListener,
        LiveActionListener, GiftEventListener,
        PkLayout.PkListener,  BaseRoomListener, MultiplayerListener,
        UserCardController.UserCardListener {

    /**
     * Static, so every instance of this class reads and writes one value. -1 means no panel;
     * updateLayoutForState sets it to the panel type, and resetOverlays and restoreBottomLayout
     * put it back to -1.
     */
    public static int panelState = -1;
    /**
     * Cleared to -1 when the task dialog is dismissed.
     */
    protected int lastPanelType = -1;
    protected int guardStarId = 0;
    protected String pendingText;
    protected int roomState;
    protected UserCardDF userCardFragment;
    protected GuideSequenceFragment guideFragment;
    protected MenuPopup menuPopup;
    protected FontSizePopup fontSizePopup;
    protected QuickSendGift quickSendGift;
    protected FollowSendGift followSendGift;
    protected InterceptSendGift interceptSendGift;
    protected GiftPanelView giftPanel;
    protected MiaoGameWebView gameWebView;
    protected PkLayout pkLayout;
    protected PhotoView interceptGiftTipView;
    protected RoomHideInfo hideInfo = new RoomHideInfo();
    protected List<RoomTurnInfo> turnInfoList = new ArrayList<>();
    /**
     * Shown as the unread badge by resetOverlays, and only when above 0.
     */
    protected int unreadChatCount;
    protected int hiddenCount;
    protected int hiddenState;
    protected long lastTime;
    /**
     * Held as fields so that handler.removeCallbacks receives the same Runnable instance that was
     * posted. A fresh method reference at each call would be a different object and would never
     * match.
     */
    protected Runnable pokeTask = this::showPokeOrFollow;
    protected Runnable touristTask = this::showTouristGuide;

    protected void onCreateHook() {
    }

    /**
     * The panel mirrors the removal only when interception is open and the panel has already been
     * inflated from its stub.
     */
    protected void updateInterceptGift(int giftId) {
        if (InterceptGiftManager.getInstance().isOpen()) {
            InterceptGiftManager.getInstance().remove(giftId);
            // The single entry is removed first; a giftId of 0 then also clears the whole intercept
            // list. Nothing happens unless interception is active.
            if (giftId == 0) {
                InterceptGiftManager.getInstance().clear();
            }
            if (giftPanel != null) {
                giftPanel.updateRemoveInterceptGift(giftId);
            }
        }
    }

    //开启直播间自动弹窗页地址
    private void showRoomPopup(String url, Long tick) throws Throwable {
        // Called 30 seconds after showRoomPopupDelayed, so the flag is checked again here.
        // Clearing it and storing today's date under the key of user idx, underscore and url makes
        // showRoomPopupDelayed skip this url for the rest of the day.
        if (User.get().isRoomShowPopup()) {
            User.get().setRoomShowPopup(false);
            PrefsUtil.putString(User.get().getIdx() + "_" + url, DateUtil.getToday());
            // showWebPopup does nothing if a WebDialogFragment is already attached under its
            // class-name tag.
            showWebPopup(url, 3);
        }
    }

    private void startRoomGame(ArrayList gameList, DialogInterface dialog, int which) {
        // Random.nextInt(size) returns an index from 0 to size-1; with 3 games it picks index 0, 1
        // or 2. The only caller is the positive button from showRoomGameGuide, which returns early
        // on an empty list, so nextInt never receives 0, which would throw
        // IllegalArgumentException.
        roomViewModel.setRoomRunningGame((NewGame) gameList.get(new Random().nextInt(gameList.size())));
        // postValue delivers OPEN to observers on the main thread, after this dialog click has
        // been handled.
        roomViewModel.getGameState().postValue(GameState.OPEN);
        dialog.dismiss();
    }

    private void onPkSuccessClosed() {
        // Chains the punishment dialog so it opens once the PK success dialog reports it was
        // closed.
        showPkPunishment();
    }

    private void onTaskDialogDismiss(String state) {
        // The state string is not used. Overlays come back, the stored panel type is cleared and
        // the task entry is refreshed.
        resetOverlays();
        lastPanelType = -1;
        refreshTaskEntry();
    }

    private void onShareDismiss(String state) {
        // resetOverlays also clears shareDialog, so dismissShareDialog later finds nothing to
        // close.
        resetOverlays();
    }

    private void onStickerDismiss(String state) {
        resetOverlays();
    }

    private void showRoomGameGuide() {
        ArrayList gameList = GameManager.getGameList();
        // With no games there is nothing to start, so the prompt is not shown at all.
        if (gameList.size() == 0) return;
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setMessage(getString(R.string.room_game_guide_tip))
                .setNegativeButton(R.string.live_no_money, (di, i) -> {
                    di.dismiss();
                }).setPositiveButton(R.string.live_invite_accept, (di, i) -> startRoomGame(gameList, di, i)).create();
        // An outside tap does not close the prompt, so the user has to use one of the two buttons
        // or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showWebPopup(String url, int flag) {
        // Guards against stacking a second web dialog when one is already attached under the same
        // tag.
        if (getChildFragmentManager().findFragmentByTag(WebDialogFragment.class.getSimpleName()) != null)
            return;
        WebDialogFragment.newInstance(url, flag).show(getChildFragmentManager(), WebDialogFragment.class.getSimpleName());
    }

    private void dismissGuide() {
        if (guideFragment != null) {
            // Clearing the reference lets showGuide's guideFragment != null check pass afterwards.
            guideFragment.dismiss();
            guideFragment = null;
        }
    }

    private void loadRoomPopupStatus() {
        // RxLife.toMain ties the request to this fragment's lifecycle and delivers the result on
        // the main thread. A failure shows its message as a toast.
        AccountApi.getRoomPopupStatus(User.get().getIdx())
                .to(RxLife.toMain(this))
                .subscribe(this::onPopupStatusLoaded, e -> ToastUtil.showMessage(e.getMessage()));
    }

    private void restoreBottomLayout() {
        // panelState is reset even when the room is not live. The layout changes below are skipped
        // in that case, matching showFontSizePopup, which never opens when not live.
        panelState = -1;
        if (!roomViewModel.isLive()) {
            return;
        }

        // Guarded by isShowing, so calling this on a popup that is already closed does nothing.
        if (fontSizePopup != null && fontSizePopup.isShowing()) {
            fontSizePopup.dismiss();
        }
        // Reverts the 100 dp bottom margin and the hidden input bar set by showFontSizePopup. The
        // cast needs bottomLayout to sit in a ConstraintLayout, otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtil.dp2px(0);
        bottomLayout.setLayoutParams(layoutParams);
        inputLayout.setVisibility(View.VISIBLE);
    }

    private void onPopupStatusLoaded(String status) throws Throwable {
        // RxJava 3 does not emit null items, so status is non-null here. Only "1" opens the game
        // guide, and every other value is ignored.
        if (status.equals("1")) {
            showRoomGameGuide();
        }
    }

    /**
     * Runs from pokeTask, 60 seconds after scheduleAutoFollow. It stops if the watched anchor is
     * not in the room user list, is blacklisted, or the viewer is in guest mode.
     */
    private void showPokeOrFollow() {
        Room currentRoom = roomViewModel;
        RoomUser user = currentRoom.findRoomUserById(currentRoom.getWatchAnchorId());
        if (user == null) {
            return;
        }
        if (BlacklistManager.getInstance().contains(user.getIdx())) {
            return;
        }
        if (isGuestMode) {
            return;
        }
        if (User.get().isNewUser()) {
            String key = "poke_follow_date_" + User.get().getIdx();
            String countKey = "poke_follow_count_" + User.get().getIdx();
            int count = 0;
            // The count is read only when the stored date is today. On a new day the date is
            // rewritten and the count starts again from 0, and the old stored count is overwritten
            // by the put below.
            if (DateUtil.getToday().equals(PrefsUtil.getString(key, ""))) {
                count = PrefsUtil.getInt(countKey, 0);
            } else {
                PrefsUtil.putString(key, DateUtil.getToday());
            }

            // New users get up to three poke dialogs a day. Trace: on the first run of the day
            // count is 0, a poke is shown and 1 is stored. On the fourth run count is 3, so the
            // code falls through to the follow dialog. Users who are not new always get the follow
            // dialog.
            if (count < 3) {
                PokeAnchorDF.newInstance(roomViewModel.getWatchAnchorId()).showDialog(getChildFragmentManager());
                count++;
                PrefsUtil.putInt(countKey, count);
                return;
            }
        }
        AutoFollowDF.newInstance(user).showDialog(getChildFragmentManager());
    }


    private void showTouristGuide() {
        if (!isGuestMode) {
            // Storing the current time makes scheduleTouristGuide's DateUtil.isToday check true,
            // so the guide is not scheduled again that day.
            TouristGuideDialogFragment.newInstance().showDialog(getChildFragmentManager());
            PrefsUtil.putLong("tourist_guide_time", System.currentTimeMillis());
        }
    }

    private void hideGiftPanelTask() {
        // Wraps hideGiftPanel and drops its boolean result, for use as the blind box hide listener
        // set in onViewCreated.
        hideGiftPanel();
    }

    private void onUserInfoPopupDismiss(UserInfoPopup dialog) {
        // Releases the popup, restores the bars hidden by updateLayoutForState(3), then reopens
        // the keyboard on the chat input with a delay of 100.
        dialog.release();
        resetOverlays();
        KeyboardUtils.showKeyboard(inputEdit, 100);
    }

    @Override
    public void showUserCard(int idx) {
        // A visible game is folded first so the card or recipient change is not covered by it.
        if (GameFragment.isGameShowing()) {
            roomViewModel.getGameState().setValue(GameState.FOLD);
        }
        RoomUser roomUser = roomViewModel.findRoomUserById(idx);
        // While the gift panel is open, tapping a user who is in the room adds them as a gift
        // recipient instead of opening their card.
        if (giftPanel != null && giftPanel.isShowing() && roomUser != null) {
            SendUserManager.getInstance().addSendUser(roomUser);
            giftPanel.updateSendUser();
            return;
        }
        // A new card is built only when none is showing, so a tap while a card is open is ignored.
        if (userCardFragment == null || !userCardFragment.isShowing()) {
            userCardFragment = UserCardDF.newInstance(roomViewModel, idx, false, roomViewModel.getRoomUserList());
            userCardFragment.setOnUserCardListener(this);
            userCardFragment.showDialog(getChildFragmentManager());
        }
    }

    @Override
    public void onMicOpen() {
        // Each mic, multiplayer and refresh callback below passes this fragment to a static
        // dispatcher or helper, and the behaviour lives there.
        MicStateDispatcher.onMicOpen(this);
    }

    //连麦 start
    @Override
    public void onMultiplayerEvent(int type, Object object) {
        MultiplayerDispatcher.onMultiplayerEvent(this, type, object);
    }

    @Override
    public void onMicMute(boolean muted) {
        MicStateDispatcher.onMicMute(this, muted);
    }

    @Override
    public void onRoomRefresh() {
        RoomRefreshHelper.onRoomRefresh(this);
    }

    @Override
    public void onMicClose() {
        MicStateDispatcher.onMicClose(this);
    }

    @Override
    public void openMultiplayer() {
        MultiplayerDispatcher.openMultiplayer(this);
    }

    @Override
    public void closeMultiplayer() {
        MultiplayerDispatcher.closeMultiplayer(this);
    }

    @Override
    public void onMicListChanged(List mics) {
        MicStateDispatcher.onMicListChanged(this, mics);
    }

    @Override
    public void showMultiplayerDialog(String uid, DialogInterface.OnClickListener okListener) {
        MultiplayerDispatcher.showMultiplayerDialog(this, uid, okListener);
    }

    //连麦 end

    //更新PK中的金币
    protected void refreshPkCoin(Object object) {
        // pkLayout is inflated lazily by showPkInvite. Until the first invite it is null, and this
        // and the other PK updates below are dropped.
        if (pkLayout == null) {
            return;
        }
        pkLayout.refreshPkCoin(object);
    }

    //更新PK中的贡献用户
    protected void refreshPkContribution(PkContribution pkContribution) {
        if (pkLayout == null) {
            return;
        }
        pkLayout.refreshPkContributionUser(pkContribution);
    }

    public void hideOverlays() {
        // Type 7 falls into the default branch of updateBottomMargin (20 dp), the same margin as
        // no panel, yet the bars are still hidden.
        updateLayoutForState(7);
    }

    protected void showUserInfoDialog(RoomUser user, int type) {
        if (userCardController != null) {
            UserInfoPopup dialog = userCardController.showUserPopup(user, type);
            // The listener captures this popup instance, so its own dismissal releases it and
            // undoes the layout change below.
            dialog.setOnDismissListener(() -> onUserInfoPopupDismiss(dialog));
        }
        // Type 3 gives a 70 dp bottom margin. It is applied even when the controller is null.
        updateLayoutForState(3);
    }

    //显示房间自动弹窗
    protected void showRoomPopupDelayed() {
        String popupUrl = User.get().getRoomPopUrl();
        String time = PrefsUtil.getString(User.get().getIdx() + "_" + popupUrl, "");
        // Three conditions must hold: the per-user flag is set, the date stored for this url is
        // not today, and the url starts with "http". showRoomPopup checks the flag again after the
        // 30-second timer, because it may be cleared meanwhile. The lifecycle binding drops the
        // timer if the fragment goes away first.
        if (User.get().isRoomShowPopup() && !TextUtils.equals(DateUtil.getToday(), time) && popupUrl.startsWith("http")) {
            Observable.timer(30, TimeUnit.SECONDS)
                    .to(RxLife.toMain(this))
                    .subscribe(tick -> showRoomPopup(popupUrl, tick));
        }
    }

    protected void scheduleAutoFollow() {
        // Cancels any pending run first, so repeated calls restart the 60,000 ms delay instead of
        // queueing several prompts.
        handler.removeCallbacks(pokeTask);
        int anchorId = roomViewModel.getWatchAnchorId();
        // No prompt when watching one's own room (the anchor id equals the current user's idx) or
        // when there is no anchor (-1).
        if (anchorId == User.get().getIdx() || anchorId == -1) {
            return;
        }
        if (BlacklistManager.getInstance().contains(anchorId)) {
            return;
        }
        handler.postDelayed(pokeTask, 60000L);
    }

    //调整字体大小
    protected void showFontSizePopup() {
        if (!roomViewModel.isLive()) {
            return;
        }
        // Created once and reused. Its dismiss listener is restoreBottomLayout, which reverses the
        // margin and input changes made below.
        if (fontSizePopup == null) {
            (fontSizePopup = new FontSizePopup(getActivity()) {
                @Override
                public void onFontChange(int fontSize) {
                    // The size is stored under "font_size_new" and applied to the chat adapter and
                    // bottom layout. notifyDataSetChanged rebinds every visible message so the new
                    // size takes effect.
                    PrefsUtil.putInt("font_size_new", fontSize);
                    publicMessageAdapter.setFontSize(fontSize);
                    publicMessageAdapter.notifyDataSetChanged();
                    bottomLayout.setFontSize(fontSize);
                }
            }).setOnDismissListener(this::restoreBottomLayout);

            // -1 means nothing was saved yet. The saved size is applied only when the popup is
            // first built; later changes come from onFontChange.
            int fontSize = PrefsUtil.getInt("font_size_new", -1);
            if (fontSize != -1) {
                fontSizePopup.setFontSize(fontSize);
            }
        }
        fontSizePopup.show(rootView);
        // This popup does not go through updateLayoutForState, so panelState and the host are not
        // notified. It lifts bottomLayout by 100 dp and hides the input bar directly.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtil.dp2px(100);
        bottomLayout.setLayoutParams(layoutParams);
        bottomLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.INVISIBLE);
        if (quickSendGift != null) {
            quickSendGift.setVisibility(View.GONE);
        }
    }

    protected void showLockRoomDialog(LockRoomInfo lockRoomInfo) {
        if (getActivity() == null) {
            return;
        }
        RoomUser master = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
        // The dialog needs the anchor's photo, so nothing is shown when the watched anchor cannot
        // be found.
        if (master != null) {
            GiftRoomUserDF.newInstance(lockRoomInfo, master.getPhoto()).showDialog(getChildFragmentManager());
        }
    }

    protected void showGiftPanel(Gift gift, boolean openTvDialog) {
        RoomUser user;
        // With no chosen recipients the default is the watched anchor, or the user's own idx when
        // no anchor is watched. Example: watch id -1 and own idx 7 look up anchor 7. Otherwise the
        // first chosen recipient is used, and if none resolves the panel does not open.
        if (SendUserManager.getInstance().getSendUsers().size() == 0) {
            user = roomViewModel.findAnchorById
                    (roomViewModel.getWatchAnchorId() == -1 ? User.get().getIdx() : roomViewModel.getWatchAnchorId());
            if (user != null) {
                SendUserManager.getInstance().addSendUser(user);
            }
        } else {
            user = SendUserManager.getInstance().getSendUsers().get(0);
        }
        if (user == null) {
            return;
        }
        if (giftPanel == null) {
            // ViewStub.inflate replaces the stub in the hierarchy, so later lookups of
            // vs_gift_panel return null. The inflated panel is kept in giftPanel instead.
            ViewStub giftPanelStub = rootView.findViewById(R.id.vs_gift_panel);
            if (giftPanelStub != null) {
                GiftPanelView giftPanelView = (GiftPanelView) giftPanelStub.inflate();
                giftPanelView.setOnGiftListener(this);
                giftPanel = giftPanelView;
            }
        }
        // Does nothing if the panel is already open. Type 4 gives the largest bottom margin, 110
        // dp.
        if (giftPanel != null && !giftPanel.isShowing()) {
            updateLayoutForState(4);
            giftPanel.updateSendUser();
            giftPanel.show();
            roomViewModel.setGiftPanelShow(true);

            if (gift != null) {
                giftPanel.updateGift(gift);
            }
            if (openTvDialog) {
                giftPanel.selectTvGift();
            }

            // showGuide returns at once when the room view model reports live.
            showGuide(1);
            // Same rule as selectGift: gift id 1500 brings up the blind box controller.
            if (giftPanel.selectCurrentGift() != null && giftPanel.selectCurrentGift().getGiftId() == 1500) {
                if (blindBoxController != null) {
                    blindBoxController.show();
                }
            }
        }
    }

    public void showGuide(int type) {
        dismissGuide();
        // dismissGuide has just cleared guideFragment, so in practice only the live check stops
        // the method here.
        if (roomViewModel.isLive() || guideFragment != null) {
            return;
        }
        ArrayList<View> views = new ArrayList<>();
        ArrayList<View> anchors = new ArrayList<>();
        // Type 1 queues two gift panel guide pages without anchors. Type 2 queues the gift button
        // page and, when games are allowed, two game pages. Any other type queues nothing, and
        // nothing is shown.
        if (type == 1) {
            if (PrefsUtil.getBoolean("room_gift_PANEL_guide", true)) {
                View guideView = View.inflate(requireContext(), R.layout.view_guide_gift_panel_item, null);
                views.add(guideView);

                guideView = View.inflate(requireContext(), R.layout.view_guide_gift_panel_btn, null);
                views.add(guideView);
                // Each preference flag is cleared as soon as its pages are queued, so every guide
                // appears only once for the stored preferences.
                PrefsUtil.putBoolean("room_gift_PANEL_guide", false);
            }
        } else if (type == 2) {
            if (PrefsUtil.getBoolean("room_gift_open_guide", true)) {
                View guideView = View.inflate(requireContext(), R.layout.view_guide_gift_btn, null);
                views.add(guideView);
                anchors.add(giftGuideAnchor);
                PrefsUtil.putBoolean("room_gift_open_guide", false);
            }
            if (PrefsUtil.getBoolean("room_game_open_guide", true)) {
                if (!AppUtil.isRestricted() && AppUtil.isGameSupported()) {
                    View guideView = View.inflate(requireContext(), R.layout.view_room_game_guide1, null);
                    views.add(guideView);
                    anchors.add(gameGuideAnchor);
                    guideView = View.inflate(requireContext(), R.layout.view_room_game_guide2, null);
                    // views and anchors each get one entry per page, so index i of views always
                    // pairs with index i of anchors. Both game pages share gameGuideAnchor.
                    anchors.add(gameGuideAnchor);
                    views.add(guideView);
                    PrefsUtil.putBoolean("room_game_open_guide", false);
                }
            }
        }
        if (views.size() > 0) {
            guideFragment = new GuideSequenceFragment();
            if (anchors.size() > 0) {
                guideFragment.setViewsWithAnchors(views, anchors);
            } else {
                guideFragment.setViews(views);
            }
            guideFragment.showDialog(getChildFragmentManager());
        }
    }

    protected void addInterceptGift(int giftId) {
        // Unlike updateInterceptGift, the id is added whether or not interception is open.
        InterceptGiftManager.getInstance().add(giftId);
        if (giftPanel != null) {
            giftPanel.updateAddInterceptGift(giftId);
        }
    }

    //房间更多
    protected void showMenuPopup() {
        // Created once. Every later close of the menu runs resetOverlays.
        if (menuPopup == null) {
            menuPopup = new MenuPopup(getActivity(), roomViewModel);
            menuPopup.setOnMenuListener(this);
            menuPopup.setOnDismissListener(this::resetOverlays);
        }
        // Star item visibility is refreshed on each call, even when the menu is already open, from
        // the anchor's star level being above 0.
        if (roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId()) != null &&
                roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId()).getStarLevel() > 0) {
            menuPopup.setStarItemVisibility(View.VISIBLE);
        } else {
            menuPopup.setStarItemVisibility(View.GONE);
        }
        // An open menu is left as is, without closing the input panel or changing the layout
        // again.
        if (menuPopup.isShowing()) {
            return;
        }
        closeInputPanel();
        menuPopup.show(rootView, Gravity.BOTTOM);
        updateLayoutForState(1);
    }

    //显示直播抽奖弹窗
    protected void showDrawLottery() {
        DrawLotteryDialogFragment fragment = new DrawLotteryDialogFragment();
        Bundle bundle = new Bundle();
        // The lottery map is passed as a Serializable under "data" for the dialog to read.
        bundle.putSerializable("data", LotteryManager.getInstance().getLotteryMap());
        fragment.setArguments(bundle);
        fragment.showDialog(getChildFragmentManager());
    }

    public void dismissShareDialog() {
        // Closing it triggers onShareDismiss, which restores the overlays and clears shareDialog.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }


    //显示pk房间ui
    protected void showPkInvite(PkInvite pkInvite) {
        PkLayout pkLayoutView = pkLayout;
        if (pkLayoutView == null) {
            ViewStub pkStub = rootView.findViewById(R.id.vs_pk_room_layout);
            pkLayoutView = (PkLayout) pkStub.inflate();
            pkLayout = pkLayoutView;
            RelativeLayout.LayoutParams pkLayoutParams = (RelativeLayout.LayoutParams) pkLayoutView.getLayoutParams();
            if (!AppHolder.getInstance().isLive()) {
                // For viewers the layout is pushed down by the screen width times 0.21875, minus
                // 45 dp. Example: width 1080 gives 236.25, and with dp2px(45f) returning 135 the
                // result is 101.25, cast to 101.
                pkLayoutParams.topMargin = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.21875 - ScreenUtil.dp2px(45f));
            }
            pkLayoutView.setPkListener(this);
        }
        // An invite with resetPk 0 is ignored while a PK is already running. Any other invite
        // starts or restarts the animation.
        if (pkInvite.getResetPk() == 0 && pkLayoutView.ispKing()) {
            return;
        }
        pkLayoutView.initAnim(pkInvite);
    }

    public void releaseResources() {
        // Closes the user card, then hides the keyboard of any open user popup, then frees the
        // voice recorder.
        dismissUserCard();
        if (isUserPopupShowing()) {
            // isUserPopupShowing has already checked that the controller and its current popup are
            // non-null.
            KeyboardUtils.hideKeyboard(userCardController.getCurrentPopup().getInputView());
        }

        // 发送消息录音释放
        if (audioRecordButton != null) {
            audioRecordButton.release();
        }
    }

    protected void showPkPunishment() {
        String tag = PkPunishmentDialogFragment.class.getSimpleName();
        // Skips if a fragment tagged with this class's simple name is already in the child
        // manager, so the dialog is never stacked.
        if (getChildFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        new PkPunishmentDialogFragment().showDialog(getChildFragmentManager());
    }

    protected void dismissUserCard() {
        if (userCardFragment != null) {
            // dismissAllowingStateLoss does not throw after the state has been saved. Clearing the
            // field lets showUserCard build a fresh card next time.
            userCardFragment.dismissAllowingStateLoss();
            userCardFragment = null;
        }
    }

    protected void showPkResult(PkEnd pkEnd) {
        if (pkLayout == null) {
            return;
        }
        pkLayout.showPkResult(pkEnd);
    }

    public void hidePkLayout() {
        if (pkLayout == null)
            return;
        pkLayout.hide(false);
    }

    protected void showPkSuccess(PkVictor pkVictor) {
        // Same duplicate guard as showPkPunishment. Closing this dialog opens the punishment
        // dialog through onPkSuccessClosed.
        String tag = PkSuccessDialogFragment.class.getSimpleName();
        if (getChildFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        PkSuccessDialogFragment pkDialog = PkSuccessDialogFragment.newInstance(pkVictor);
        pkDialog.setOnCloseListener(this::onPkSuccessClosed);
        pkDialog.showDialog(getChildFragmentManager());
    }

    protected void showAnchorCard() {
        Room currentRoom = roomViewModel;
        // The anchor is looked up in the room user list. Unlike showUserInfoDialog, layout type 2
        // (70 dp) is applied only when the anchor is found.
        RoomUser user = currentRoom.findRoomUserById(currentRoom.getWatchAnchorId());
        if (user == null) {
            return;
        }
        if (userCardController != null) {
            userCardController.showAnchorPopup(user, roomViewModel.isLive());
        }
        updateLayoutForState(2);
    }

    protected void hideAgainPkView(boolean result) {
        if (pkLayout == null) {
            return;
        }
        pkLayout.hideAgainPkView(result);
    }

    protected void showTaskTotal() {
        TaskTotalDialogFragment fragment = new TaskTotalDialogFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(fragment, TaskTotalDialogFragment.class.getSimpleName());
        // commitAllowingStateLoss schedules the add without throwing if state is already saved.
        // Dismissal runs onTaskDialogDismiss, and type 5 gives a 70 dp margin.
        transaction.commitAllowingStateLoss();
        fragment.setOnDismissListener(this::onTaskDialogDismiss);
        updateLayoutForState(5);

        fragment.setTaskActionListener(new TaskActionListener() {
            @Override
            public void close() {
                // Here this is the anonymous TaskActionListener, not the fragment.
                DialogCloser.close(this);
            }

            @Override
            public void openProfile() {
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
            }

            @Override
            public void openBindPhone() {
                startActivity(PhoneActivity.getIntent(requireActivity(), false));
            }

            @Override
            public void openGift() {
                openGiftPanel();
            }

            @Override
            public void openAuth() {
                Intent intent = new Intent(requireActivity(), RealNameActivity.class);
                // isAuditFlag is true only when the real-name status is 0.
                intent.putExtra("isAuditFlag", User.get().getRealNameAuth().getStatus() == 0);
                startActivity(intent);
            }

            @Override
            public void openChat() {
                openMultiplayer();
            }
        });
    }

    //显示房间分享弹窗
    protected void showShareDialog(ShareBottomDialogFragment dialog) {
        // A null dialog is ignored. Keeping it in shareDialog lets dismissShareDialog close it,
        // and type 6 sets a 40 dp margin.
        if (dialog == null) return;
        dialog.showDialog(getChildFragmentManager());
        dialog.setOnDismissListener(this::onShareDismiss);
        shareDialog = dialog;
        updateLayoutForState(6);
    }

    public boolean hideGiftPanel() {
        // Returns true only when an open panel was closed, so the caller can tell whether anything
        // changed. It also hides the blind box and clears the view model's panel flag.
        if (giftPanel != null && giftPanel.isShowing()) {
            giftPanel.hide();
            if (blindBoxController != null) {
                blindBoxController.hide();
            }
            roomViewModel.setGiftPanelShow(false);
            return true;
        }
        return false;
    }

    //显示贴纸弹出层
    protected void showStickerTemplate() {
        // Stickers are blocked with a toast during a PK.
        if (AppHolder.getInstance().isPK()) {
            ToastUtil.showToast(R.string.pk_ing_cannot_use_sticker);
            return;
        }

        // getParentFragmentManager throws IllegalStateException when the fragment is not attached,
        // hence the isAdded check. This dialog uses the parent manager, unlike the child-manager
        // dialogs elsewhere.
        if (isAdded()) {
            BaseDialogFragment dialog = new StickerTemplateDF();
            dialog.showDialog(getParentFragmentManager());
            dialog.setOnDismissListener(this::onStickerDismiss);
            // Opening the sticker dialog clears the first-use reminder in preferences and hides
            // the reminder marks on the menu and the more button.
            PrefsUtil.putBoolean("sticker_first_remind", false);

            if (menuPopup != null) {
                menuPopup.setRemindVisibility(View.INVISIBLE);
            }
            rootView.findViewById(R.id.iv_more_remind).setVisibility(View.GONE);
        }
    }

    public boolean hideGameWebView() {
        // Returns true only when an open web view was hidden.
        if (gameWebView != null && gameWebView.isShowing()) {
            gameWebView.hide();
            return true;
        }

        return false;
    }

    protected void scheduleTouristGuide() {
        // Users with a register coin of 0 never get the guide.
        if (User.get().getRegisterCoin() == 0) {
            return;
        }
        handler.removeCallbacks(touristTask);
        long time = PrefsUtil.getLong("tourist_guide_time", 0);
        // timeOut is true when the guide was last shown today. The guide is queued 30,000 ms later
        // only for tourists who have not seen it today.
        boolean timeOut = DateUtil.isToday(time);
        if (User.get().isTourist() && !timeOut) {
            handler.postDelayed(touristTask, 30000L);
        }
    }

    protected void updateLayoutForState(int panelType) {
        // Order: margin first, then the shared state and host notice, then the bars. bottomLayout
        // and inputLayout become INVISIBLE, which keeps their space, while the badge and quick
        // send become GONE. The full-enter view is hidden only when it is in full mode.
        updateBottomMargin(panelType);
        panelState = panelType;
        if (getHostFragment() != null) {
            getHostFragment().onPanelShow(panelType);
        }
        if (fullEnterView != null && fullEnterView.isShowFull()) {
            fullEnterView.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.INVISIBLE);
        unreadMessageView.setVisibility(View.GONE);
        inputLayout.setVisibility(View.INVISIBLE);
        if (interceptGiftTipView != null && interceptGiftTipView.getVisibility() == View.VISIBLE) {
            interceptGiftTipView.setVisibility(View.GONE);
        }
        if (quickSendGift != null) {
            quickSendGift.setVisibility(View.GONE);
        }
    }

    protected void showUpLevelReward() {
        if (getActivity() == null) {
            return;
        }
        // Returns early when detached, because the child fragment manager needs a host.
        new UpLevelRewardDf().showReward(getChildFragmentManager(), 1);
    }

    protected void stopStickerPopup(boolean isStop) {
        if (menuPopup == null) return;
        menuPopup.stopSticker();
        if (isStop) {
            // When stopping, event code 273 with true is posted on the default EventBus for its
            // subscribers.
            EventBus.getDefault().post(new EventLive(273, true));
        }
    }

    protected void resetOverlays() {
        // Reverses updateLayoutForState. The unread chat count returns only when above 0, and quick
        // send only when it has progress.
        panelState = -1;
        // Type -1 falls into the default branch, so the container goes back to 20 dp.
        updateBottomMargin(-1);
        if (getHostFragment() != null) {
            getHostFragment().onPanelHide();
        }
        if (fullEnterView != null) {
            // A view already in full mode is simply shown again; otherwise showFullEnter is
            // called.
            if (fullEnterView.isShowFull()) {
                fullEnterView.setVisibility(View.VISIBLE);
            } else {
                fullEnterView.showFullEnter();
            }
        }
        bottomLayout.setVisibility(View.VISIBLE);
        if (unreadChatCount > 0) {
            unreadMessageView.setText(this.getString(R.string.num, unreadChatCount));
            unreadMessageView.setVisibility(View.VISIBLE);
        }
        if (quickSendGift != null && quickSendGift.getCurrentProgress() > 0) {
            quickSendGift.setVisibility(View.VISIBLE);
        }
        inputLayout.setVisibility(View.VISIBLE);
        // Cleared on every overlay reset, not only after sharing, so dismissShareDialog never acts
        // on a stale dialog.
        shareDialog = null;
    }

    protected boolean isUserPopupShowing() {
        // True whenever the controller holds a current popup reference; actual visibility is not
        // checked.
        return userCardController != null && userCardController.getCurrentPopup() != null;
    }

    protected void startPkCrit(PkCrit pkCrit) {
        if (pkLayout == null) {
            return;
        }
        pkLayout.startPkCrit(pkCrit);
    }

    @Override
    public void onDismiss(String dialogTag) {
        // Only the beauty dialog's tag restores the overlays here. Other tags are ignored.
        if (BeautyFragment.class.getSimpleName().equals(dialogTag)) {
            resetOverlays();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (blindBoxController != null) {
            // When the blind box hides itself, the gift panel closes with it.
            blindBoxController.setOnHideListener(this::hideGiftPanelTask);
        }
        if (!AppUtil.isRestricted() && AppUtil.isGameSupported()) {
            // The popup status request, and the game guide it may show, run only when games are
            // allowed.
            loadRoomPopupStatus();
        }
    }

    public void hideAllPanels() {
        // The keyboard is hidden only when audio is enabled. The panels below close either way,
        // and the host tool panel closes only when its view exists.
        if (audioEnabled) {
            KeyboardUtils.hideKeyboard(inputEdit);
        }

        hideGiftPanel();
        hideGameWebView();

        if (getHostFragment() != null && getHostFragment().getToolView() != null) {
            getHostFragment().hideToolPanel();
        }
    }

    // 根据当前弹出的面板类型调整底部容器的下边距
    protected void updateBottomMargin(int panelType) {
        int margin;
        // Example: type 4 gives 110 dp; types 2, 3 and 5 give 70; type 6 gives 40; any other
        // value, including 1, 7 and -1, gives 20.
        switch (panelType) {
            case 4:
                margin = 110;
                break;
            case 2:
            case 3:
            case 5:
                margin = 70;
                break;
            case 6:
                margin = 40;
                break;
            default:
                margin = 20;
                break;
        }
        // bottomContainer's layout params must be MarginLayoutParams or the cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtil.dp2px(margin);
        bottomContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void selectGift(Gift gift) {
        // Gift id 1500 shows the blind box; any other selection hides it if open. Panel quick send
        // is cancelled on every selection.
        if (gift.getGiftId() == 1500 && blindBoxController != null) {
            blindBoxController.show();
        } else if (blindBoxController != null && blindBoxController.isShowing()) {
            blindBoxController.hide();
        }

        if (giftPanel != null) {
            giftPanel.cancelPanelQuickSend();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the page is no longer visible to the user, every open panel and the keyboard are
        // closed.
        if (!isVisibleToUser) {
            hideAllPanels();
        }
    }

    @Override
    public void openGiftPanel() {
        // Opens with the default recipient, no preselected gift and no TV gift.
        showGiftPanel(null, false);
    }
}
