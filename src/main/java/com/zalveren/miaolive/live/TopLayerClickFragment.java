/*
 * Handles taps and room changes on a live room's top layer. initViews looks up the room views,
 * sends their taps to the single onClick dispatcher, builds the controllers and then calls
 * loadAnchorData for the watched anchor. Taps open dialogs, send socket messages and follow
 * requests, or change the game state held by the shared roomViewModel, which also holds the public
 * chat list. refreshPublicChat keeps the newest message at position 0 and counts unread messages
 * while the list is scrolled away from the top. switchRoom and enterRoomFromList move the fragment
 * to another anchor and reset the state that belonged to the previous room.
 */
package com.zalveren.miaolive.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieDrawable;
import com.app.ui.adapter.OnItemClickListener;
import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.crypto.DigestUtil;
import com.tg.base.util.SwitchConfigUtil;
import com.tg.base.util.ToastUtil;
import com.tg.base.model.Anchor;
import com.tg.base.view.CircleImageView;
import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.AnalyticsLogger;
import com.zalveren.miaolive.manager.FollowManager;
import com.zalveren.miaolive.manager.GuardManager;
import com.zalveren.miaolive.manager.MountManager;
import com.zalveren.miaolive.manager.RoomQueueManager;
import com.zalveren.miaolive.manager.SwitchManager;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.CheckRoom;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.ChatFollowEvent;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;
import com.zalveren.miaolive.ui.fansgroup.RoomFansGroupGuardDF;
import com.zalveren.miaolive.ui.fragment.AlertDialogFragment;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.fragment.PkFollowAnchorDialogFragment;
import com.zalveren.miaolive.ui.fragment.RoomFunctionMoreDialogFragment;
import com.zalveren.miaolive.ui.fragment.SelectChatDF;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
import com.zalveren.miaolive.ui.fragment.WebBottomDialogFragment;
import com.zalveren.miaolive.ui.fragment.WebDialogFragment;
import com.zalveren.miaolive.ui.fragment.blindbox.BlindBoxNewDF;
import com.zalveren.miaolive.ui.fragment.drawlottery.banner.LotteryBanner;
import com.zalveren.miaolive.ui.fragment.guard.GuardSeatDialogFragment;
import com.zalveren.miaolive.ui.fragment.roomGame.VoiceGameListDF;
import com.zalveren.miaolive.ui.fragment.seat.VipSeatDialogFragment;
import com.zalveren.miaolive.ui.controller.BarrageController;
import com.zalveren.miaolive.ui.controller.LockRoomTimer;
import com.zalveren.miaolive.ui.controller.UserCardController;
import com.zalveren.miaolive.ui.controller.InputController;
import com.zalveren.miaolive.ui.controller.QuickGiftController;
import com.zalveren.miaolive.ui.controller.RedPacketController;
import com.zalveren.miaolive.ui.view.FavorLayout;
import com.zalveren.miaolive.ui.view.FireworkView;
import com.zalveren.miaolive.ui.view.NewYearDoubleLayout;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.ui.view.ShowMxGameMsgView;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.InvisibleUtil;
import com.zalveren.miaolive.util.LinkOpener;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.ScreenUtil;
import com.zalveren.miaolive.util.RedPacketListHelper;
import com.zalveren.miaolive.util.NumberUtils;
import com.zalveren.miaolive.util.EffectResUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听点击事件
 */
public class TopLayerClickFragment extends TopLayerFragmentImpl implements OnItemClickListener<RoomUser> {

    protected ImageView publicTalkView;
    protected CircleImageView playerHead;
    protected TextView nicknameView;
    protected TextView followCountView;
    protected TextView catFoodView;
    protected LinearLayout foodBabyLayout;
    protected RelativeLayout playLayout;
    /**
     * The firework whose reward sendFireworkReward claims when the firework box (rl_firework_box)
     * is tapped.
     */
    protected Firework firework;
    /**
     * Non-null only while a like batch is open; its onFinish sends the batched count and sets this
     * back to null, so the next like starts a new batch.
     */
    private CountDownTimer heartTimer;
    private FavorLayout favorLayout;
    private ImageView maoliaoButton;
    /**
     * Built on the first tap that needs it and reused after that, so repeated taps show the same
     * dialog instead of stacking new ones.
     */
    private AlertDialog endPkDialog;
    protected LinearLayout onlineVipLayout;
    protected TextView onlineNumView;
    protected LotteryBanner lotteryBanner;
    protected TextView lockRoomTimeView;
    protected ShowMxGameMsgView gameMsgView;
    protected BarrageController barrageControl;
    /**
     * Created only in live rooms, once, by initLockRoomTimer.
     */
    protected LockRoomTimer lockRoomTimer;
    /**
     * Inflated from its ViewStub on first use by showFireworkTransfer; stays null if the stub is
     * not found.
     */
    protected FireworkView fireworkView;
    /**
     * Inflated from its ViewStub on first use by showFireworkBox; every later use null-checks it.
     */
    protected RelativeLayout fireworkBox;
    protected PhotoView giftContinuityView;
    protected TextView giftContinuityText;
    /**
     * Created lazily by showBlindBox and reused; onDestroy dismisses it if it is still showing.
     */
    public BlindBoxNewDF blindBoxDialog;
    protected NewYearDoubleLayout newYearLayout;
    protected WebDialogFragment webDialog;
    /**
     * Likes tapped in the open batch; sent and reset to zero when the batch timer finishes.
     */
    private int heartCount = 0;
    /**
     * Stays false until the first followed-ids delivery, so the guard tip is not scheduled on that
     * first delivery.
     */
    private boolean firstLoad = false;

    @Override
    protected void initViews() {
        // super runs first because eggView, chatFollowView and roomViewModel are used below
        // without being assigned here.
        super.initViews();

        nicknameView = rootView.findViewById(R.id.tv_nickname);
        // A TextView must be selected for a marquee ellipsize to scroll its text.
        nicknameView.setSelected(true);
        gameLottie = rootView.findViewById(R.id.lottie_game);
        // The game entry is made visible only when the app is not restricted, games are supported
        // and the user's level is above 10. For example, level 10 leaves the layout's own
        // visibility and level 11 shows it. The failure listener is set whenever the first two
        // checks pass, whatever the level.
        if (!AppUtil.isRestricted() && AppUtil.isGameSupported()) {
            if (User.get().getLevel() > 10) {
                gameLottie.setVisibility(View.VISIBLE);
            }
            gameLottie.setFailureListener(Throwable::printStackTrace);
        }

        followCountView = rootView.findViewById(R.id.tv_followCount);
        catFoodView = rootView.findViewById(R.id.tv_catFood);
        newYearLayout = rootView.findViewById(R.id.new_year_layout);
        // The cash label starts at "0"; switchRoom later writes the anchor's day cash into it.
        catFoodView.setText(getString(R.string.room_cash, "0"));
        playLayout = rootView.findViewById(R.id.rl_play);
        favorLayout = rootView.findViewById(R.id.favorLayout);
        playerHead = rootView.findViewById(R.id.iv_player_head);
        foodBabyLayout = rootView.findViewById(R.id.ll_food_baby);
        onlineVipLayout = rootView.findViewById(R.id.ll_online_vip);
        onlineNumView = rootView.findViewById(R.id.tv_online_num);
        lotteryBanner = rootView.findViewById(R.id.lottery_banner);
        followView = rootView.findViewById(R.id.tv_follow);
        guardOpenView = rootView.findViewById(R.id.iv_guard_open);
        guardSeatLayout = rootView.findViewById(R.id.fl_guard_seat);
        guardUserHead = rootView.findViewById(R.id.guard_user_head);
        unreadMessageView = rootView.findViewById(R.id.unread_message);
        shareView = rootView.findViewById(R.id.iv_share);
        interceptGiftTipView = rootView.findViewById(R.id.pv_intercept_gift);
        publicTalkView = rootView.findViewById(R.id.iv_public_talk);
        giftContinuityView = rootView.findViewById(R.id.iv_gift_continuity);
        giftContinuityText = rootView.findViewById(R.id.tv_gift_continuity);

        ViewStub viewStub = rootView.findViewById(R.id.vs_mx_game_msg);
        // Inflating the stub here makes gameMsgView usable as soon as initViews returns. A
        // ViewStub can be inflated only once, so this method must run once per view.
        gameMsgView = (ShowMxGameMsgView) viewStub.inflate();

        // For the broadcasting user, the public-talk button shows the "more" icon, and
        // onRoomPanelOpen turns its tap into the menu popup. A star anchor also sees the remind
        // dot.
        if (AppHolder.getInstance().isLive()) {
            publicTalkView.setImageResource(R.drawable.room_live_more);
            boolean stickerFirstRemind = PrefsUtil.getBoolean("sticker_first_remind", true);

            // The pref defaults to true, so the dot shows until the pref is stored as false and
            // only when the user's star level is above 0.
            if (stickerFirstRemind && User.get().getStarAnchor() != null && User.get().getStarAnchor().getStarLevel() > 0) {
                rootView.findViewById(R.id.iv_more_remind).setVisibility(View.VISIBLE);
            }
        }

        ImageView privateTalk = rootView.findViewById(R.id.iv_private_talk);
        privateCountView = rootView.findViewById(R.id.tv_private_count);

        initBindings();

        initChatList();
        giftView = rootView.findViewById(R.id.iv_gift);

        // Every listener set here and below is this fragment, so all of these taps reach onClick,
        // which dispatches on the view id.
        rootView.findViewById(R.id.rl_anchor_info).setOnClickListener(this);
        giftView.setOnClickListener(this);
        gameLottie.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        privateTalk.setOnClickListener(this);
        publicTalkView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        playerHead.setOnClickListener(this);
        foodBabyLayout.setOnClickListener(this);
        onlineVipLayout.setOnClickListener(this);
        followView.setOnClickListener(this);
        guardOpenView.setOnClickListener(this);
        guardSeatLayout.setOnClickListener(this);
        unreadMessageView.setOnClickListener(this);

        maoliaoButton = rootView.findViewById(R.id.maoliao_sd);
        maoliaoButton.setOnClickListener(this);
        eggView.setOnClickListener(this);
        interceptGiftTipView.setOnClickListener(this);

        ImageView gamePerson = rootView.findViewById(R.id.iv_game_person);
        BaseConfig info = SwitchManager.getInstance().getConfig(SwitchId.GAME_MIAO_FUN);
        String miaoUrl = SwitchManager.getInstance().getUrl(SwitchId.GAME_MIAO_FUN);

        if (info != null && "1".equals(info.getName())) {
            SwitchConfigUtil.isValid(miaoUrl);
        }

        gamePerson.setOnClickListener(this);

        PhotoView gameTf = rootView.findViewById(R.id.iv_game_tf);
        BaseConfig tfInfo = SwitchManager.getInstance().getTfGameConfig();
        // The TF game button shows only when the switch name is "1" and its data passes isValid.
        // The image is replaced only when the content is an image URL; otherwise the layout's
        // image stays.
        if (tfInfo != null && "1".equals(tfInfo.getName()) && SwitchConfigUtil.isValid(tfInfo.getData())) {
            gameTf.setVisibility(View.VISIBLE);
            if (SwitchConfigUtil.isImageUrl(tfInfo.getContent())) {
                gameTf.setImage(tfInfo.getContent());
            }
        } else {
            gameTf.setVisibility(View.GONE);
        }
        gameTf.setOnClickListener(this);

        // Observing with the view lifecycle owner stops updates when the view is destroyed. Each
        // change of the followed set runs onFollowedIdsChanged.
        FollowManager.getInstance().getFollowedIds().observe(getViewLifecycleOwner(), this::onFollowedIdsChanged);

        //快速赠送礼物
        ViewStub vsQuickSendGift = rootView.findViewById(R.id.vs_quick_send_gift);
        // The controllers get the same roomViewModel, so they share room state with this fragment.
        quickGiftController = new QuickGiftController(this, requireActivity(), roomViewModel, vsQuickSendGift);

        //弹幕
        ViewStub vsBarrageControl = rootView.findViewById(R.id.vs_barrage_control_layout);
        barrageControl = new BarrageController(requireActivity(), this, vsBarrageControl, roomViewModel);
        // A blind-box request from the barrage controller opens the same reusable dialog that the
        // more panel opens.
        barrageControl.setOnBlindBoxListener(() -> showBlindBox());

        // initPanel creates userCardController here; later calls return early because it already
        // exists.
        initPanel();
        inputController = new InputController(roomViewModel);
        redPacketController = new RedPacketController(requireActivity(), rootView, roomViewModel, this);

        chatFollowView.setOnClickListener(v -> followFromChat());
        // Runs the per-anchor setup for the anchor being watched when the view is created.
        loadAnchorData(roomViewModel.getWatchAnchorId());
    }

    /**
     * The anchor's room is entered: the timed prompts (follow, the tourist's guide, the room's
     * page), the gift and game guide, the lock-room timer and, for an anchor not followed, the
     * chat's follow prompt.
     */
    @Override
    protected void loadAnchorData(int anchorIdx) {
        scheduleAutoFollow();
        scheduleTouristGuide();
        showRoomPopupDelayed();
        showGuide(2);
        initLockRoomTimer();
        // The prompt shows only for a signed-in viewer in another user's room whose anchor is not
        // followed. For example, viewer 5 watching anchor 9 who is not followed sees it, and an
        // anchor in his own room does not.
        boolean prompt = !User.get().isTourist() && anchorIdx != User.get().getIdx() && !FollowManager.getInstance().isFollowed(anchorIdx);
        chatFollowView.setVisibility(prompt ? View.VISIBLE : View.GONE);
    }

    /** Follows the anchor from the chat's prompt; an accepted follow is told as ChatFollowEvent. */
    private void followFromChat() {
        // The second argument is 1, as in followAnchorRequest. On success this path only posts
        // ChatFollowEvent and does not run onFollowCodeResult. RxLife.toMain ties the subscription
        // to this fragment's lifecycle and delivers results on the main thread.
        addDisposable(AccountApi.followAnchor(roomViewModel.getWatchAnchorId(), 1)
                .to(RxLife.toMain(this))
                .subscribe(code -> EventBus.getDefault().post(new ChatFollowEvent()), throwable -> ToastUtil.showToast(R.string.followedError)));
    }

    /**
     * Creates the lock-room timer only for live rooms and at most once. The time view is looked up
     * even if the activity is gone, so a later call can still create the timer.
     */
    protected void initLockRoomTimer() {
        if (!roomViewModel.isLive()) {
            return;
        }
        if (lockRoomTimeView == null) {
            lockRoomTimeView = rootView.findViewById(R.id.tv_lock_room_time);
        }
        if (getActivity() == null) {
            return;
        }
        if (lockRoomTimer == null) {
            lockRoomTimer = new LockRoomTimer(getActivity(), lockRoomTimeView, roomViewModel);
        }
    }

    /**
     * Only sets the running game and its display ratio. Opening it is a separate step that sets
     * GameState.OPEN, as onClick and the more panel do.
     */
    protected void selectMiaoGame() {
        NewGame newGame = new NewGame(GameFragment.GameType.MIAO_HALF_GAME);
        newGame.setGame_ratio(1.08f);
        roomViewModel.setRoomRunningGame(newGame);
    }

    /**
     * Same as selectMiaoGame but for the TF half game with its own ratio; the game state is left
     * unchanged.
     */
    protected void selectTfGame() {
        NewGame newGame = new NewGame(GameFragment.GameType.TF_HALF_GAME);
        newGame.setGame_ratio(0.76f);
        roomViewModel.setRoomRunningGame(newGame);
    }

    /**
     * Selects the game without opening it; callers change the game state themselves.
     */
    @Override
    protected void openMxGame() {
        selectMiaoGame();
    }

    @Override
    protected void openTfGame() {
        selectTfGame();
    }

    /**
     * Keeps one dialog built with the anchor id watched at creation time, and shows it only when
     * it is not already showing, so repeated taps do not stack dialogs.
     */
    public void showBlindBox() {
        if (blindBoxDialog == null) {
            blindBoxDialog = new BlindBoxNewDF(roomViewModel.getWatchAnchorId());
        }
        if (!blindBoxDialog.isShowing()) {
            blindBoxDialog.showDialog(requireActivity().getSupportFragmentManager());
        }
    }

    /**
     * Inflates the firework view on first use and sends its taps to showUserCard. A transfer with
     * fromIdx -1 adds no chat line. Otherwise the chat list is refreshed only when addChat reports
     * that the chat was added.
     */
    public void showFireworkTransfer(FireworkTransfer transfer) {
        if (fireworkView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_firework_view);
            if (viewStub != null) {
                fireworkView = (FireworkView) viewStub.inflate();
                fireworkView.setOnFireworkClickListener(this::showUserCard);
            }
        }

        if (fireworkView == null) {
            return;
        }
        if (transfer.getFromIdx() != -1) {
            Chat chat = new Chat(transfer);
            if (roomViewModel.addChat(chat)) {
                refreshPublicChat(publicMessageAdapter);
            }
        }

        fireworkView.openTransfer(transfer);
    }

    /**
     * 在随机位置显示烟花宝箱
     */
    public void showFireworkBox() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The box lands inside the screen margins. For example, on a 1080x1920 px screen at
        // density 3, minTop is 300, maxTop is 1920-840=1080 and maxLeft is 1080-510=570. Because
        // Math.random is in [0,1), left falls in [0,570) and top in [300,1080).
        int minTop = ScreenUtil.dp2px(100);
        int maxTop = ScreenUtil.getScreenHeight(activity) - ScreenUtil.dp2px(280);
        int maxLeft = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(170);
        int left = (int) (Math.random() * maxLeft);
        int top = (int) (Math.random() * (maxTop - minTop)) + minTop;
        if (fireworkBox == null) {
            ViewStub viewStub = rootView.findViewById(R.id.rl_firework_box);
            if (viewStub != null) {
                fireworkBox = (RelativeLayout) viewStub.inflate();
            }
        }
        if (fireworkBox == null) {
            return;
        }
        // The margins place the box in a ConstraintLayout parent; the cast fails if the box sits
        // in any other kind of layout.
        ConstraintLayout.LayoutParams boxParams = (ConstraintLayout.LayoutParams) fireworkBox.getLayoutParams();
        boxParams.setMargins(left, top, 0, 0);
        fireworkBox.setLayoutParams(boxParams);
        fireworkBox.setVisibility(View.VISIBLE);
        fireworkBox.setOnClickListener(this);

        // The coin is placed at a 29dp by 16dp offset inside the box and hidden;
        // playFireworkAnimation shows it and flies it to the gift button.
        View coin = rootView.findViewById(R.id.iv_firework_coin);
        ConstraintLayout.LayoutParams coinParams = (ConstraintLayout.LayoutParams) coin.getLayoutParams();
        coinParams.setMargins(left + ScreenUtil.dp2px(29), top + ScreenUtil.dp2px(16), 0, 0);
        coin.setLayoutParams(coinParams);
        coin.setVisibility(View.INVISIBLE);
    }

    /**
     * A null firework sends nothing. The request carries a digest of position, sender and room id
     * in a fixed format.
     */
    private void sendFireworkReward(Firework firework) {
        if (firework == null) {
            return;
        }
        // Locale.ENGLISH keeps %d in ASCII digits on any device locale, so the digest input does
        // not depend on locale. For example, pos 3, sender 1001 and room 88 give "P:3U:1001R:88"
        // followed by the fixed suffix.
        String sign = DigestUtil.digest(String.format(Locale.ENGLISH, "P:%dU:%dR:%dYOUR_SIGN_SALT",
                firework.getPos(), firework.getFromIdx(),
                AppHolder.getInstance().getCurrentAnchor().getRoomId()));
        // If the digest is null, no request is sent and no animation plays.
        if (sign == null) {
            return;
        }
        BaseSocket.getInstance().getFireworkReward(firework.getIndex(), sign.getBytes());
        // The box animation starts right after the request is sent; it does not wait for a reply.
        playFireworkAnimation();
    }

    /**
     * Tapping the tip, once shown, runs showDefaultGift through onClick.
     */
    protected void showInterceptGiftTip(int tipMode) {
        //GiftPanelView 打开着，不显示提示。
        if (giftPanel != null && giftPanel.isShowing()) {
            return;
        }

        if (interceptGiftTipView != null) {
            interceptGiftTipView.setVisibility(View.VISIBLE);
            interceptGiftTipView.setWebpAnim(R.drawable.ic_intercept_gift_tip);
        }
    }

    protected void hideInterceptGift() {
        if (interceptGiftTipView != null) {
            interceptGiftTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Both showing and hiding close the panels and clear the last selected panel type to -1.
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {
        resetPanels();
        lastPanelType = -1;
    }

    /**
     * Plays the box's frame animation and flies the coin toward the gift button. With duration 100
     * ms and repeatCount 11, each axis runs 12 times from 0, so the set takes about 1.2 s. The
     * box's image drawable must be an AnimationDrawable, or the cast fails.
     */
    public void playFireworkAnimation() {
        if (fireworkBox == null) {
            return;
        }
        ImageView imageView = fireworkBox.findViewById(R.id.iv_firework_box);
        AnimationDrawable boxAnimation = (AnimationDrawable) imageView.getDrawable();
        boxAnimation.start();

        ImageView iv_gift = rootView.findViewById(R.id.iv_gift);
        View iv_firework_coin = rootView.findViewById(R.id.iv_firework_coin);
        iv_firework_coin.setVisibility(View.VISIBLE);

        // getLeft and getTop are layout positions, so the deltas become translations from the
        // coin's place to the gift button's left + 7dp and to coinTargetView's top + 3dp.
        float coinStartX = iv_firework_coin.getLeft();
        float giftLocationX = iv_gift.getLeft() + ScreenUtil.dp2px(7);
        float coinDeltaX = giftLocationX - coinStartX;

        float coinStartY = iv_firework_coin.getTop();
        float giftLocationY = coinTargetView.getTop() + ScreenUtil.dp2px(3);
        float coinDeltaY = giftLocationY - coinStartY;

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv_firework_coin, "TranslationX",
                0f, coinDeltaX);
        animatorX.setDuration(100);
        animatorX.setRepeatMode(ValueAnimator.RESTART);
        animatorX.setRepeatCount(11);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv_firework_coin, "TranslationY",
                0f, coinDeltaY);
        animatorY.setDuration(100);
        animatorY.setRepeatMode(ValueAnimator.RESTART);
        animatorY.setRepeatCount(11);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
        // The listener is added after start(), yet it still gets the end callback because the set
        // runs over later frames.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                // setVisible(true, true) restarts the box frames for the next box, then the coin
                // and the box are hidden.
                boxAnimation.setVisible(true, true);
                iv_firework_coin.setVisibility(View.GONE);
                fireworkBox.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getRoomState() {
        return roomState;
    }

    @Override
    public void onPositionSelected(int position) {
        lastPanelType = position;
        showWatchedAnchorUserCard();
    }

    /**
     * Logs the tap to both analytics. During a PK: with no invite nothing happens; before the PK
     * has ended a socket message goes to the other side; after it has ended a confirmation dialog
     * appears. Outside a PK, the PK layout is hidden first if it is still shown, and then the
     * link-up permission is checked.
     */
    private void onPkClick() {
        AnalyticsLogger.logPkClick();
        MobclickAgent.onEvent(getActivity(), "room_pk_click");
        //查看是否有pk

        if (AppHolder.getInstance().isPK()) {
            if (pkInvite == null) {
                return;
            }
            if (!AppHolder.getInstance().isEndPK()) {
                boolean majorAnchor = AppHolder.getInstance().isMajorAnchor();
                // The other side is picked by role: the major anchor uses the invite's "to" user
                // and room, anyone else uses the "from" user and room.
                BaseSocket.getInstance().sendMsg(20640, User.get().getIdx(),
                        majorAnchor ? pkInvite.getnToUserIdx() : pkInvite.getnFromUserIdx(),
                        majorAnchor ? pkInvite.getnToRoomId() : pkInvite.getnFromRoomId(),
                        pkInvite.getOrderId());
                return;
            }
            if (endPkDialog != null) {
                if (!endPkDialog.isShowing()) {
                    endPkDialog.show();
                }
                return;
            }
            endPkDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.end_pk_title))
                    .setNegativeButton(R.string.pk_cancel, null)
                    .setPositiveButton(R.string.pk_ok, this::endPkConfirm)
                    .create();
            // Touching outside does not dismiss the dialog; only its buttons close it.
            endPkDialog.setCanceledOnTouchOutside(false);
            endPkDialog.show();
            return;
        }
        //非pk打开 需要先隐藏一下Pk面板
        if (pkLayout != null && pkLayout.ispKing()) {
            hidePkLayout();
        }

        //先检查权限，再显示连麦面板
        checkLianMaiPermission();
    }

    private void endPkConfirm(DialogInterface dialog, int which) {
        endPk();
    }

    /**
     * Picks the other side by the same role rule as onPkClick, and reads pkInvite, which onPkClick
     * checked before building the dialog.
     */
    private void endPk() {
        boolean majorAnchor = AppHolder.getInstance().isMajorAnchor();
        BaseSocket.getInstance().endPk(User.get().getIdx(),
                majorAnchor ? pkInvite.getnToUserIdx() : pkInvite.getnFromUserIdx(),
                majorAnchor ? pkInvite.getnToRoomId() : pkInvite.getnFromRoomId(), 1, pkInvite.getOrderId());
    }

    /**
     * The returned code is not read. The cat house hears about the follow only when the watched
     * anchor has a star level above 0 and the follow manager already lists that anchor as
     * followed. With star level 0, or no anchor found, nothing happens.
     */
    private void onFollowCodeResult(FollowCode code) throws Throwable {
        RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
        int starLevel = 0;
        if (anchor != null) {
            starLevel = anchor.getStarLevel();
        }

        if (getCatHouseController() != null && starLevel > 0) {
            if (FollowManager.getInstance().isFollowed(roomViewModel.getWatchAnchorId())) {
                getCatHouseController().onAnchorFollowed();
            }
        }
    }

    /**
     * The follow button and watch state refresh on every delivery. The first delivery after
     * observing only sets firstLoad; later ones schedule the guard tip check in platform rooms.
     * The user card, if it exists, refreshes too.
     */
    private void onFollowedIdsChanged(Set followedIds) {
        updateWatchFollowButton(roomViewModel.getWatchAnchorId());
        refreshWatchState();
        if (!firstLoad) {
            firstLoad = true;
        } else {
            if (roomViewModel.isPlatform(roomViewModel.getWatchAnchorId())) {
                maybeShowGuardTip();
            }
        }
        if (userCardController != null) {
            userCardController.refresh();
        }
    }

    /**
     * Only a viewer who is not broadcasting sends likes. Example with three taps inside 5 s: tap 1
     * makes the count 1, starts the timer and sends 1 at once; taps 2 and 3 raise it to 3. After 5
     * s, onFinish sends 3, resets the count and clears the timer.
     */
    private void sendLike() {
        if (!AppHolder.getInstance().isLive()) {
            favorLayout.addHeart();
            heartCount++;
            if (heartTimer == null) {
                // Total time and interval are both 5000 ms, so onTick does nothing useful and
                // onFinish does the sending.
                heartTimer = new CountDownTimer(5000, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        BaseSocket.getInstance().like(roomViewModel.getWatchAnchorId(), heartCount);
                        heartCount = 0;
                        heartTimer = null;
                    }
                };
                heartTimer.start();
            }
            if (heartCount == 1) {
                BaseSocket.getInstance().like(roomViewModel.getWatchAnchorId(), heartCount);
            }
        }
    }

    /**
     * A tap on the play area first closes an open panel, or else an open dialog; either one uses
     * up the tap. Otherwise it hides the cat house, the input bar and the secondary panel,
     * bringing back the bottom bar, and sends a like. For example, a tap while a panel is open
     * only closes the panel.
     */
    private void handlePlayClick() {
        if (closeOpenPanel()) return;
        if (closeOpenDialog()) return;
        if (getCatHouseController() != null && getCatHouseController().getCatHouseView() != null) {
            getCatHouseController().hideCatHouse();
        }
        if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
        }
        if (secondaryPanel != null && secondaryPanel.getVisibility() == View.VISIBLE) {
            secondaryPanel.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
        }
        sendLike();
    }

    //打开粉丝团守护弹窗
    private void showGuardFansGroup() {
        RoomFansGroupGuardDF
                .newInstance()
                .showDialog(getChildFragmentManager());
    }

    //打开守护席位
    private void showGuardSeatDialog() {
        // Needs the view model and an attached fragment. The dialog gets the anchor's id, head,
        // live flag, room id, guard star id and the room users.
        if (roomViewModel == null || !isAdded()) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("useridx", roomViewModel.getWatchAnchorId());
        RoomUser watchAnchor = roomViewModel.findRoomUserById(roomViewModel.getWatchAnchorId());
        // If the anchor is not among the room users, an empty head string is passed.
        args.putString("user_head", watchAnchor == null ? "" : watchAnchor.getPhoto());
        args.putBoolean("room_is_live", roomViewModel.isLive());
        args.putInt("room_id", roomViewModel.getAnchor().getRoomId());
        args.putInt("room_guard_star_id", guardStarId);
        args.putParcelableArrayList("room_user_list", roomViewModel.getRoomUserList());
        GuardSeatDialogFragment dialog = GuardSeatDialogFragment.newInstance(args);
        dialog.setListener(this);
        // When the dialog changes the guard head, the guard seat's image in this layer is updated.
        dialog.setOnHeadChangeListener(this::setGuardHeadImage);
        dialog.showDialog(getParentFragmentManager());
    }

    private void setGuardHeadImage(String headUrl) {
        guardUserHead.setImage(headUrl);
    }

    /**
     * Makes sure the controller exists. In the viewer's own room it passes a null user to the
     * card; otherwise it passes the watched anchor's RoomUser. Then the layout moves to state 2.
     */
    private void showWatchedAnchorUserCard() {
        initPanel();
        RoomUser anchorUser = null;
        if (roomViewModel.getWatchAnchorId() != User.get().getIdx()) {
            anchorUser = roomViewModel.findRoomUserById(roomViewModel.getWatchAnchorId());
        }
        userCardController.show(anchorUser, false);
        updateLayoutForState(2);
    }

    /**
     * Closes the keyboard, any open panel and dialog, and the cat house before opening the list.
     * It returns early if a SelectChatDF found under its class-name tag is already showing.
     */
    private void showSelectChatDialog() {
        hideSoftInput();

        closeOpenPanel();

        closeOpenDialog();

        if (getCatHouseController() != null && getCatHouseController().getCatHouseView() != null) {
            getCatHouseController().hideCatHouse();
        }

        SelectChatDF existingDialog = (SelectChatDF) getChildFragmentManager()
                .findFragmentByTag(SelectChatDF.class.getSimpleName());
        if (existingDialog != null && existingDialog.isShowing()) {
            return;
        }
        SelectChatDF df = SelectChatDF.newInstance(roomViewModel, roomViewModel.getRoomUserList(), totalNum, true);
        df.setListener(this);
        df.showDialog(getChildFragmentManager());
    }

    /**
     * Creates the user card controller only once, and only after rootView exists; later calls do
     * nothing.
     */
    private void initPanel() {
        if (rootView == null) {
            return;
        }
        if (userCardController != null) {
            return;
        }
        userCardController = new UserCardController(0, rootView, getActivity(), getChildFragmentManager(), this);
    }

    /**
     * The subscription is not added to the disposables here; RxLife ties it to this fragment's
     * lifecycle.
     */
    private void checkLianMaiPermission() {
        AccountApi.checkRoom(User.get().getIdx())
                .to(RxLife.toMain(this))
                .subscribe(this::onLianMaiChecked, this::onLianMaiCheckFailed);
    }

    /**
     * A link-up status other than 1 shows the no-permission toast. With status 1, the PK fee is
     * parsed from the ROOM_PK switch data. For example, a fee of 5000 with anchor cash 4999 shows
     * the fee toast, and cash 5000 opens the PK dialog unless one is already found by tag. A
     * missing config or anchor does nothing, and non-numeric data makes parseLong throw.
     */
    private void onLianMaiChecked(CheckRoom checkRoom) throws Throwable {
        if (checkRoom.getLianMaiStatus() == 1) {
            RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
            BaseConfig info = SwitchManager.getInstance().getConfig(SwitchId.ROOM_PK);
            if (info != null && anchor != null) {
                long pkFee = Long.parseLong(info.getData());
                if (anchor.getCashCount() >= pkFee) {
                    String tag = PkFollowAnchorDialogFragment.class.getSimpleName();
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                    if (fragment != null) {
                        return;
                    }
                    PkFollowAnchorDialogFragment.newInstance().showDialog(getChildFragmentManager());
                } else {
                    ToastUtil.showText(getString(R.string.no_pk_permission, NumberUtils.formatNumber(getActivity(), pkFee)));
                }
            }
        } else {
            ToastUtil.showText(getString(R.string.no_lianmai_permission));
        }
    }

    /**
     * Any failed check shows the same toast as a refused permission.
     */
    private void onLianMaiCheckFailed(Throwable throwable) throws Throwable {
        ToastUtil.showText(getString(R.string.no_lianmai_permission));
    }

    /**
     * Schedules the guard message for 60 s later only when the room is not excluded, the anchor is
     * followed and has a star level above 0, the user is not a guard, the open record pref is
     * false, and no guard message has been added yet.
     */
    private void maybeShowGuardTip() {
        FollowManager followManager = FollowManager.getInstance();

        RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());

        int starLevel = 0;
        if (anchor != null) {
            starLevel = anchor.getStarLevel();
        }

        if (!EffectResUtil.isExcludedRoom(getActivity(), roomViewModel) && followManager.isFollowed(roomViewModel.getWatchAnchorId())
                && starLevel > 0 && !GuardManager.getInstance().isGuard(User.get().getIdx())
                && !PrefsUtil.getBoolean("room_guard_open_record", false) && !roomViewModel.checkIsAddGuardMessage()) {
            publicMessageRecyclerView.postDelayed(this::addGuardMessage, 60_000L);
        }

    }

    /**
     * Runs 60 s after scheduling, so it checks the guard, pref and added conditions again. It adds
     * a type 288 chat, which onPublicChatClick turns into the fans-group guard dialog.
     */
    private void addGuardMessage() {
        if (GuardManager.getInstance().isGuard(User.get().getIdx())) {
            return;
        }

        if (PrefsUtil.getBoolean("room_guard_open_record", false)) {
            return;
        }

        if (roomViewModel.checkIsAddGuardMessage()) {
            return;
        }
        Chat chat = new Chat();
        chat.setType(288);
        if (!roomViewModel.getPublicChatList().contains(chat)) {
            roomViewModel.addChat(chat);
            refreshPublicChat(publicMessageAdapter);
        }

    }

    @Override
    public void onRoomEvent(int type, Object o) {

    }

    /**
     * Newest chats sit at index 0. With the list at the top (first visible 0) or empty (-1), the
     * unread badge is cleared, item 0 is updated or inserted, and the list scrolls to the top.
     * Otherwise an update is only notified, while an insert raises the unread count. For example,
     * reading at position 5 when two chats arrive shows "2". The badge stays hidden while
     * panelState is not -1.
     */
    protected void refreshPublicChat(PublicMessageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int position = ((LinearLayoutManager) publicMessageRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        List<Chat> chatList = roomViewModel.getPublicChatList();
        // A first chat flagged as changed means the top item was updated in place, not that a new
        // one was added.
        boolean willUpdateItem = chatList.size() > 0 && chatList.get(0).isItemChanged();
        if (position == 0 || position == -1) {
            unreadChatCount = 0;
            unreadMessageView.setVisibility(View.GONE);
            if (willUpdateItem) {
                adapter.notifyItemChanged(0);
            } else {
                adapter.notifyItemInserted(0);
            }
            publicMessageRecyclerView.scrollToPosition(0);
        } else {
            if (willUpdateItem) {
                adapter.notifyItemChanged(0);
            } else {
                unreadChatCount++;
                adapter.notifyItemInserted(0);
                unreadMessageView.setText(AppHolder.getInstance().getString(R.string.num, unreadChatCount));
                unreadMessageView.setVisibility(TopPopupFragment.panelState != -1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Loops the open animation while the game opens, then continues with the parent handling.
     */
    @Override
    protected void onGameOpenStarted() {
        gameLottie.setAnimation("lottie_game_open.zip");
        gameLottie.setRepeatCount(LottieDrawable.INFINITE);
        gameLottie.playAnimation();
        super.onGameOpenStarted();
    }

    @Override
    protected void onGameFoldStarted() {
        gameLottie.setAnimation("lottie_game_fold.zip");
        gameLottie.setRepeatCount(LottieDrawable.INFINITE);
        gameLottie.playAnimation();
        super.onGameFoldStarted();
    }

    /**
     * Closing the game also closes the input bar, brings back the bottom bar and hides the
     * keyboard before the close animation loops.
     */
    @Override
    protected void onGameCloseStarted() {
        if (inputLayout != null && inputLayout.getVisibility() != View.GONE) {
            inputLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        hideSoftInput();

        gameLottie.setAnimation("lottie_game_close.zip");
        gameLottie.setRepeatCount(LottieDrawable.INFINITE);
        gameLottie.playAnimation();
        super.onGameCloseStarted();
    }

    /**
     * While a game is showing, any tap except the three game controls folds it.
     */
    @Override
    public void onClick(View view) {
        if (GameFragment.isGameShowing() && view.getId() != R.id.iv_game_person &&
                view.getId() != R.id.lottie_game && view.getId() != R.id.iv_game_tf) {
            roomViewModel.getGameState().setValue(GameState.FOLD);
        }

        int id = view.getId();
        // Play-area taps skip the fast-click filter so that quick like taps are all counted; the
        // other ids are debounced.
        if (id == R.id.rl_play) {
            handlePlayClick();
            return;
        }

        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (id) {
            case R.id.iv_public_talk:
                // A tourist gets the bind dialog instead of the action; the same check guards
                // private talk, follow, guard, egg, share and more.
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(getActivity(), true);
                    break;
                }
                onRoomPanelOpen();
                break;
            case R.id.iv_gift:
                MobclickAgent.onEvent(getActivity(), "room_gift_click");
                showDefaultGift();
                break;
            case R.id.iv_private_talk:
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(getActivity(), true);
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "room_privateChat_click");
                showAnchorCard();
                break;
            case R.id.pv_intercept_gift:
                showDefaultGift();
                break;
            case R.id.iv_player_head://点击头像，弹出Anchorcard
                MobclickAgent.onEvent(getActivity(), "room_headCard_click");
                //没有Anchor不弹出AnchorCard
                if (roomViewModel.getWatchAnchorId() == -1) {
                    return;
                }
                showUserCard(roomViewModel.getWatchAnchorId());
                break;
            case R.id.lottie_game:
                //点击小秘，切换游戏状态
                toggleGameState();
                break;
            case R.id.ll_food_baby:
                MobclickAgent.onEvent(getActivity(), "room_contribute_click");
                // Opens the contribution web page for the watched anchor, or for the user's own
                // idx when no anchor is watched (-1).
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("anchor_idx", roomViewModel.getWatchAnchorId() == -1 ? User.get().getIdx() : roomViewModel.getWatchAnchorId());
                intent.putExtra("show_type", 2);
                intent.putExtra("web_type", "web_iron_fans");
                getActivity().startActivity(intent);
                break;
            case R.id.ll_online_vip:
                //VIP坐席打开
                RoomUser user = roomViewModel.findRoomUserById(User.get().getIdx());
                if (user == null) {
                    break;
                }
                int invisible = user.getInvisible();
                boolean isAllEnterHide = InvisibleUtil.isAllEnterHidden(invisible);
                boolean isAllRoomHide = InvisibleUtil.isAllRoomHidden(invisible);
                boolean isSelfEnterHide = InvisibleUtil.isSelfEnterHidden(invisible);
                boolean isSelfRoomHide = InvisibleUtil.isSelfRoomHidden(invisible);
                hideState.setAllEnterState(isAllEnterHide);
                hideState.setAllRoomState(isAllRoomHide);
                hideState.setSelfEnterState(isSelfEnterHide);
                hideState.setSelfRoomState(isSelfRoomHide);
                Bundle args = new Bundle();
                //获取对应的房间信息，主播和观众的RoomUser
                args.putParcelableArrayList("room_user_list", roomViewModel.getWatchAnchorId() == User.get().getIdx() ?
                        roomViewModel.getRoomUserByAnchorList() : roomViewModel.getRoomUserList());

                args.putParcelableArrayList("room_vip_user_list", roomViewModel.getVipRoomUserList());
                args.putSerializable("mount_list", MountManager.getInstance().getMountList());
                args.putInt("room_id", roomViewModel.getAnchor().getRoomId());
                args.putSerializable("event_hide_state", hideState);
                args.putParcelable("room_user", user);
                args.putInt("totalNum", totalNum);
                VipSeatDialogFragment dialog = VipSeatDialogFragment.newInstance(args);
                dialog.setListener(this);
                dialog.showDialog(getChildFragmentManager());
                break;
            case R.id.tv_follow://关注
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(getActivity(), true);
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "room_headFollow_click");
                followAnchorRequest();
                break;
            case R.id.iv_guard_open://申请守护
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(getActivity(), true);
                    return;
                }
                showGuardFansGroup();
                break;
            case R.id.fl_guard_seat://守护席位
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(getActivity(), true);
                    return;
                }
                showGuardSeatDialog();
                break;
            case R.id.iv_egg://砸蛋
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(getActivity(), true);
                    return;
                }
                // The egg game URL comes from the GAME_NDJ switch, with user idx, socket token,
                // room id and area id added as query parameters; the dialog is kept in webDialog.
                Uri uri = Uri.parse(SwitchManager.getInstance().getUrl(SwitchId.GAME_NDJ))
                        .buildUpon()
                        .appendQueryParameter("useridx", String.valueOf(User.get().getIdx()))
                        .appendQueryParameter("token", BaseSocket.getInstance().getToken())
                        .appendQueryParameter("roomid", String.valueOf(roomViewModel.getAnchor().getRoomId()))
                        .appendQueryParameter("areaid", AppHolder.getInstance().getAreaId())
                        .build();
                webDialog = WebDialogFragment.newInstance(uri.toString(), -1);
                webDialog.show(getChildFragmentManager(), WebDialogFragment.class.getSimpleName());
                return;
            case R.id.unread_message:
                // Returns to the newest chat. For example, first visible 40 scrolls smoothly,
                // while 250 jumps at once, which avoids a long animated scroll.
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) publicMessageRecyclerView.getLayoutManager();
                int currentItem = layoutManager.findFirstVisibleItemPosition();
                unreadMessageView.setVisibility(View.GONE);
                if (currentItem < 100) {
                    publicMessageRecyclerView.smoothScrollToPosition(0);
                } else {
                    publicMessageRecyclerView.scrollToPosition(0);
                }
                unreadChatCount = 0;
                break;
            case R.id.iv_share://分享
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(getActivity(), true);
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "room_share_click");
                showShareDialog(new ShareBottomDialogFragment(roomViewModel.getWatchAnchorId()));
                break;
            case R.id.maoliao_sd:
                if (User.get().isTourist()) {
                    TouristBindDialogFragment.showBindDialog(getActivity(), true);
                    return;
                }
                // The more panel's callbacks go back into this fragment; the listener is set after
                // showDialog is called.
                RoomFunctionMoreDialogFragment morePanel = RoomFunctionMoreDialogFragment.newInstance();
                morePanel.showDialog(getChildFragmentManager());
                morePanel.setOnFunctionClickListener(new RoomFunctionMoreDialogFragment.OnFunctionClickListener() {
                    @Override
                    public void onTaskClick() {
                        BaseSocket.getInstance().sendMsg(3050, User.get().getIdx());
                        showTaskTotal();
                    }

                    @Override
                    public void onSwitchChanged(boolean enter) {
                        onFunctionToggle(enter);
                    }

                    @Override
                    public void onHelpClick() {
                        WebBottomDialogFragment.newInstance(LinkOpener.getHelpUrl(), 4, 500)
                                .showDialog(getChildFragmentManager());
                    }

                    @Override
                    public void onRedPacketClick() {
                        // Only one red packet can be active. Otherwise the red packet list opens,
                        // and choosing an entry posts EventChangeRoom for that packet's room,
                        // server and anchor, with the room id cast to int.
                        if (redPacketController.hasActiveRedPacket()) {
                            ToastUtil.showToast(R.string.red_active_exist);
                        } else {
                            RedPacketListHelper.showRedPacketList(getParentFragmentManager(), red -> {
                                Anchor anchor = new Anchor();
                                anchor.setRoomId((int) red.getRoomId());
                                anchor.setServerId(red.getServerId());
                                anchor.setUserIdx(red.getAnchorId());
                                EventBus.getDefault().post(new EventChangeRoom(anchor));
                            });
                        }
                    }

                    @Override
                    public void onRedRemindRead() {
                        // Hides the remind dot and stores the flag so the red remind counts as
                        // read.
                        moreRedRemind.setVisibility(View.GONE);
                        PrefsUtil.putBoolean("ROOM_MAOLIAO_RED_REMIND", true);
                    }

                    @Override
                    public void onPkItemClick() {
                        onPkClick();
                    }

                    @Override
                    public void onMiaoGameClick() {
                        // setValue updates the game state at once on the main thread, while the
                        // game buttons below use postValue, which is delivered later.
                        TopLayerClickFragment.this.selectMiaoGame();
                        TopLayerClickFragment.this.roomViewModel.getGameState().setValue(GameState.OPEN);
                    }

                    @Override
                    public void onBlindBoxClick() {
                        showBlindBox();
                    }
                });
                break;
            case R.id.iv_game_person:
                // Toggles the game: OPEN becomes CLOSE; CLOSE, FOLD or null selects the Miao game
                // again and posts OPEN. getValue here can still return an older value if a
                // postValue has not yet been delivered.
                if (roomViewModel.getGameState().getValue() == GameState.OPEN) {
                    roomViewModel.getGameState().postValue(GameState.CLOSE);
                } else {
                    selectMiaoGame();
                    roomViewModel.getGameState().postValue(GameState.OPEN);
                }
                break;
            case R.id.iv_game_tf:
                if (roomViewModel.getGameState().getValue() == GameState.OPEN) {
                    roomViewModel.getGameState().postValue(GameState.CLOSE);
                } else {
                    selectTfGame();
                    roomViewModel.getGameState().postValue(GameState.OPEN);
                }
                break;
            case R.id.rl_anchor_info:
                showSelectChatDialog();
                break;
            case R.id.rl_firework_box:
                // Claims the reward for the firework stored in the firework field;
                // sendFireworkReward returns early when it is null.
                sendFireworkReward(firework);
                break;
            default:
                break;
        }
    }

    /**
     * 切换小秘状态时，可能游戏或其他面板已经打开了，需要处理小秘切换时其他面板的状态
     */
    private void toggleGameState() {
        // The input bar and keyboard are closed first so they do not overlap the game. A null
        // state counts as CLOSE. The cycle is CLOSE opens the game list dialog, OPEN sets CLOSE,
        // and FOLD sets OPEN.
        if (inputLayout != null && inputLayout.getVisibility() != View.GONE) {
            inputLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
        }
        GameState state = roomViewModel.getGameState().getValue();
        if (state == null) {
            state = GameState.CLOSE;
        }
        switch (state) {
            //若点击小秘时，游戏状态为关闭，则打开游戏列表选择框
            case CLOSE:
                VoiceGameListDF.newInstance(false)
                        .showDialog(getParentFragmentManager());
                break;
            case OPEN:
                roomViewModel.getGameState()
                        .setValue(GameState.CLOSE);
                //收起游戏
                break;
            case FOLD:
                roomViewModel.getGameState()
                        .setValue(GameState.OPEN);
                //打开游戏
                break;
        }
    }

    public void onFunctionToggle(boolean enter) {

    }

    /**
     * The order matters: the enter message is sent with the old watched id before setWatchAnchorId
     * replaces it. The queue is cleared and the live fragment, if found, gets the new anchor's
     * video. Then the header, follow button, room state, input, room views, mount animation, red
     * packet chats, lock state and cat house are reset for the new anchor. getActivity() must be
     * non-null.
     */
    public void switchRoom(RoomUser anchor) {
        RoomQueueManager.getInstance().getQueue()
                .clear();
        LiveBroadcastFragment liveFragment = (LiveBroadcastFragment) getActivity().getSupportFragmentManager().findFragmentByTag(LiveBroadcastFragment.class.getSimpleName());
        if (liveFragment != null) {
            liveFragment.updateAnchorVideo(anchor);
        }
        BaseSocket.getInstance().showEnterLiveRoom(roomViewModel.getWatchAnchorId(), anchor.getIdx());

        roomViewModel.setWatchAnchorId(anchor.getIdx());
        roomViewModel.setChangeMicPhoneType(true);
        playerHead.setImage(anchor.getPhoto());
        // While broadcasting, the nickname slot shows the go-live text instead of the anchor's
        // name.
        nicknameView.setText(roomViewModel.isLive() ?
                getString(R.string.go_live) : anchor.getNickname());

        catFoodView.setText(getString(R.string.room_cash, NumberUtils.formatNumber(getActivity(), anchor.getDayCash())));

        updateWatchFollowButton(anchor.getIdx());
        // Room state and input state belong to the previous anchor and are reset.
        roomState = 0;
        if (inputController != null) {
            inputController.reset();
        }
        refreshWatchState();
        resetRoomViews();

        if (mountsEnterView != null) {
            mountsEnterView.stopAnim(anchor.getIdx(), true);
        }

        // The chat list is refreshed only when at least one red packet chat was removed.
        if (roomViewModel.deletRedPacketChat() > 0) {
            refreshPublicChat(publicMessageAdapter);
        }
        redPacketController.reset();

        // A pwd of 1 locks the room; any other value unlocks it.
        setRoomLocked(anchor.getPwd() == 1);

        if (getCatHouseController() != null) {
            getCatHouseController().onAnchorChanged();
        }
    }

    /**
     * A broadcaster cannot leave for another room. Otherwise the room content is hidden through
     * its LiveData, the input bar is closed, the room is switched, and onRoomSwitched runs last.
     */
    public void enterRoomFromList(RoomUser anchor) {
        if (roomViewModel.isLive()) {
            ToastUtil.showToast(R.string.live_no_skip);
            return;
        }

        roomContentVisible.postValue(false);
        if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        switchRoom(anchor);
        onRoomSwitched();
    }


    @Override
    public void startUserCenter(int idx) {
        getActivity().startActivity(UserCenterActivity.getIntent(getActivity(), idx));
    }

    @Override
    public void openUserCenter(int idx) {
        startUserCenter(idx);
    }

    /** A failed follow request: the follow-failed toast. */
    static boolean onFollowError(Throwable throwable) {
        ToastUtil.showToast(R.string.followedError);
        return true;
    }

    /**
     * The response code goes to onFollowCodeResult; a failure shows the follow-failed toast.
     */
    protected void followAnchorRequest() {
        addDisposable(AccountApi.followAnchor(roomViewModel.getWatchAnchorId(), 1)
                .to(RxLife.toMain(this))
                .subscribe(this::onFollowCodeResult, throwable -> ToastUtil.showToast(R.string.followedError)));
    }

    /**
     * For the broadcaster, it opens the menu popup and sends a socket message. For a viewer, it
     * builds the input views if needed, takes the edit text from the controller and sets a
     * non-empty hint. It returns if the input bar still does not exist; otherwise it swaps the
     * bottom bar for the input bar. Focus and the keyboard, after 100 ms, come only in input mode
     * 0.
     */
    @Override
    public void onRoomPanelOpen() {
        MobclickAgent.onEvent(getActivity(), "room_publicChat_click");
        if (AppHolder.getInstance().isLive()) {
            showMenuPopup();
            BaseSocket.getInstance().sendMsg(20925, User.get().getIdx(), 0);
        } else {
            if (inputLayout == null) {
                initInputViews();
            }
            if (inputController != null) {
                inputEdit = inputController.getEditText();
            }
            if (inputEdit != null && !TextUtils.isEmpty(inputHint)) {
                inputEdit.setHint(inputHint);
            }
            if (inputLayout == null) {
                return;
            }
            bottomLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            if (inputController != null && inputController.getInputMode() == 0) {
                inputEdit.requestFocus();
                KeyboardUtils.showKeyboard(inputEdit, 100);
            }
        }
    }

    public void hideFireworkBox() {
        if (fireworkBox != null) {
            fireworkBox.setVisibility(View.GONE);
        }
    }

    //当前选中的用户
    @Override
    public RoomUser getSelectedUser() {
        return selectedUser;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, RoomUser item, int position) {
        if (item == null) {
            showSelectChatDialog();
            return;
        }
        if (ClickUtil.isFastClick()) {
            return;
        }
        hideSoftInput();
        showUserCard(item.getIdx());
        MobclickAgent.onEvent(getActivity(), "room_userList_click");
    }

    @Override
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * The position must be a valid index in the public chat list. Types 288, 281, 294, 292 and 295
     * each run one action and return.
     */
    protected void onPublicChatClick(int position) {
        Chat chat = roomViewModel.getPublicChatList().get(position);
        if (chat.getType() == 288) {
            showGuardFansGroup();
            return;
        }
        if (chat.getType() == 281) {
            BaseSocket.getInstance().getRedPackageResult(chat.getRedPacketIndex());
            return;
        }
        if (chat.getType() == 294) {
            return;
        }
        if (chat.getType() == 292) {
            if (redPacketController != null) {
                redPacketController.showRedPacketMessage(chat.getRedPacketMessage());
            }
            return;
        }
        if (chat.getType() == 295) {
            if (redPacketController != null) {
                redPacketController.showRedPacketActivity();
            }
            return;
        }
        // A type 296 chat with notice flag 1 sends a follow request and then goes on to the checks
        // below, since this branch does not return.
        if (chat.getType() == 296 && chat.getNoticeFlag() == 1) {
            followAnchorRequest();
        }
        //传送消息
        if (chat.getType() == 274) {
            // A link URL is opened first. Otherwise a non-zero room id asks for confirmation,
            // unless the user is broadcasting or already in that room. Only the positive button
            // posts EventChangeRoom.
            String linkUrl = chat.getLinkUrl();
            int roomId = chat.getRoomId();
            if (!TextUtils.isEmpty(linkUrl)) {
                LinkOpener.open(getContext(), linkUrl);
            } else if (roomId != 0) {
                if (roomViewModel.isLive()) {
                    ToastUtil.showToast(R.string.live_no_skip);
                    return;
                }

                if (roomId == roomViewModel.getAnchor().getRoomId()) {
                    ToastUtil.showToast(R.string.live_already_in);
                    return;
                }
                showRoomConfirm(getString(R.string.transport_msg, chat.getNickname()), (dialog, which) -> {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    Anchor anchor = new Anchor();
                    anchor.setRoomId(roomId);
                    anchor.setServerId(chat.getServerId());
                    anchor.setUserIdx(chat.getUserIdx());
                    EventBus.getDefault()
                            .post(new EventChangeRoom(anchor));
                });
            }
            return;
        }
        // Chats with sender 0 have no user to act on.
        if (chat.getFromUserIdx() == 0) {
            return;
        }
        // When the bottom bar is hidden, the input bar is in use, so the sender is mentioned in
        // the input and kept as selectedUser. A sender who has left gets a toast. With the bottom
        // bar showing, the sender's user card opens.
        if (bottomLayout.getVisibility() == View.GONE) {
            RoomUser user = roomViewModel.findRoomUserById(chat.getFromUserIdx());
            if (user == null) {
                ToastUtil.showText(getResources().getString(R.string.user_leave));
                return;
            }
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
            if (inputEdit != null) {
                if (inputController != null) {
                    inputController.atUser(user);
                }
            }
            selectedUser = user;
        } else {
            showUserCard(chat.getFromUserIdx());
        }
    }

    @Override
    public void showRoomConfirm(String message, DialogInterface.OnClickListener listener) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.transport, message, 0, R.string.transport_go);
        dialog.setButtonListener(listener);
        dialog.showDialog(getActivity().getSupportFragmentManager());
    }

    private void initBindings() {

    }

    @Override
    public void onStart() {
        // With a cat house controller present, the cat house visibility status is set to 1 before
        // the cat house is shown.
        super.onStart();
        if (getCatHouseController() != null) {
            AppHolder.getInstance().catHouseVisibility.setNStatus(1);
            getCatHouseController().onStartShow();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the heart animation and cancels any open like batch, so likes that have not been
        // sent are dropped. It also dismisses a showing blind-box dialog and clears GuardManager.
        super.onDestroy();
        if (favorLayout != null) {
            favorLayout.stopAnim();
        }
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        }
        if (blindBoxDialog != null && blindBoxDialog.isShowing()) {
            blindBoxDialog.dismiss();
        }
        GuardManager.getInstance().clear();
    }

    /**
     * A CountDownTimer that adds one heart to favorLayout on each tick and does nothing on finish.
     */
    protected class HeartTimer extends CountDownTimer {

        public HeartTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            favorLayout.addHeart();
        }

        @Override
        public void onFinish() {
        }
    }
}
