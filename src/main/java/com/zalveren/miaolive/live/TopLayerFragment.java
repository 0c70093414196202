/*
 * Drives the top overlay of a live room, turning socket messages delivered to handleMessage(what,
 * obj) and EventBus events into view updates: gift channels, PK banners, lottery banners, red
 * packets and blessing bags, stickers, entry effects and the public chat. Calls must come in
 * order: onCreate registers for events and obtains the RoomViewModel and BlindBoxVM, then
 * onCreateView builds the chat and user-list controllers and sets messageListReady. Until that
 * flag is set, handleMessage drops every message. Most optional views are ViewStubs inflated on
 * first use and then kept in fields, because findViewById no longer finds a stub once it has been
 * inflated. Switching anchors runs resetRoomForAnchor to clear per-room state, and onDestroy stops
 * timers, animations and shared managers before the superclass runs.
 */
package com.zalveren.miaolive.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.Observable;

import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.tg.base.model.Anchor;
import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.GiftAnimManager;
import com.zalveren.miaolive.manager.NoticeManager;
import com.zalveren.miaolive.manager.FreeBarrageManager;
import com.zalveren.miaolive.manager.InterceptGiftManager;
import com.zalveren.miaolive.manager.EnterAnimManager;
import com.zalveren.miaolive.manager.PropManager;
import com.zalveren.miaolive.manager.TopToolManager;
import com.zalveren.miaolive.manager.ShareTaskManager;
import com.zalveren.miaolive.manager.GuardManager;
import com.zalveren.miaolive.manager.LinkMicManager;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.BlessingBagInfo;
import com.zalveren.miaolive.model.BlessingBagResult;
import com.zalveren.miaolive.model.BlindBoxDraw;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.DrawLotteryResultModel;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.FreeShotBarrage;
import com.zalveren.miaolive.model.GameMxMessage;
import com.zalveren.miaolive.model.GameSimpleNotice;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.GuardChargeMessage;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.LuckWinPackage;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.MountChangeInfo;
import com.zalveren.miaolive.model.NewBlindStruct;
import com.zalveren.miaolive.model.NewYearAction;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkTimeOut;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.PkVoiceState;
import com.zalveren.miaolive.model.PotentialInfo;
import com.zalveren.miaolive.model.RedPacketOpen;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.RedPacketStatus;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomInvisible;
import com.zalveren.miaolive.model.RoomNotice;
import com.zalveren.miaolive.model.RoomStickerInfo;
import com.zalveren.miaolive.model.RoomTurnInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.TopLineStruct;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.WinBigPrize;
import com.zalveren.miaolive.model.event.ChatFollowEvent;
import com.zalveren.miaolive.model.event.EnterRoom39;
import com.zalveren.miaolive.model.event.EventFollowAnchor;
import com.zalveren.miaolive.model.event.EventGiftPanel;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.model.event.MxGameEvent;
import com.zalveren.miaolive.model.mytask.Accomplish;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.GalleryAdapter;
import com.zalveren.miaolive.ui.fragment.AutoFollowDF;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.BlessingBagSuccessDF;
import com.zalveren.miaolive.ui.fragment.BlindCashUnEnoughDialog;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.fragment.PkFollowAnchorDialogFragment;
import com.zalveren.miaolive.ui.fragment.PokeAnchorDF;
import com.zalveren.miaolive.ui.fragment.blindbox.BlindBoxNewDrawDF;
import com.zalveren.miaolive.ui.fragment.blindbox.BlindBoxVM;
import com.zalveren.miaolive.ui.fragment.drawlottery.banner.LotteryListener;
import com.zalveren.miaolive.ui.fragment.drawlottery.LotteryManager;
import com.zalveren.miaolive.ui.fragment.redactive.RedPacketReceiveDF;
import com.zalveren.miaolive.ui.controller.LuckyGiftController;
import com.zalveren.miaolive.ui.controller.FullEnterController;
import com.zalveren.miaolive.ui.controller.RoomUserController;
import com.zalveren.miaolive.ui.controller.PublicChatController;
import com.zalveren.miaolive.ui.view.BarrageControlLayout;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.MiaoGameWebView;
import com.zalveren.miaolive.ui.view.RoomNoticeView;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.view.ShowMxGameMsgView;
import com.zalveren.miaolive.ui.view.StickerConstrainLayout;
import com.zalveren.miaolive.ui.view.StickerEditConstrainLayout;
import com.zalveren.miaolive.ui.view.StickerUserShowConstrainLayout;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.InvisibleUtil;
import com.zalveren.miaolive.util.EmptyCheckUtils;
import com.zalveren.miaolive.util.RawSoundPlayer;
import com.zalveren.miaolive.util.UrlUtil;
import com.zalveren.miaolive.util.FileUtil;
import com.zalveren.miaolive.util.NumberUtils;
import com.zalveren.miaolive.util.ScreenUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面顶层fragment
 *
 */
public class TopLayerFragment extends TopLayerClickFragment implements GiftChannelLayout.OnCurrentListener {

    /**
     * Top bar. initViews sets its top margin to the status bar height, and slideOutPanels moves it
     * up by its height plus that margin so it leaves the screen completely.
     */
    private View topLinearLayout;
    /**
     * Inflated from vs_sb_layout by startSbAnim on first use; its animation is cancelled on a room
     * switch and in onDestroy.
     */
    private SbLayout sbLayout;
    /**
     * Reward strip inflated by showRoomWatchReward; null until the first reward arrives, which is
     * why every use checks it.
     */
    private LinearLayout watchRewardLayout;

    /**
     * Inflated from vs_gift_rain on the first gift-rain event and reused afterwards;
     * resetRoomForAnchor and onDestroy stop its rain.
     */
    private GiftRainLayout giftRainLayout;

    //是否在输入信息
    private boolean stickerInputShowing;

    /**
     * Adapter owned by the RoomUserController built in initMessageList. It stays null until
     * onCreateView runs, so handleMessage checks it before refreshing the user list.
     */
    private GalleryAdapter galleryAdapter;
    /**
     * Public chat controller. The full-entry and barrage controllers receive it so they work with
     * the same chat list.
     */
    private PublicChatController chatListController;

    /**
     * Only one like timer runs at a time: startLikeCountdown cancels the previous timer before it
     * creates the next one.
     */
    private TopLayerClickFragment.HeartTimer likeCountdownTimer;

    /**
     * Baseline for showCashIncrease. updateWatchAnchor sets it from the anchor's cash count, and
     * each accepted increase moves it forward, so each float shows only the change since the last
     * update.
     */
    private long lastCashCount;

    /**
     * Alternates between 0 and 1. It picks which of the two float labels, and which of the two
     * animation sets, the next increase uses, so two increases that arrive close together play on
     * separate labels.
     */
    private int cashAnimationIndex = 0;
    /**
     * Built lazily by getCashAnimationSet, one set per float label, indexed like
     * cashAnimationIndex.
     */
    private AnimationSet[] cashAnimationSets;
    /**
     * slideOutPanels turns this off while the keyboard is up and slideInPanels turns it back on.
     * While it is off, the cash text, the baseline and the index still update, but no float
     * animation plays.
     */
    private boolean cashAnimationEnabled = true;

    /**
     * updateShareRemind hides it once there is no share task, or once all shares are done.
     */
    private ImageView shareRemindImage;

    /**
     * Built once by playEnterRoom39Animation and restarted on later calls; cancelEnterRoom39
     * cancels it.
     */
    private AnimatorSet panelAnimatorSet;

    /**
     * Inflated on the first level-39 entry effect; cancelEnterRoom39 hides it again.
     */
    private RelativeLayout enterRoom39Layout;
    /**
     * showEnterRoom39Effect fixes the order: 0 left, 1 top, 2 right, 3 bottom.
     * playEnterRoom39Animation uses these indexes directly.
     */
    private final ImageView[] enterRoom39Images = new ImageView[4];

    /**
     * onDestroy dismisses it if it is still showing.
     */
    private BlindBoxNewDrawDF blindBoxDrawDialog;

    /**
     * Set in initMessageList during onCreateView. Until then handleMessage returns at once,
     * because most of its cases touch the adapters and views created there.
     */
    private boolean messageListReady;

    /**
     * Obtained in onCreate only when arguments are present; refreshRoomInfo calls its refresh.
     */
    private BlindBoxVM blindBoxViewModel;
    /**
     * Created on the first lucky gift sent to the watched anchor and reused afterwards.
     */
    private LuckyGiftController luckyGiftController;

    //弹幕控制
    private BarrageControlLayout barrageControlLayout;

    //房间公告控件
    private RoomNoticeView roomNoticeView;

    //房间贴纸
    private RoomStickerInfo roomStickerInfo;

    /**
     * Once set, later blessing-bag messages no longer schedule the delayed system notice. Nothing
     * in this class sets it back to false, so the notice is scheduled at most once per fragment
     * instance.
     */
    private boolean blessingBagRequested;
    /**
     * Created in onCreate. It handles full-screen entry effects and messages 13, 20037, 20038 and
     * 20927.
     */
    private FullEnterController fullEnterController;

    /**
     * Kept as one field so showWinBigPrize and onDestroy can remove the same pending callback that
     * postDelayed queued.
     */
    private final Runnable clearWinPrizeRunnable = this::clearWinBigPrize;

    /**
     * 清除大奖动效
     */
    public void clearWinBigPrize() {
        // The view is looked up lazily, because a room switch or onDestroy can call this before
        // showWinBigPrize has ever cached it.
        if (winBigPrizeView == null) {
            winBigPrizeView = rootView.findViewById(R.id.sd_win_big_prize);
        }
        winBigPrizeView.getDrawable();
        // Only a visible animation needs stopping; the winner text below is hidden in every case.
        if (winBigPrizeView.getVisibility() == View.VISIBLE) {
            winBigPrizeView.stopWebAnim();
            winBigPrizeView.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.tv_win_big_prize).setVisibility(View.GONE);
    }

    /**
     * Held as a single instance so showRoomWatchReward can remove it before posting it again, and
     * so a room switch and onDestroy can cancel it.
     */
    private final Runnable hideRewardRunnable = new Runnable() {
        @Override
        public void run() {
            if (watchRewardLayout == null) {
                return;
            }
            watchRewardLayout.setVisibility(View.GONE);
        }
    };

    /**
     * 显示打赏通知
     */
    public void showRoomWatchReward(String content) {
        // The stub is inflated only for the first reward. Later calls reuse the stored layout,
        // because findViewById no longer finds the stub after inflation.
        if (watchRewardLayout == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_room_watch_reward);
            if (viewStub != null) {
                watchRewardLayout = (LinearLayout) viewStub.inflate();
            }
        }
        // If the stub is missing and nothing was inflated before, there is nowhere to show the
        // text, so the reward is dropped.
        if (watchRewardLayout == null) {
            return;
        }
        watchRewardLayout.setVisibility(View.VISIBLE);
        TextView tvReward = watchRewardLayout.findViewById(R.id.tv_reward);
        tvReward.setText(content);
        // Removing the pending hide before posting a new one gives the newest reward a full 10
        // seconds; otherwise an older timer could hide it early.
        watchRewardLayout.removeCallbacks(hideRewardRunnable);
        watchRewardLayout.postDelayed(hideRewardRunnable, 10000L);
    }

    /**
     * 初始化top
     */
    @Override
    protected void initViews() {
        super.initViews();
        topLinearLayout = rootView.findViewById(R.id.linearLayout_top);

        // On KitKat and later the top bar gets a top margin equal to the status bar height, so it
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) topLinearLayout.getLayoutParams();
            topLayoutParams.topMargin = ScreenUtil.getStatusBarHeight();
            topLinearLayout.setLayoutParams(topLayoutParams);
        }

        giftControlLayout = rootView.findViewById(R.id.rl_gift_container);
        // Animations stay on unless isLive() is true and the room_effects_switch preference is
        // off. For example, isLive true with the switch off gives false, while isLive false gives
        // true whatever the switch says.
        boolean anim = PrefsUtil.getBoolean("room_effects_switch", true);
        giftControlLayout.setAnim(anim || !roomViewModel.isLive());

        // Channel selection then arrives through onGiftChannelSelected.
        giftControlLayout.setOnCurrentListener(this);

        shareRemindImage = rootView.findViewById(R.id.iv_share_remind);
        updateShareRemind();
        initBottomBar(2);
    }

    private void updateShareRemind() {
        // The remind image is only ever hidden here: when there is no task, or when the shared
        // count has reached the total, for example 3 of 3.
        ShareTask task = ShareTaskManager.getInstance().getShareTask();
        if (task == null || task.getSharedCount() >= task.getTotalCount()) {
            shareRemindImage.setVisibility(View.GONE);
        }
        // An open share dialog is refreshed so it shows the same task progress.
        if (shareDialog != null) {
            shareDialog.refreshShareTask();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDetach, so the subscriptions cover the
        // whole time the fragment is attached, not just the view's lifetime.
        registerEventBus();
        // Resets TopPopupFragment's static panelState to -1 each time this fragment is created.
        TopPopupFragment.panelState = -1;
        // Without arguments, the view models, initData and the full-entry controller are never set
        // up.
        if (getArguments() == null) {
            return;
        }
        roomViewModel = getViewModel(RoomViewModel.class);
        blindBoxViewModel = getViewModel(BlindBoxVM.class);
        initData();
        // Created after roomViewModel so the controller receives the view model obtained above.
        fullEnterController = new FullEnterController(getActivity(), roomViewModel, this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited onCreateView builds the view first. The three calls below use it, and
        // initMessageList must run before any live message can be handled.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        refreshRoomInfo();
        initMessageList();
        initLiveObservers();
        return view;
    }

    private void initMessageList() {
        // Setting the flag opens handleMessage to messages from this point on.
        messageListReady = true;
        // The user-list controller owns the adapter; galleryAdapter keeps a reference for the
        // refreshes done by messages 3, 20906 and 20907.
        RoomUserController roomUserController = new RoomUserController(getActivity(), roomUserListView, roomViewModel.getRoomUserList());
        roomUserController.setOnUserClickListener(this);
        galleryAdapter = roomUserController.getAdapter();

        publicMessageRecyclerView = rootView.findViewById(R.id.recycler_message);
        // publicMessageAdapter is taken from this controller, so refreshPublicChat and
        // notifyAdapterChanged act on the list the controller drives.
        chatListController = new PublicChatController(getActivity(), publicMessageRecyclerView, unreadMessageView, roomViewModel.getPublicChatList(), roomViewModel);
        chatListController.setOnItemClickListener((recyclerView, itemView, object, position) -> onMessageItemClick(recyclerView, itemView, object, position));
        publicMessageAdapter = chatListController.getAdapter();
    }

    private void onMessageItemClick(ViewGroup recyclerView, View itemView, Object object, int position) {
        // Only the position is used; the other click arguments are ignored.
        onPublicChatClick(position);
    }

    private void initLiveObservers() {
        // The user's own sticker is shown at start only when all of these hold: isLive() is true,
        // PK is not active (a null PK value counts as not active), the user has a star anchor, and
        // its star level is above 0.
        if (AppHolder.getInstance().isLive() && (pkStateLiveData.getValue() == null || !pkStateLiveData.getValue())
                && User.get().getStarAnchor() != null && User.get().getStarAnchor().getStarLevel() > 0) {
            showStickerLayout(true);
        }
        // Observed with the view lifecycle owner, so the observer stops when the view is
        // destroyed.
        pkStateLiveData.observe(getViewLifecycleOwner(), this::onPkStateChanged);
    }

    private void onPkStateChanged(Boolean isPk) {
        // Only the switch into PK is handled here. Showing stickers again after PK is done by
        // message 20618.
        if (isPk != null && isPk) {
            if (stickerUserShowLayout != null) {
                stickerUserShowLayout.setVisibility(View.GONE);
            }
            if (stickerLayout != null) {
                stickerLayout.pkToHide();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MountChangeInfo mountChangeInfo) {
        // Every matching user is updated, because the loop does not stop at the first match.
        for (RoomUser item : roomViewModel.getRoomUserList()) {
            if (item.getIdx() == mountChangeInfo.getUseridx()) {
                item.setCarsid(mountChangeInfo.getMountid());
                item.setCarType(mountChangeInfo.getType());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MxGameEvent event) {
        // Opens the game and sets the game state to OPEN, the same two steps the game message
        // views trigger.
        openMxGame();
        roomViewModel.getGameState().setValue(GameState.OPEN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGiftPanel event) {
        showGiftPanel(event.getGift(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFollowAnchor event) {
        followAnchorRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterRoom39 event) {
        // Only level 39 is handled. The event either cancels the four-edge entry animation or
        // starts it.
        if (event.getLevel() == 39) {
            if (event.isStop()) {
                cancelEnterRoom39();
            } else {
                showEnterRoom39Effect();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinLotterySuccess event) {
        LotteryManager.getInstance().onJoinSuccess(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Accomplish event) {
        // Task types 13, 14 and 15 are sent to the socket with message id 3017 and the type as
        // payload; every other type is ignored.
        if (event.getType() == 13
                || event.getType() == 14
                || event.getType() == 15) {
            BaseSocket.getInstance().sendMsg(3017, Integer.valueOf(event.getType()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlindBoxDraw event) {
        // The draw result goes to the open blind-box dialog; with no dialog it is dropped.
        if (blindBoxDialog != null) {
            blindBoxDialog.onDrawResult(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> dataMap) {
        // Only maps that carry the Room.ShowGiftRain key are acted on.
        if (dataMap.containsKey(Room.ShowGiftRain)) {
            // The stub is inflated once; later events no longer find it and reuse giftRainLayout.
            ViewStub viewStub = rootView.findViewById(R.id.vs_gift_rain);
            if (viewStub != null) {
                giftRainLayout = (GiftRainLayout) viewStub.inflate();
            }

            if (giftRainLayout == null) {
                return;
            }

            GiftRain giftRain = (GiftRain) dataMap.get(Room.ShowGiftRain);

            // The gift icon is read from the gift cache directory as <giftId>.png; for example,
            // gift id 5 gives .../gift/5.png.
            File path = FileUtil.getCacheDir(getActivity(), "gift");
            String giftFilePath = path.getAbsolutePath() + File.separator + giftRain.getGiftId() + ".png";

            giftRainLayout.setGiftIcon(giftFilePath);
            giftRainLayout.startRain();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHideState event) {
        // Index 0 sets the self-room flag, 1 the self-enter flag and 2 the all-room flag; any
        // other index sets the all-enter flag.
        if (event.getIndex() == 0) {
            hideState.setSelfRoomState(event.isSelfRoomState());
        } else if (event.getIndex() == 1) {
            hideState.setSelfEnterState(event.isSelfEnterState());
        } else if (event.getIndex() == 2) {
            hideState.setAllRoomState(event.isAllRoomState());
        } else {
            hideState.setAllEnterState(event.isAllEnterState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatFollowEvent event) {
        // After a follow made from chat, the chat follow prompt is hidden and the follow state is
        // refreshed.
        chatFollowView.setVisibility(View.GONE);
        refreshWatchState();
    }

    @Override
    public void handleMessage(int what, Object obj) {
        // Messages are dropped before the chat and user lists exist and while no activity is
        // attached, because almost every case uses views, adapters or getString.
        if (!messageListReady || getActivity() == null) {
            return;
        }
        switch (what) {
            // Refreshes the watched anchor's name and photo from the room user list.
            case 1:
                refreshWatchAnchorInfo();
                break;
            // Updates the VIP list, the VIP view and the VIP count, and hides the platform view
            // unless isPlatform is true for the watched anchor. It then falls through into case 3
            // with the same obj to refresh the user list.
            case 20004:
                refreshVipList();
                refreshVipView();

                vipOnlineView.setText(getString(R.string.vip_online, roomViewModel.getVipRoomUserList().size()));

                if (!roomViewModel.isPlatform(roomViewModel.getWatchAnchorId())) {
                    platformView.setVisibility(View.GONE);
                }
                // 继续刷新用户列表
            case 3: {
                // obj may be null, as when resetRoomForAnchor calls handleMessage(3, null). In
                // that case the list refreshes at once and showMountsEnter returns early.
                RoomUser roomUser = (RoomUser) obj;
                if (galleryAdapter != null) {
                    // When the entering user is the current user, the refresh waits 300 ms on the
                    // main thread and is bound to this fragment through RxLife. Any other user
                    // triggers an immediate refresh with the current onlineCount.
                    if (roomUser != null && roomUser.getIdx() == User.get().getIdx()) {
                        addDisposable(Observable.timer(300, TimeUnit.MILLISECONDS)
                                .to(RxLife.toMain(this))
                                .subscribe(this::refreshRoomUserList));
                    } else {
                        galleryAdapter.setData(roomViewModel.getRoomUserList(), onlineCount);
                    }


                }
                showMountsEnter(roomUser);
                if (roomViewModel.getVipRoomUserList() != null) {
                    vipOnlineView.setText(getString(R.string.vip_online, roomViewModel.getVipRoomUserList().size()));
                }
                break;
            }
            // New public chat. The whole list is refreshed through publicMessageAdapter, and obj
            // itself is not used.
            case 5:
                refreshPublicChat(obj);
                break;
            case 7: {
                // Anything that is not a Chat ends handling at once, with no fallback.
                if (!(obj instanceof Chat)) {
                    return;
                }

                Chat chat = (Chat) obj;
                if (inputController != null) {
                    inputController.selectChat(chat);
                }
                break;
            }
            // Cash update: shows the day total and a floating +delta for the increase.
            case 8: {
                if (!(obj instanceof RoomUser)) {
                    return;
                }
                RoomUser user = (RoomUser) obj;
                showCashIncrease(user);
                break;
            }
            // Reward notice: the chat content is shown in the reward strip for 10 seconds.
            case 11:
                if (!(obj instanceof Chat)) {
                    return;
                }
                showRoomWatchReward(((Chat) obj).getContent());
                break;
            // The full-entry view is stored after each call so a room switch and message 20003 can
            // clear its VIP list.
            case 13: {
                RoomUser enterUser = (RoomUser) obj;
                ViewStub fullEnterStub = rootView.findViewById(R.id.vs_full_enter);
                fullEnterController.showFullEnter(fullEnterStub, enterUser, chatListController);
                fullEnterView = fullEnterController.getFullEnterView();
                break;
            }
            //发送信息
            case 15:
                // Only String payloads are sent as chat messages.
                if (!(obj instanceof String)) {
                    return;
                }
                sendChatMessage((String) obj);
                break;
            // Switch to another anchor's room; a payload that is not an Anchor is ignored.
            case 16:
                if (!(obj instanceof Anchor)) {
                    return;
                }
                resetRoomForAnchor((Anchor) obj);
                break;
            // Sets the game state to CLOSE and resets input, effects and countdowns without
            // leaving the room.
            case 17:
                roomViewModel.getGameState().setValue(GameState.CLOSE);
                resetRoomUi();
                break;
            case 26:
                handleChargeMessage();
                break;
            // Top-line notice; obj is cast to TopLineStruct.
            case 31035:
                updateTopLine((TopLineStruct) obj);
                break;
            // Keyboard shown: obj is the bottom margin in pixels for the sticker edit box. The
            // panels slide out, and the bottom bar is hidden only when the sticker input opened
            // the keyboard.
            case 33:
                isInputShowing = true;
                slideOutPanels();
                if (stickerEditLayout != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickerEditLayout.getLayoutParams();
                    layoutParams.bottomMargin = (int) obj;
                    stickerEditLayout.setLayoutParams(layoutParams);
                }
                if (stickerInputShowing) {
                    bottomLayout.setVisibility(View.GONE);
                }
                break;
            // Keyboard hidden: a negative margin is clamped to 0, so -12 becomes 0. The bottom bar
            // comes back, and stickerInputShowing is cleared, only if the sticker input was open.
            case 34: {
                isInputShowing = false;
                slideInPanels();
                int marginBottom = (int) obj;
                if (marginBottom < 0) {
                    marginBottom = 0;
                }
                if (stickerEditLayout != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickerEditLayout.getLayoutParams();
                    layoutParams.bottomMargin = marginBottom;
                    stickerEditLayout.setLayoutParams(layoutParams);
                }
                if (stickerInputShowing) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickerInputShowing = false;
                }
                break;
            }
            // Refreshes the bind-phone state and marks the room as locked.
            case 35:
                refreshBindPhone();
                setRoomLocked(Boolean.TRUE);
                break;
            // Reloads the watched anchor from the list of all anchors and refreshes the follow
            // state.
            case 40:
                updateWatchAnchor();
                refreshWatchState();
                break;
            // obj is the new animation flag. It is applied only when isLive() is true, because
            // otherwise initViews already keeps animations on.
            case 275:
                if (roomViewModel.isLive()) {
                    giftControlLayout.setAnim((Boolean) obj);
                }
                break;
            // After a first charge, the web dialog closes, the first-charge entry is hidden and
            // the user's first-charge flag is set to 1.
            case 1037:
                if (webDialog != null) {
                    webDialog.dismiss();
                }
                firstChargeView.setVisibility(View.GONE);
                User.get().setFirstCharge(1);
                break;
            // Collection result for the open blind-box dialog; it is dropped when no dialog
            // exists.
            case 1103: {
                if (blindBoxDialog != null) {
                    blindBoxDialog.onCollectSuccess((NewBlindStruct) obj);
                }
                break;
            }
            // Both ids refresh the game list.
            case 3039:
            case 8000:
                refreshGameList();
                break;
            // Package change: refreshes an open gift panel, or marks props for a later refresh.
            case 3119:
                notifyGiftPanelPackage();
                break;
            // Updates the shared guard list first, then the UI for the same user.
            case 10001: {
                RoomUser guardUser = (RoomUser) obj;
                GuardManager.getInstance().updateGuard(guardUser);
                onGuardUpdate(guardUser);
                break;
            }
            // Redraws the whole chat list and clears the full-entry VIP list.
            case 20003:
                notifyAdapterChanged(publicMessageAdapter);
                if (fullEnterView != null) {
                    fullEnterView.clearVipList();
                }
                break;
            // A lucky win is shown in the gift channels.
            case 20014: {
                LuckyWin luckyWin = (LuckyWin) obj;
                giftControlLayout.addLuckyWin(luckyWin);
                break;
            }
            // Likes start the heart timer when isLive() is false, or when the effects switch is
            // on.
            case 20020:
                if (!(obj instanceof Like)) {
                    return;
                }
                if (!roomViewModel.isLive() || PrefsUtil.getBoolean("room_effects_switch", true)) {
                    startLikeCountdown(((Like) obj).getCount());
                }
                break;
            // obj is the online count. It is stored for later user-list refreshes and shown
            // formatted.
            case 20023:
                onlineCount = (int) obj;
                onlineNumView.setText(getString(R.string.room_people, NumberUtils.formatNumber(getActivity(), onlineCount)));
                break;
            case 20037:
                fullEnterController.handleInitiatorGift(obj);
                break;
            case 20038:
                fullEnterController.handlePrayerComplete(obj);
                break;
            // The barrage layout is kept so slideOutPanels and slideInPanels can change its BELOW
            // rule, and so a room switch can call switchAnchor on it.
            case 20039: {
                Barrage barrage = (Barrage) obj;
                barrageControl.showBarrage(barrage, chatListController);
                barrageControlLayout = barrageControl.getBarrageLayout();
                break;
            }
            // A level-up at grade 10 or lower shows the reward and refreshes the package; grade
            // 11, for example, gets neither.
            case 20047: {
                ExperienceInfo info = (ExperienceInfo) obj;
                if (info.isUpLevel() && info.getGradeLevel() <= 10) {
                    showUpLevelReward();
                    notifyGiftPanelPackage();
                }
                break;
            }
            // Gift rain shown in the gift channels.
            case 20078: {
                GiftRain giftRain = (GiftRain) obj;
                giftControlLayout.addGiftRain(giftRain);
                break;
            }
            // Only stores the limit; nothing is redrawn here.
            case 20079:
                barrageLimit = (BarrageLimit) obj;
                break;
            // Lucky-win package shown in the gift channels.
            case 20109: {
                LuckWinPackage pack = (LuckWinPackage) obj;
                giftControlLayout.addLuckyWinPackage(pack);
                break;
            }
            // PK end: a null payload is ignored, otherwise the result is shown.
            case 20606: {
                PkEnd pkEnd = (PkEnd) obj;
                if (pkEnd == null) {
                    break;
                }
                showPkResult(pkEnd);
                break;
            }
            // PK timeout: the again-PK view is hidden only when the current user is one of the two
            // sides.
            case 20608: {
                PkTimeOut pkTimeOut = (PkTimeOut) obj;
                int selfUserId = User.get().getIdx();
                if (pkTimeOut.getnMinorUserIdx() == selfUserId || pkTimeOut.getnMajorUserIdx() == selfUserId) {
                    hideAgainPkView(false);
                }
                break;
            }
            // Refreshes the PK coin display from obj.
            case 20610:
                refreshPkCoin(obj);
                break;
            // PK start: any PK follow dialog and the follow stub are closed, and the PK state is
            // posted as true before the null check, so the state changes even when no invite
            // arrives.
            case 20613: {
                Fragment pkDF = getChildFragmentManager().findFragmentByTag(PkFollowAnchorDialogFragment.class.getSimpleName());
                if (pkDF != null) {
                    ((DialogFragment) pkDF).dismissAllowingStateLoss();
                }

                if (pkFollowStub != null) {
                    pkFollowStub.setVisibility(View.GONE);
                }

                pkStateLiveData.postValue(Boolean.TRUE);
                PkInvite invite = (PkInvite) obj;
                if (invite == null) {
                    return;
                }
                pkInvite = invite;
                // This room's anchor is the major side when it sent the invite.
                int anchorIdx = AppHolder.getInstance().getCurrentAnchorIdx();
                AppHolder.getInstance().setMajorAnchor(anchorIdx == invite.getnFromUserIdx());
                //判断自己是否处于PK中
                boolean inPk = User.get().getIdx() == invite.getnFromUserIdx() || User.get().getIdx() == invite.getnToUserIdx();
                // The PK flag needs the current user to take part and isLive() to be true; the
                // anchor-room, end and random-join flags are set in every case.
                AppHolder.getInstance().setPK(inPk && roomViewModel.isLive());
                AppHolder.getInstance().setAnchorRoomIsPK(true);
                AppHolder.getInstance().setEndPK(false);
                AppHolder.getInstance().setClickPkRandomJoin(false);

                showPkInvite(invite);
                // For a reset PK (resetPk 1), the participants stop the sticker popup and hide the
                // again-PK view.
                if (pkInvite.getResetPk() == 1) {
                    if (pkInvite.getnToUserIdx() == User.get().getIdx() || pkInvite.getnFromUserIdx() == User.get().getIdx()) {
                        stopStickerPopup(true);
                        hideAgainPkView(true);
                    }
                }
                break;
            }
            // Refreshes the PK contribution display.
            case 20614: {
                PkContribution contribution = (PkContribution) obj;
                refreshPkContribution(contribution);
                break;
            }
            // PK over: the state goes back to false, the PK layout hides, the user's own sticker
            // returns, and the watched anchor's stored sticker is shown again if there is one.
            case 20618:
                pkStateLiveData.postValue(Boolean.FALSE);
                hidePkLayout();
                if (stickerLayout != null) {
                    stickerLayout.endPkToShow();
                }
                showStickerUserShow();
                break;
            // Shows the PK winner.
            case 20623: {
                PkVictor pkVictor = (PkVictor) obj;
                showPkSuccess(pkVictor);
                break;
            }
            // Stops the sticker popup without the flag used on a PK reset.
            case 20624:
                stopStickerPopup(false);
                break;
            // Refusal: both sides hide the again-PK view, but only the user in the to field gets
            // the refuse toast.
            case 20631: {
                PkInvite refuseInvite = (PkInvite) obj;
                int selfUserId = User.get().getIdx();
                if (refuseInvite.getnToUserIdx() == selfUserId ||
                        refuseInvite.getnFromUserIdx() == selfUserId) {
                    hideAgainPkView(false);
                }
                if (refuseInvite.getnToUserIdx() == selfUserId) {
                    ToastUtil.showToast(R.string.pk_refuse);
                }
                break;
            }
            // Starts the PK crit effect.
            case 20638: {
                PkCrit pkCrit = (PkCrit) obj;
                startPkCrit(pkCrit);
                break;
            }
            // Voice-state toast, shown only for the watched anchor. The anchor sees the own-voice
            // strings and viewers see the anchor-voice strings; status 1 picks the open text and
            // any other value the close text.
            case 20644: {
                PkVoiceState pkVoiceState = (PkVoiceState) obj;
                if (roomViewModel.getWatchAnchorId() == pkVoiceState.getUserIdx()) {
                    boolean isAnchor = User.get().getIdx() == roomViewModel.getWatchAnchorId();
                    String message;
                    if (isAnchor) {
                        message = pkVoiceState.getStatus() == 1 ? getString(R.string.pk_voice_state_open) : getString(R.string.pk_voice_state_close);
                    } else {
                        message = pkVoiceState.getStatus() == 1 ? getString(R.string.pk_voice_state_anchor_open) : getString(R.string.pk_voice_state_anchor_close);
                    }
                    ToastUtil.showText(message);
                }
                break;
            }
            // Both ids carry a Gift. The lucky effect plays only for lucky gifts sent to the
            // watched anchor.
            case 20700:
            case 20951: {
                Gift showGift = (Gift) obj;
                giftControlLayout.addGift(showGift);
                if (showGift.getToUserIdx() == roomViewModel.getWatchAnchorId() && LuckyGiftController.isLuckyGift(showGift.getGiftId())) {
                    showLuckyGiftEffect(showGift);
                }
                break;
            }
            case 20701:
                // Only UpdateProp payloads update the prop counts in the manager and the gift
                // panel.
                if (!(obj instanceof UpdateProp)) {
                    return;
                }
                updatePropNum((UpdateProp) obj);
                break;
            // Reloads the package and marks props for refresh.
            case 20702:
                refreshPackage(true);
                PropManager.needRefresh = true;
                break;
            // The lottery manager records the draw before the banner is updated from it.
            case 20801: {
                LotteryDrawModel drawModel = (LotteryDrawModel) obj;
                LotteryManager.getInstance().onLotteryDraw(drawModel);
                handleLotteryModel(drawModel);
                break;
            }
            // Updates the lottery participant count in the manager.
            case 20802:
                LotteryManager.getInstance().updateLotteryNum((UpdateLotteryNum) obj);
                break;
            case 20803: { // 抽奖成功
                // While the end-of-live dialog is showing, the result is ignored.
                BaseDialogFragment baseDialogFragment = findDialogByTag(EndLiveFragment.class.getSimpleName());
                if (baseDialogFragment != null) {
                    break; // 下播弹出
                }

                // Any open lottery dialog closes before the result is checked.
                LotteryManager.getInstance().dismissDialog();
                DrawLotteryResultModel result = (DrawLotteryResultModel) obj;
                long resultLotId = result.getLotId();
                if (LotteryManager.getInstance().checkResult(resultLotId, result)) { //消息正确
                    if (lotteryResultDialog != null && lotteryResultDialog.isShowing()) { // 参与结果
                        lotteryResultDialog.dismiss();
                    }
                    // If the host fragment already shows its end screen, nothing more happens;
                    // otherwise the end fragment opens and the lottery data is reloaded.
                    LiveBroadcastFragment fragment = (LiveBroadcastFragment) getParentFragmentManager().findFragmentByTag(LiveBroadcastFragment.class.getSimpleName());
                    if (fragment != null) {
                        if (fragment.isEndShown()) {
                            return;
                        }
                    }
                    go2LiveEndFragment();
                    refreshLotteryDraw();
                }
                break;
            }
            // A finished lottery is passed on to onLotteryFinished.
            case 20810:
                onLotteryFinished((JoinLotterySuccess) obj);
                break;
            // Game message: the listener is set again for each message, so tapping open starts the
            // matching game and sets the state to OPEN, while close does nothing.
            case 20822: {
                GameMxMessage mxMessage = (GameMxMessage) obj;
                if (gameMsgView != null && mxMessage != null) {
                    gameMsgView.showMxGameMessage(mxMessage);
                    gameMsgView.setShowMxMsgListener(new ShowMxGameMsgView.OnMxMsgListener() {
                        @Override
                        public void onOpen() {
                            openMxGame();
                            roomViewModel.getGameState().setValue(GameState.OPEN);
                        }

                        @Override
                        public void onClose() {
                        }
                    });
                }
                break;
            }
            // Same flow as 20822, but the open tap starts the other game.
            case 20824: {
                GameSimpleNotice simpleNotice = (GameSimpleNotice) obj;
                if (gameMsgView != null && simpleNotice != null) {
                    gameMsgView.showTfGameMessage(simpleNotice);
                    gameMsgView.setShowMxMsgListener(new ShowMxGameMsgView.OnMxMsgListener() {
                        @Override
                        public void onOpen() {
                            openTfGame();
                            roomViewModel.getGameState().setValue(GameState.OPEN);
                        }

                        @Override
                        public void onClose() {
                        }
                    });
                }
                break;
            }
            // Guard info reloads only when another user charged. The user list is re-sorted by
            // weight for every message.
            case 20840: {
                GuardChargeMessage chargeMessage = (GuardChargeMessage) obj;
                if (chargeMessage != null && currentUserIdx != chargeMessage.getUseridx()) {
                    refreshGuardInfo();
                }
                roomViewModel.resortUserListByWeight(chargeMessage);
                break;
            }
            // Stickers from the current user are ignored.
            case 20900: {
                RoomStickerInfo stickerInfo = (RoomStickerInfo) obj;
                if (stickerInfo.getIdx() == User.get().getIdx()) {
                    return;
                }
                // Stickers from anyone but the watched anchor are ignored.
                if (stickerInfo.getIdx() != roomViewModel.getWatchAnchorId()) {
                    return;
                }
                // Stored before the PK and live check, so updateStickerVisibility and message
                // 20618 can show it later.
                roomStickerInfo = stickerInfo;

                if (AppHolder.getInstance().isPK() || AppHolder.getInstance().isLive()
                        || (pkStateLiveData.getValue() != null && pkStateLiveData.getValue())) {
                    return;
                }
                showStickerUserShow();
                break;
            }
            // Type 1 updates the room's free barrage count and type 2 the fans count. Any other
            // type updates the broadcast count, which comes from a different getter. The settings
            // view then refreshes.
            case 20902: {
                FreeShotBarrage freeShotBarrage = (FreeShotBarrage) obj;
                if (freeShotBarrage.getType() == 1) {
                    freeBarrageCount = freeShotBarrage.getFSBLeft();
                } else if (freeShotBarrage.getType() == 2) {
                    FreeBarrageManager.getInstance().setFansBarrageLeft(freeShotBarrage.getFSBLeft());
                } else {
                    FreeBarrageManager.getInstance().setBroadcastBarrageLeft(freeShotBarrage.getBroadcastFsbLeft());
                }
                if (barrageSettingController != null) {
                    barrageSettingController.refreshFreeCount();
                }
                break;
            }
            case 20906: {
                // For another user's invisibility change, the first matching list entry gets the
                // merged value, and the loop stops there. The gallery redraws only when
                // roominvisible is not -1.
                RoomInvisible roomInvisible = (RoomInvisible) obj;
                if (roomInvisible.getUseridx() != User.get().getIdx()) {
                    for (int i = 0; i < roomViewModel.getRoomUserList().size(); i++) {
                        if (roomInvisible.getUseridx() == roomViewModel.getRoomUserList().get(i).getIdx()) {
                            int userInvisible = InvisibleUtil.mergeInvisible(roomViewModel.getRoomUserList().get(i).getInvisible(), roomInvisible);
                            roomViewModel.getRoomUserList().get(i).setInvisible(userInvisible);
                            if (roomInvisible.getRoominvisible() != -1) {
                                galleryAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }

                break;
            }
            // Redraws the user gallery if it exists.
            case 20907:
                if (galleryAdapter != null) {
                    galleryAdapter.notifyDataSetChanged();
                }
                break;
            // Marks the first matching user with potential 1; a null list returns early.
            case 20908: {
                PotentialInfo potentialInfo = (PotentialInfo) obj;
                List<RoomUser> roomUserList = roomViewModel.getRoomUserList();
                if (roomUserList == null) {
                    return;
                }
                for (RoomUser roomUserPotential : roomUserList) {
                    if (potentialInfo.getUseridx() == roomUserPotential.getIdx()) {
                        roomUserPotential.setPotential(1);
                        break;
                    }
                }
                break;
            }
            // Red-packet progress is applied only for the watched anchor, and the sender's
            // nickname is kept for the receive dialog.
            case 20912: {
                RedPacketProgress redPacket = (RedPacketProgress) obj;
                if (redPacketController != null && redPacket.getNAnChorIdx() == roomViewModel.getWatchAnchorId()) {
                    redPacketController.setProgress(redPacket);
                    redPacketController.showRedPacket();
                    redPacketController.getRedPacketInfo().setSenderName(redPacket.getNNickName());
                }
                break;
            }
            // The receive dialog opens for every open result. The stored packet data (status 2,
            // id, cash) changes only while the controller reports it is opening.
            case 20913:
                if (redPacketController != null) {
                    RedPacketOpen redPacketOpen = (RedPacketOpen) obj;
                    RedPacketReceiveDF receiveDialog = RedPacketReceiveDF.newInstance(redPacketOpen, redPacketController.getRedPacketInfo().getSenderName());
                    receiveDialog.showDialog(getParentFragmentManager());
                    if (!redPacketController.isOpening()) {
                        break;
                    }
                    redPacketController.getRedPacketInfo().setNStatus(2);
                    redPacketController.getRedPacketInfo().setNRedId(redPacketOpen.getNRedId());
                    redPacketController.getRedPacketInfo().setNCash(redPacketOpen.getNCash());
                }
                break;
            // Copies cash, id and status from the server into the stored packet data.
            case 20914:
                if (redPacketController != null) {
                    RedPacketStatus status = (RedPacketStatus) obj;
                    redPacketController.getRedPacketInfo().setNCash(status.getNCash());
                    redPacketController.getRedPacketInfo().setNRedId(status.getNRedId());
                    redPacketController.getRedPacketInfo().setNStatus(status.getNStatus());
                }
                break;
            // Closes the packet only when obj equals the current packet's id.
            case 20915:
                if (redPacketController != null) {
                    int redId = (int) obj;
                    if (redId == redPacketController.getCurrentInfo().getNRedId()) {
                        redPacketController.closeRedPacket();
                    }
                }
                break;
            // Resets the blessing state to 0 and hides the bag, then falls through to 20922 with
            // the same obj, which shows the bag again.
            case 20920:
                redPacketController.setBlessingState(0);
                redPacketController.hideBlessingBag();
            case 20922: {
                // Bags for other anchors are ignored.
                BlessingBagInfo bagInfo = (BlessingBagInfo) obj;
                if (bagInfo.getNAnchorIdx() != roomViewModel.getWatchAnchorId()) {
                    break;
                }
                redPacketController.showBlessingBag(bagInfo);
                // The delayed notice is scheduled once, and only for a level above 0; for example,
                // level 0 shows the bag but schedules nothing.
                if (blessingBagRequested || bagInfo.getNLevel() <= 0) {
                    break;
                }

                blessingBagRequested = true;
                // After 10 seconds, addPublicChatNotice adds one type-295 chat to the public list;
                // the timer is bound to this fragment.
                Observable.timer(10, TimeUnit.SECONDS)
                        .to(RxLife.toMain(this))
                        .subscribe(this::addPublicChatNotice);
                break;
            }
            // A positive cash result sets the blessing state to 1 and shows the success dialog; 0
            // or less shows the gone toast.
            case 20921: {
                BlessingBagResult bagResult = (BlessingBagResult) obj;
                if (bagResult.getNCash() > 0) {
                    redPacketController.setBlessingState(1);
                    BlessingBagSuccessDF.newInstance(bagResult.getNCash()).showDialog(getChildFragmentManager());
                    break;
                }
                ToastUtil.showToast(R.string.blessing_bag_grab_gone);
                break;
            }
            // The blessing text becomes a type-296 chat. Its notice flag is 0 when notices are off
            // for this anchor or when this is the user's own room, and 1 otherwise.
            case 20923: {
                String blessingContent = (String) obj;
                Chat blessingChat = new Chat();
                blessingChat.setType(296);
                blessingChat.setContent(blessingContent);
                boolean isNoticeOff = NoticeManager.getInstance().isNoticeOff(roomViewModel.getWatchAnchorId());
                boolean isSelfRoom = roomViewModel.getWatchAnchorId() == User.get().getIdx();
                blessingChat.setNoticeFlag((isNoticeOff || isSelfRoom) ? 0 : 1);

                roomViewModel.addChat(blessingChat);
                refreshPublicChat(publicMessageAdapter);
                break;
            }
            // Updates the menu dot count only while the menu popup is showing.
            case 20925: {
                int num = (int) obj;
                if (menuPopup.isShowing()) {
                    menuPopup.setDotNum(num);
                }
                break;
            }
            // The new-year action is applied only when it belongs to the watched anchor and the
            // layout exists.
            case 20926:
                if (newYearLayout == null || obj == null) {
                    break;
                }

                if (roomViewModel.getWatchAnchorId() == ((NewYearAction) obj).getNAnchorIdx()) {
                    newYearLayout.refresh((NewYearAction) obj);
                }
                break;
            case 20927:
                fullEnterController.handleEquityEnter(obj);
                break;
            // Shows the lock dialog only for the watched anchor's room.
            case 21001: {
                LockRoomInfo lockRoomInfo = (LockRoomInfo) obj;
                if (lockRoomInfo.getIdx() == roomViewModel.getWatchAnchorId()) {
                    showLockRoomDialog(lockRoomInfo);
                }
                break;
            }
            // Re-checks the share task after a share.
            case 30000:
                updateShareRemind();
                break;
            // Only FireworkTransfer payloads start the transfer display.
            case 40000:
                if (!(obj instanceof FireworkTransfer)) {
                    return;
                }
                showFireworkTransfer((FireworkTransfer) obj);
                break;
            // Closes the firework transfer display if the view exists.
            case 40001:
                if (fireworkView != null) {
                    fireworkView.closeTransfer();
                }
                break;
            // Only FireworkFirecracker payloads start the countdown.
            case 40002:
                if (!(obj instanceof FireworkFirecracker)) {
                    return;
                }
                if (fireworkView != null) {
                    fireworkView.startCountDown((FireworkFirecracker) obj);
                }
                break;
            // Firework start: the gift, game and tool panels close first. Then the description and
            // the full effect are shown, which in turn sends 40004 and, once the sound ends,
            // 40005.
            case 40003:
                closeGiftPanel();
                closeGamePanel();
                if (getHostFragment() != null && getHostFragment().getToolView() != null) {
                    getHostFragment().hideToolPanel();
                }
                if (!(obj instanceof Firework)) {
                    return;
                }
                if (fireworkView == null) {
                    return;
                }
                fireworkView.showFireworkDesc(firework = (Firework) obj);
                showFireworkEffect(firework);
                break;
            // Ends the countdown and shows the firework box.
            case 40004:
                if (fireworkView == null) {
                    return;
                }
                fireworkView.endCountDown();
                showFireworkBox();
                break;
            // Hides the box, then closes the description if the view exists.
            case 40005:
                hideFireworkBox();
                if (fireworkView == null) {
                    return;
                }
                fireworkView.closeFireworkDesc();
                break;
            case 40006:
                showFireworkBox();
                break;
            case 40014: {
                WinBigPrize winBigPrize = (WinBigPrize) obj;
                showWinBigPrize(winBigPrize);
                break;
            }
            // Room notice: null payloads, and users whose getLed() returns 100, skip it. The
            // notice view is inflated once and replays its animation for each notice.
            case 40015: {
                if (obj == null) {
                    return;
                }
                if (User.get().getLed() == 100) {
                    return;
                }
                RoomNotice roomNotice = (RoomNotice) obj;
                ViewStub noticeStub = rootView.findViewById(R.id.rnv_content);
                if (noticeStub != null) {
                    roomNoticeView = (RoomNoticeView) noticeStub.inflate();
                }
                if (roomNoticeView == null) {
                    return;
                }
                roomNoticeView.setRoomNoticeData(roomNotice);
                roomNoticeView.startRoomNoticeAnimator();
                break;
            }
            // Intercept-gift tips are handled only while the intercept manager is open; obj is the
            // position.
            case 40032:
                if (InterceptGiftManager.getInstance().isOpen()) {
                    int position = (int) obj;
                    showInterceptGiftTip(position);
                    addInterceptGift(position);
                }
                break;
            // On the follow-up message, the tip hides and the stored position is updated, again
            // only while the manager is open.
            case 40033:
                if (InterceptGiftManager.getInstance().isOpen()) {
                    int position = (int) obj;
                    hideInterceptGift();
                    updateInterceptGift(position);
                }
                break;
            // Closes the blind-box dialog and shows the not-enough-cash dialog on the activity's
            // fragment manager.
            case 99999207:
                if (blindBoxDialog != null && blindBoxDialog.isShowing()) {
                    blindBoxDialog.dismiss();
                }
                new BlindCashUnEnoughDialog().showDialog(requireActivity().getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    private void notifyGiftPanelPackage() {
        //礼物面板在打开的情况下显示，但是不获取数据，需要变为可刷新状态
        if (giftPanel != null && giftPanel.isShowing()) {
            giftPanel.notifyPackage();
        } else {
            // With no panel showing, PropManager.needRefresh is set so the package can be reloaded
            // later.
            PropManager.needRefresh = true;
        }
    }

    /**
     * 刷新抽奖信息
     */
    private void refreshLotteryDraw() {
        // The type-1 banner entry is removed, so handleLotteryDraw builds a fresh one when a model
        // arrives. Both requests pass their results through handleLotteryModel, which skips null
        // models.
        LotteryManager.getInstance().requestLottery(this::handleLotteryModel);
        RoomTurnInfo info = findRoomTurnInfo(1);
        if (info != null) {
            turnInfoList.remove(info);
            refreshLotteryBanner();
        }

        LotteryManager.getInstance().requestLottery(this::onLotteryDrawn);
    }

    private void onLotteryDrawn(LotteryDrawModel model) {
        handleLotteryModel(model);
    }

    private void handleLotteryModel(LotteryDrawModel model) {
        // A null model leaves the banner as it is.
        if (model != null) {
            dispatchLotteryDraw(1, model);
        }
    }

    private void refreshWatchAnchorInfo() {
        // Looks the anchor up among room users. When isLive() is true, the nickname is replaced by
        // the go_live text.
        RoomUser watchAnchor = roomViewModel.findRoomUserById(roomViewModel.getWatchAnchorId());
        nicknameView.setText(roomViewModel.isLive() ? getString(R.string.go_live) : watchAnchor.getNickname());
        playerHead.setImage(watchAnchor.getPhoto());
    }

    private void updateWatchAnchor() {
        // Searches all anchors, not only room users. When the anchor is found, it applies the
        // photo, name, day cash, the cash baseline for showCashIncrease and the lock state (pwd
        // 1).
        RoomUser watchAnchor = roomViewModel.findAllAnchorById(roomViewModel.getWatchAnchorId());
        if (watchAnchor != null) {
            playerHead.setImage(watchAnchor.getPhoto());
            nicknameView.setText(roomViewModel.isLive() ? getString(R.string.go_live) : watchAnchor.getNickname());
            catFoodView.setText(getString(R.string.room_cash, NumberUtils.formatNumber(getActivity(), watchAnchor.getDayCash())));
            lastCashCount = watchAnchor.getCashCount();
            setRoomLocked(watchAnchor.getPwd() == 1);
        }
        // The host fragment's anchor info is refreshed even when no anchor was found.
        if (getHostFragment() == null) {
            return;
        }
        getHostFragment().refreshAnchorInfo();
    }

    /**
     * 显示打赏增加的数值
     */
    private void showCashIncrease(RoomUser roomUser) {
        // Returns early without an activity, because getString and number formatting need one.
        if (rootView == null || getActivity() == null) {
            return;
        }
        catFoodView.setText(getString(R.string.room_cash, NumberUtils.formatNumber(getActivity(), roomUser.getDayCash())));
        TextView tv_catFoodFloat1 = rootView.findViewById(R.id.tv_catFoodFloat1);
        TextView tv_catFoodFloat2 = rootView.findViewById(R.id.tv_catFoodFloat2);
        // Example: lastCashCount 100 and a new count of 130 give +30. A count of 100 or less is
        // ignored and leaves the baseline unchanged.
        long previousCashCount = lastCashCount;
        long cashIncrease = roomUser.getCashCount() - previousCashCount;
        if (cashIncrease < 1) {
            return;
        }
        lastCashCount = roomUser.getCashCount();
        // With no baseline yet (0), the first update only records the count; without this step the
        // whole total would float as a single increase.
        if (previousCashCount == 0) {
            return;
        }
        if (cashAnimationEnabled) {
            if (cashAnimationIndex == 0) {
                tv_catFoodFloat1.setText("+" + cashIncrease);
                tv_catFoodFloat1.startAnimation(getCashAnimationSet());
            } else {
                tv_catFoodFloat2.setText("+" + cashIncrease);
                tv_catFoodFloat2.startAnimation(getCashAnimationSet());
            }
        }

        // The index alternates even when animations are off, so the choice of label keeps the 0,
        // 1, 0, 1 pattern.
        cashAnimationIndex = (cashAnimationIndex + 1) % 2;
    }

    private AnimationSet getCashAnimationSet() {
        // Two sets are built once and reused. Each fades from 1 to 0 and moves up by 1.5 times the
        // label's own height over 1000 ms with a decelerate factor of 2, and fillAfter keeps the
        // label faded once it ends.
        if (cashAnimationSets == null) {
            cashAnimationSets = new AnimationSet[2];
            for (int i = 0; i < cashAnimationSets.length; i++) {
                cashAnimationSets[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1000);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1000);
                Interpolator interpolator = new DecelerateInterpolator(2f);
                cashAnimationSets[i].addAnimation(alphaAnimation);
                cashAnimationSets[i].addAnimation(translateAnimation);
                cashAnimationSets[i].setInterpolator(interpolator);
                cashAnimationSets[i].setFillAfter(true);
            }
        }
        // The current index picks the set, so float label 1 always uses set 0 and label 2 uses set
        // 1, and no single set runs on both labels.
        return cashAnimationSets[cashAnimationIndex];
    }

    private void resetRoomForAnchor(Anchor toAnchor) {
        // The game state closes even when no anchor is given; the rest of the reset needs the new
        // anchor.
        roomViewModel.getGameState().setValue(GameState.CLOSE);
        if (toAnchor == null) {
            return;
        }
        pkStateLiveData.postValue(Boolean.FALSE); // pk 相关重置
        // Drops the pending delayed task so it cannot run against the new room.
        handler.removeCallbacks(delayTask);
        dismissDialogByTag(AutoFollowDF.class.getSimpleName());
        dismissDialogByTag(PokeAnchorDF.class.getSimpleName());
        // sbAnim 取消
        if (sbLayout != null) {
            sbLayout.cancelAnim();
        }

        // 切换房间重置人数
        onlineCount = 0;
        stopLotteryBanner();
        // Uses the onlineCount of 0 set just above and a null user, so the gallery refreshes at
        // once and no mount effect plays.
        handleMessage(3, null);
        clearWinBigPrize();
        hideFireworkView();
        notifyAdapterChanged(publicMessageAdapter);

        if (fullEnterView != null) {
            // 切换房间重置 贵宾列表人数
            fullEnterView.clearVipList();
            if (fullEnterView.isShowFull()) {
                fullEnterView.stopAnim();
                fullEnterView.setVisibility(View.GONE); // 切换房间要 隐藏
            }
        }
        if (mountsEnterView != null) {
            // 切换房间重置入场数据
            mountsEnterView.stopAnim(roomViewModel.getAnchor().getUseridx(), true);
        }
        // 切换房间重置公告消息
        clearRoomNotice();

        dismissUserCard();

        // The shared guard list belongs to the previous room and is emptied.
        GuardManager.getInstance().getGuardList().clear();
        if (watchRewardLayout != null) {
            watchRewardLayout.setVisibility(View.GONE);
            watchRewardLayout.removeCallbacks(hideRewardRunnable);
        }

        // Barrage settings are closed only if they are visible.
        if (barrageSettingView != null && barrageSettingView.getVisibility() == View.VISIBLE) {
            barrageSettingView.setVisibility(View.GONE);
            if (barrageSettingController != null) {
                barrageSettingController.hide();
            }
        }

        //切换房间关闭文字输入框
        if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            if (inputEdit != null) {
                inputEdit.setText("");
                hideSoftInput();
            }
        }
        // The unread count and its badge reset to zero.
        if (unreadChatCount > 0 && unreadMessageView != null) {
            unreadChatCount = 0;
            unreadMessageView.setVisibility(View.GONE);
        }
        // 隐藏关注按钮
        followView.setVisibility(View.GONE);
        followHintView.setVisibility(View.GONE);
        // Quick-send progress is reset only when it has started.
        if (quickSendGift != null && quickSendGift.getCurrentProgress() > 0) {
            quickSendGift.reset();
        }
        hideSendGiftViews();
        if (giftRainLayout != null) {
            giftRainLayout.stopRain();
        }
        showFireworkBox();
        if (fireworkView != null) {
            fireworkView.closeTransfer();
            fireworkView.endCountDown();
            fireworkView.closeFireworkDesc();
        }
        if (giftControlLayout != null) {
            giftControlLayout.switchRoom();
        }
        // The header shows the default photo until loadAnchorData fills in the anchor.
        playerHead.setImageResource(R.drawable.default_head);
        // The free barrage count is reset to 0 and the settings view refreshed, until message
        // 20902 reports the new room's count.
        freeBarrageCount = 0;
        if (barrageSettingController != null) {
            barrageSettingController.refreshFreeCount();
        }
        roomViewModel.setChangeMicPhoneType(false);
        LinkMicManager.getInstance().reset();
        loadAnchorData(roomViewModel.getWatchAnchorId());
        refreshWatchState();
        // Online count, name and cash text are blanked until the new room's messages fill them in.
        onlineNumView.setText(getString(R.string.room_people, "0"));
        nicknameView.setText("");
        catFoodView.setText("");
        closeGiftPanel();
        closeGamePanel();
        if (getHostFragment() != null) {
            if (getHostFragment().getToolView() != null) {
                getHostFragment().hideToolPanel();
            }
        }
        // The barrage layout switches to the new anchor's id.
        if (barrageControlLayout != null) {
            barrageControlLayout.switchAnchor(toAnchor.getUseridx());
        }
        if (followSendGift != null) {
            followSendGift.hide();
        }
        if (interceptSendGift != null) {
            interceptSendGift.hide();
        }
        if (pkLayout != null) {
            pkLayout.hide(false);
        }

        // Keeps or removes the stored sticker depending on the new anchor.
        updateStickerVisibility(toAnchor.getUseridx());

        if (getHostFragment() != null) {
            getHostFragment().updateOnlineTime();
        }
        // The intercept-gift state resets to position 0 and its view hides.
        updateInterceptGift(0);
        hideInterceptGift();

    }

    private void resetRoomUi() {
        // Restores the chat icon, turns gift animation back on, hides the keyboard and effects,
        // and cancels the delayed task and the countdown; the chat input is then closed and reset.
        publicTalkView.setImageResource(R.drawable.room_public_chat);
        giftControlLayout.setAnim(true);
        hideSoftInput();
        clearWinBigPrize();
        hideFireworkView();
        handler.removeCallbacks(delayTask);

        stopCountdown();

        if (inputController != null) {
            dismissInputDialog(inputController.getInputDialog());
            inputController.reset();
        }
    }

    //切换房间移除之前主播的贴纸
    public void updateStickerVisibility(int watchAnchorId) {
        // With no stored sticker, there is nothing to show or remove.
        if (roomStickerInfo == null) {
            return;
        }

        // A sticker from the current user, or from an anchor other than the watched one, is hidden
        // and its translation reset to 0,0.
        if (roomStickerInfo.getIdx() == User.get().getIdx() || roomViewModel.getWatchAnchorId() != roomStickerInfo.getIdx()) {
            if (stickerUserShowLayout != null) {
                if (stickerUserShowLayout.getVisibility() == View.VISIBLE) {
                    stickerUserShowLayout.setVisibility(View.GONE);
                    stickerUserShowLayout.setTranslationX(0);
                    stickerUserShowLayout.setTranslationY(0);
                }
            }
            return;
        }

        if (stickerUserShowLayout != null) {
            // Otherwise the sticker is shown only if it belongs to the given anchor id; if not, it
            // is hidden and its translation reset.
            if (roomStickerInfo.getIdx() == watchAnchorId) {
                stickerUserShowLayout.setStickerInfo(roomStickerInfo);
            } else {
                stickerUserShowLayout.setVisibility(View.GONE);
                stickerUserShowLayout.setTranslationX(0);
                stickerUserShowLayout.setTranslationY(0);

            }
        }
    }

    /**
     * 显示大奖动效
     *
     * @param prize 大奖信息
     */
    public void showWinBigPrize(WinBigPrize prize) {
        // The view is looked up lazily and cached for clearWinBigPrize and onDestroy.
        if (winBigPrizeView == null) {
            winBigPrizeView = rootView.findViewById(R.id.sd_win_big_prize);
        }

        // A running effect is stopped and its pending clear removed, so a new prize gets its own
        // 2400 ms.
        if (winBigPrizeView.getVisibility() == View.VISIBLE) {
            winBigPrizeView.stopWebAnim();
            winBigPrizeView.removeCallbacks(clearWinPrizeRunnable);
        }
        // Who won, and how many coins, show over it.
        if (prize != null) {
            TextView winner = rootView.findViewById(R.id.tv_win_big_prize);
            winner.setText(getString(R.string.big_prize_won, prize.getFromName(), prize.getCash()));
            winner.setVisibility(View.VISIBLE);
        }

        String url;
        // When the view already holds a webp drawable, it is replayed. Otherwise the image is
        // loaded, from the cached file if it exists or else from the prize's animation URL. In
        // both cases clearWinBigPrize runs after 2400 ms.
        if (prize != null && winBigPrizeView.isWebpDrawable()) {
            winBigPrizeView.setVisibility(View.VISIBLE);
            winBigPrizeView.startWebAnim();
            winBigPrizeView.postDelayed(clearWinPrizeRunnable, 2400);
        } else {
            // A null prize only stops a running effect and shows nothing new.
            if (prize == null) {
                return;
            }
            File path = FileUtil.getCacheDir(getActivity(), "big_gift");
            File file = new File(path, "10311.webp");
            if (file.exists() && file.isFile()) {
                url = "file://" + file.getAbsolutePath();
            } else {
                url = prize.getAnimUrl();
            }

            winBigPrizeView.setImage(url);
            winBigPrizeView.setVisibility(View.VISIBLE);
            winBigPrizeView.postDelayed(clearWinPrizeRunnable, 2400);
        }
    }

    //显示贴纸
    public void showStickerLayout(boolean isWatchAnchor) {
        // The user's sticker is not shown during PK.
        if (AppHolder.getInstance().isPK()) {
            return;
        }
        // The sticker background id is stored per user, under the user id followed by
        // sticker_id_bg. -1 means no stored value, so nothing is shown.
        int stickerBgId = PrefsUtil.getInt(User.get().getIdx() + "sticker_id_bg", -1);
        if (stickerBgId == -1) {
            return;
        }
        // The stub is inflated on first use; later calls reuse stickerLayout.
        if (stickerLayout == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_sticker);
            if (viewStub != null) {
                stickerLayout = (StickerConstrainLayout) viewStub.inflate();
            }
        }

        stickerLayout.setVisibility(View.VISIBLE);
        stickerLayout.setBgAndText(stickerBgId, isWatchAnchor);
        // Edit opens the sticker input; close hides the sticker and the keyboard.
        stickerLayout.setOnStickerClickListener(new StickerConstrainLayout.OnStickerClickListener() {
            @Override
            public void onEdit() {
                showStickerInput();
            }

            @Override
            public void onClose() {
                stickerLayout.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(stickerEditText);
            }
        });
    }

    private void showStickerUserShow() {
        // Needs a sticker stored by message 20900; the view is inflated on first use.
        if (roomStickerInfo != null) {
            if (stickerUserShowLayout == null) {
                ViewStub viewStub = rootView.findViewById(R.id.vs_sticker_user_show);
                if (viewStub != null) {
                    stickerUserShowLayout = (StickerUserShowConstrainLayout) viewStub.inflate();
                }
            }
            stickerUserShowLayout.setStickerInfo(roomStickerInfo);
        }
    }

    //取消房间公告
    protected void clearRoomNotice() {
        // Returns when no notice view was ever inflated.
        if (roomNoticeView == null) {
            return;
        }
        roomNoticeView.clearRoomNoticeAnimator();
        roomNoticeView.setVisibility(View.GONE);
    }

    @Override
    public void onFunctionToggle(boolean isSelf) {
        super.onFunctionToggle(isSelf);
        if (getHostFragment() == null) {
            return;
        }
        // Toggles the tool popup: it hides the popup when it is showing, otherwise TopToolManager
        // shows the tool panel with isSelf.
        if (getHostFragment().getToolPopup().isShowing()) {
            getHostFragment().getToolPopup().hide(getHostFragment().getToolView());
        } else {
            TopToolManager.Companion.getInstance().showToolPanel(requireActivity(), roomViewModel, isSelf, getHostFragment().getToolView(), getHostFragment().getToolPopup());
        }
    }

    public void showTopToolPanel() {
        if (getHostFragment() == null) {
            return;
        }
        // When the tool popup is open, this only closes it; otherwise the top panel is shown with
        // the flag true.
        if (getHostFragment().getToolPopup().isShowing()) {
            getHostFragment().getToolPopup().hide(getHostFragment().getToolView());
        } else {
            TopToolManager.Companion.getInstance().showTopPanel(requireActivity(), true, roomViewModel);
        }
    }

    public void hideTopToolPanel() {
        if (getHostFragment() == null) {
            return;
        }
        // Same toggle as showTopToolPanel, but passes false to showTopPanel when the popup is not
        // showing.
        if (getHostFragment().getToolPopup().isShowing()) {
            getHostFragment().getToolPopup().hide(getHostFragment().getToolView());
        } else {
            TopToolManager.Companion.getInstance().showTopPanel(requireActivity(), false, roomViewModel);
        }
    }

    public void showStickerInput() {
        // Marks the sticker input as the owner of the keyboard, so cases 33 and 34 hide and
        // restore the bottom bar.
        stickerInputShowing = true;
        // The first call inflates the editor and wires save to store the text and show it on the
        // sticker. Later calls call setEditText on the existing editor.
        if (stickerEditLayout == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_sticker_input);
            if (viewStub != null) {
                stickerEditLayout = (StickerEditConstrainLayout) viewStub.inflate();
                stickerEditText = rootView.findViewById(R.id.et_text);
                stickerEditLayout.setOnSaveListener(() -> {
                    saveStickerText();
                    setStickerText(true);
                });
            }
        } else {
            stickerEditLayout.setEditText();
        }
        stickerEditLayout.setVisibility(View.VISIBLE);
        // Focus moves to the sticker text before the keyboard is requested.
        stickerEditText.requestFocus();
        KeyboardUtils.showKeyboard(stickerEditText, 100);
    }

    @Override
    public void onGiftSenderClick(Gift gift) {
        // A sender no longer in the room gets the user_leave toast instead of a user card.
        RoomUser roomUser = roomViewModel.findRoomUserById(gift.getFromUserIdx());
        if (roomUser == null) {
            ToastUtil.showText(getResources().getString(R.string.user_leave));
        } else {
            showUserCard(roomUser.getIdx());
        }
    }

    public void saveStickerText() {
        // The bottom bar comes back only when the chat input is not visible.
        if (stickerEditLayout != null) {
            stickerEditLayout.saveText(true);
            stickerEditLayout.setVisibility(View.GONE);
            if (stickerLayout != null) {
                stickerLayout.setIvStickerCloseShow(View.GONE);
            }
            if (inputLayout != null && inputLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideChatInput() {
        // The keyboard is hidden first, even when there is no chat input.
        KeyboardUtils.hideKeyboard(inputEdit);
        if (!hasChatInput()) {
            return;
        }
        if (inputController.getInputDialog().isShowing()) {
            inputController.getInputDialog().dismiss();
        }
    }

    public void hideSticker() {
        // Hides the user's own sticker if it is showing.
        if (stickerLayout != null && stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public MiaoGameWebView getMiaoGameWebView() {
        return gameWebView;
    }

    public void setStickerText(boolean isWatchAnchor) {
        if (stickerLayout != null) {
            stickerLayout.setStickerText(isWatchAnchor);
        }
    }

    @Override
    public void onGiftChannelSelected(GiftChannelLayout giftChannelLayout) {
        // The channel is stored before the effects check, so the slide animations can still update
        // it later.
        currentGiftChannel = giftChannelLayout;

        // When isLive() is true and the effects switch is off, neither the channel update nor the
        // sb animation runs.
        if (roomViewModel.isLive() && !PrefsUtil.getBoolean("room_effects_switch", true)) {
            return;
        }

        updateGiftChannel(giftChannelLayout);
        startSbAnim();
    }

    private void slideOutPanels() {
        // The left panel and lottery banner move by -150dp and the right panel by -250dp, over 300
        // ms. The top bar moves up over 140 ms.
        if (getActivity() == null) {
            return;
        }

        // The float cash labels stop animating while the panels are out.
        cashAnimationEnabled = false;
        float hideMessageListTranslationX = ScreenUtil.dp2px(-150);
        float hideRightPanelTranslationX = ScreenUtil.dp2px(-250);
        leftPanelView.animate().translationX(hideMessageListTranslationX)
                .setDuration(300).start();
        lotteryBanner.animate().translationX(hideMessageListTranslationX)
                .setDuration(300).start();
        // This moves the right panel sideways by -250dp.
        rightPanelView.animate().translationX(hideRightPanelTranslationX)
                .setDuration(300).start();

        // Example: a 120 px bar with a 60 px status-bar margin moves up by 180 px, which takes it
        // fully off screen.
        float translationY = topLinearLayout.getHeight() + ((ViewGroup.MarginLayoutParams) topLinearLayout.getLayoutParams()).topMargin;
        topLinearLayout.animate()
                .translationY(-translationY)
                .setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the bar has moved, the current gift channel is updated again.
                        updateGiftChannel(currentGiftChannel);
                    }
                })
                .start();

        if (barrageControlLayout != null) {
            RelativeLayout.LayoutParams barrageLayout = (RelativeLayout.LayoutParams) barrageControlLayout.getLayoutParams();
            // An anchor id of 0 clears the BELOW rule, so the barrage and gift areas are no longer
            // placed under ll_food_baby; the gift area also takes the parent's full height.
            barrageLayout.addRule(RelativeLayout.BELOW, 0);
            barrageControlLayout.setLayoutParams(barrageLayout);
        }

        if (giftControlLayout == null) {
            return;
        }

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) giftControlLayout.getLayoutParams();
        param.addRule(RelativeLayout.BELOW, 0);
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        giftControlLayout.setLayoutParams(param);
    }

    private void slideInPanels() {
        // Reverses slideOutPanels: the offsets go back to 0, float animations are enabled again,
        // and both layouts are anchored below ll_food_baby again.
        cashAnimationEnabled = true;

        leftPanelView.animate().translationX(0).setDuration(300).start();
        lotteryBanner.animate().translationX(0).setDuration(300).start();
        rightPanelView.animate().translationX(0).setDuration(300).start();
        topLinearLayout.animate()
                .translationY(0)
                .setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        updateGiftChannel(currentGiftChannel);
                    }
                })
                .start();

        if (barrageControlLayout != null) {
            RelativeLayout.LayoutParams barrageLayout = (RelativeLayout.LayoutParams) barrageControlLayout.getLayoutParams();
            barrageLayout.addRule(RelativeLayout.BELOW, R.id.ll_food_baby);
            barrageControlLayout.setLayoutParams(barrageLayout);
        }
        if (giftControlLayout == null) {
            return;
        }

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) giftControlLayout.getLayoutParams();
        param.addRule(RelativeLayout.BELOW, R.id.ll_food_baby);
        giftControlLayout.setLayoutParams(param);
    }

    /**
     * 更新热聊
     *
     * @param object Chat
     */
    private void refreshPublicChat(Object object) {
        // The chat object is not used; the whole list is refreshed through the adapter.
        refreshPublicChat(publicMessageAdapter);
    }

    /**
     * 刷新房间人数
     */
    private void refreshRoomInfo() {
        // Returns when onCreate had no arguments and so created no view model.
        if (roomViewModel == null) {
            return;
        }

        Anchor watchAnchor = roomViewModel.getAnchor();

        // When the room has not been entered yet and isLive() is false, the room is entered over
        // the socket with the anchor's room and server ids.
        if (!AppHolder.getInstance().isEnterRoom() && !roomViewModel.isLive() && watchAnchor != null) {
            BaseSocket.getInstance().enterRoom(watchAnchor.getRoomId(), watchAnchor.getServerId());
        }

        if (watchAnchor != null) {
            String watchAnchorName = watchAnchor.getNickname();
            nicknameView.setText(roomViewModel.isLive() ? getString(R.string.go_live)
                    : watchAnchorName);
            playerHead.setImage(watchAnchor.getPhoto());

            if (getActivity() != null) {
                // The online count starts as the size of the room user list until message 20023
                // sets onlineCount.
                onlineNumView.setText(getString(R.string.room_people, NumberUtils.formatNumber(getActivity(), roomViewModel.getRoomUserList().size())));
            }

            RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
            if (anchor != null && getActivity() != null) {
                catFoodView.setText(getString(R.string.room_cash,
                        NumberUtils.formatNumber(getActivity(), anchor.getDayCash())));
            }

        }

        // Caches the current user's grade, level and cash in fields, then refreshes the blind-box
        // data.
        User user = User.get();
        gradeLevel = user.getGradeLevel();
        userLevel = user.getLevel();
        userCash = user.getCash();
        blindBoxViewModel.refresh();
    }

    /**
     * 刷新抽奖条的数据
     */
    private void refreshLotteryBanner() {
        // Rebinds the banner to turnInfoList and resets looping and click handling; it must run
        // after each change to the list.
        lotteryBanner.setMyData(turnInfoList);
        updateLotteryBannerLoop();
        lotteryBanner.setOnBannerClickListener(this::onLotteryBannerClick);
    }

    protected void dispatchLotteryDraw(int turn, LotteryDrawModel model) {
        // Protected entry point that forwards to handleLotteryDraw.
        handleLotteryDraw(turn, model);
    }

    private void handleLotteryDraw(int turn, LotteryDrawModel model) {
        // The banner is made visible first. Only turn 1 is handled; any other turn only shows the
        // banner.
        lotteryBanner.setVisibility(View.VISIBLE);
        RoomTurnInfo info = null;
        switch (turn) {
            case 1:
                info = findRoomTurnInfo(1);
                LotteryDrawModel upModel = LotteryManager.getInstance().getUpdateModel();
                LotteryDrawModel notifyModel = LotteryManager.getInstance().getCurrentModel();

                // No entry yet: a type-1 entry wraps the model, the listener is registered, the
                // model becomes current and the banner is rebuilt.
                if (info == null) {
                    info = new RoomTurnInfo(1);
                    info.setModel(model);
                    info.setType(1);
                    registerLotteryListener();
                    LotteryManager.getInstance().setCurrentModel(model);
                    turnInfoList.add(info);
                    refreshLotteryBanner();
                } else { // 已经在抽奖
                    // An existing entry is replaced only when both manager models exist and the
                    // current one has lottery range 1.
                    if (notifyModel == null || upModel == null) {
                        return;
                    }

                    if (notifyModel.getLotteryRange() != 1) {
                        return;
                    }

                    for (RoomTurnInfo item : turnInfoList) {
                        if (item.getType() == 1) {
                            // The remove inside the for-each is followed by break, so the loop
                            // stops before the changed list is iterated again.
                            turnInfoList.remove(item);

                            RoomTurnInfo newInfo = new RoomTurnInfo(1);
                            newInfo.setModel(upModel);
                            newInfo.setType(1);
                            turnInfoList.add(newInfo);

                            registerLotteryListener();
                            LotteryManager.getInstance().setCurrentModel(upModel);
                            refreshLotteryBanner();
                            break;
                        }
                    }
                }
                break;
        }
    }

    private RoomTurnInfo findRoomTurnInfo(int type) {
        // Returns the first entry of the given type, or null for an empty list or when nothing
        // matches.
        if (turnInfoList.size() == 0) {
            return null;
        }
        for (RoomTurnInfo info : turnInfoList) {
            if (type == info.getType()) {
                return info;
            }
        }
        return null;
    }

    /**
     * 注册对抽奖通知的监听
     */
    private void registerLotteryListener() {
        // Replaces the manager's listener, so lottery updates and deletions redraw the banner
        // item.
        LotteryManager.getInstance().setLotteryListener(new LotteryListener() {
            @Override
            public void onUpdate() {
                lotteryBanner.notifyLotteryItem();
            }

            @Override
            public void onDelete() {
                lotteryBanner.deletLotteryItem();
            }
        });
    }

    /**
     * 抽奖点击回调
     *
     * @param info 点击的RoomTurnInfo
     */
    private void onLotteryBannerClick(RoomTurnInfo info) {
        // Only type-1 entries react. The gift panel, game view and tool panel close, then the join
        // dialog opens for the current model's range and an analytics event is logged; with no
        // current model, nothing opens.
        if (info.getType() == 1) {
            if (giftPanel != null && giftPanel.isShowing()) {
                giftPanel.hide();
                roomViewModel.setGiftPanelShow(false);
            }
            if (gameWebView != null && gameWebView.isShowing()) {
                gameWebView.hide();
            }
            if (getHostFragment() != null) {
                if (getHostFragment().getToolView() != null) {
                    getHostFragment().hideToolPanel();
                }
            }
            LotteryDrawModel model = LotteryManager.getInstance().getCurrentModel();
            if (model != null) {
                showJoinLottery(model.getLotteryRange());
                MobclickAgent.onEvent(getActivity(), "room_enterLottery_click");
            }
        }
    }


    /**
     * 循环公告滚动
     */
    private void updateLotteryBannerLoop() {
        // With two or more entries the banner loops, passing 5 and the count to startTurning and
        // showing the dots. With one or no entry it stops turning, and with none it is also
        // hidden.
        if (turnInfoList.size() > 1) {
            lotteryBanner.setCanLoop(true);
            lotteryBanner.startTurning(5, turnInfoList.size());
            lotteryBanner.setPointViewVisible(true);
            lotteryBanner.setFirstItemPos(0);
        } else {
            lotteryBanner.setCanLoop(false);
            lotteryBanner.stopTurning();
            lotteryBanner.setPointViewVisible(false);
        }

        if (!EmptyCheckUtils.isNotEmpty(turnInfoList)) {
            lotteryBanner.setVisibility(View.GONE);
        }

    }

    private void clearLotteryList() {
        turnInfoList.clear();
    }

    private void notifyAdapterChanged(RecyclerView.Adapter listAdapter) {
        // Null adapters are ignored, so this is safe to call before the chat list exists.
        if (listAdapter == null) {
            return;
        }
        listAdapter.notifyDataSetChanged();
    }

    private void startSbAnim() {
        // The stub is found only before its first inflation; after that sbLayout is reused, and if
        // neither exists nothing plays.
        ViewStub viewstub = rootView.findViewById(R.id.vs_sb_layout);
        if (viewstub != null) {
            sbLayout = (SbLayout) viewstub.inflate();
        }
        if (sbLayout == null) {
            return;
        }
        sbLayout.startSbAnim(sbAnimConfig);
    }

    private void showMountsEnter(RoomUser roomUser) {
        // Null users get no effect.
        if (roomUser == null) {
            return;
        }

        // Users whose level and invisible flags make them invisible get no effect.
        if (InvisibleUtil.isInvisible(roomUser.getLevel(), roomUser.getInvisible())) {
            return;
        }

        if (mountsEnterView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_mounts_enter);
            if (viewStub != null) {
                mountsEnterView = (ShowMountsEnterView) viewStub.inflate();
            }
        }

        // Other users' effects wait 3 seconds, bound to this fragment's lifecycle; the current
        // user's effect plays at once.
        if (User.get().getIdx() != roomUser.getIdx()) {
            addDisposable(Observable.timer(3, TimeUnit.SECONDS)
                    .to(RxLife.toMain(this))
                    .subscribe(aLong -> showMountsEnterDelayed(roomUser, aLong)));
        } else {
            mountsEnterView.show(roomUser, roomViewModel.getAnchor().getUseridx());
        }
    }

    private void showMountsEnterDelayed(RoomUser roomUser, Long aLong) throws Throwable {
        // The anchor id is read when the timer fires, so a room switch in between uses the new
        // anchor.
        mountsEnterView.show(roomUser, roomViewModel.getAnchor().getUseridx());
    }

    private void refreshRoomUserList(Long aLong) throws Throwable {
        // Uses onlineCount as it is when the 300 ms timer fires, not as it was when the timer was
        // scheduled.
        galleryAdapter.setData(roomViewModel.getRoomUserList(), onlineCount);
    }

    /**
     * 增加系统消息
     */
    private void addPublicChatNotice(Long aLong) throws Throwable {
        // A type-295 chat with no content; contains() relies on Chat equality to skip adding a
        // second equal notice.
        Chat chat = new Chat();
        chat.setType(295);
        if (!roomViewModel.getPublicChatList().contains(chat)) {
            roomViewModel.addChat(chat);
            refreshPublicChat(publicMessageAdapter);
        }
    }

    private void updatePropNum(UpdateProp p) {
        PropManager.getInstance(getActivity()).updateProp(p);
        if (giftPanel != null) {
            giftPanel.updatePropNum(p);
        }
    }

    private void sendChatMessage(String content) {
        // Without a chat input controller, the text is dropped.
        if (!hasChatInput()) {
            return;
        }
        Chat chat = new Chat();
        chat.setContent(content);
        inputController.getInputDialog().sendChat(chat, 1);
    }

    private void hideFireworkEffect(PhotoView effect) {
        // Runs when the firework sound finishes and sends 40005, which hides the box and closes
        // the description.
        effect.setVisibility(View.GONE);
        handleMessage(40005, null);
    }

    /**
     * 停止抽奖滚动公告
     */
    private void stopLotteryBanner() {
        // Clearing turnInfoList is posted to the banner's queue, so it runs after the banner has
        // stopped turning and is hidden. The manager is cleared even when the banner does not
        // exist.
        if (lotteryBanner != null) {
            lotteryBanner.stopTurning();
            lotteryBanner.post(this::clearLotteryList);
            lotteryBanner.setVisibility(View.GONE);
        }
        LotteryManager.getInstance().clear();
    }

    public void cancelEnterRoom39() {
        // Cancels the running four-edge animation and hides its layout.
        if (panelAnimatorSet != null) {
            panelAnimatorSet.cancel();
        }
        if (enterRoom39Layout != null && enterRoom39Layout.getVisibility() == View.VISIBLE) {
            enterRoom39Layout.setVisibility(View.GONE);
        }
    }

    private void showEnterRoom39Effect() {
        // Cancels any running effect first, then inflates the layout on first use. The animation
        // start is posted so the message list has a measured height for the ratio.
        cancelEnterRoom39();
        ViewStub viewStub = rootView.findViewById(R.id.enter_room_39);
        if (viewStub != null) {
            enterRoom39Layout = (RelativeLayout) viewStub.inflate();
            enterRoom39Images[0] = enterRoom39Layout.findViewById(R.id.enter_room_left);
            enterRoom39Images[1] = enterRoom39Layout.findViewById(R.id.enter_room_top);
            enterRoom39Images[2] = enterRoom39Layout.findViewById(R.id.enter_room_right);
            enterRoom39Images[3] = enterRoom39Layout.findViewById(R.id.enter_room_bottom);
        }
        publicMessageRecyclerView.post(this::startEnterRoom39Animation);
    }

    private void startEnterRoom39Animation() {
        // All four images start hidden; each animator shows its image when it starts and hides it
        // when it ends.
        for (ImageView image : enterRoom39Images) {
            image.setVisibility(View.GONE);
        }
        enterRoom39Layout.setVisibility(View.VISIBLE);
        // Ratio example: a 600 px list plus 30 dp (90 px on a 3x screen) on a 2000 px tall screen
        // gives 690 / 2000 = 0.345.
        playEnterRoom39Animation(500L, (float) (publicMessageRecyclerView.getHeight() + ScreenUtil.dp2px(30.0F)) / screenHeight);
    }

    /**
     * 依次播放四边的入场动画
     *
     * @param duration 单边动画时长
     * @param ratio    左边第一段动画占屏幕高度的比例
     */
    private void playEnterRoom39Animation(long duration, float ratio) {
        // The left edge moves in two parts split at the ratio. The top, right and bottom edges run
        // in turn after the first part, and the left edge's second part plays last.
        float[] leftValues = new float[2];
        int height = screenHeight;
        // Example with height 2000 and ratio 0.3: the first left animator runs from -600 to -1500
        // over 350 ms, which is 0.7 of 500.
        leftValues[0] = -height * ratio;
        float remainRatio = 1.0F - ratio;
        leftValues[1] = -height * remainRatio - 100.0F;
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(enterRoom39Images[0], "translationY", leftValues);
        float durationValue = duration;
        leftAnimator.setDuration((long) (remainRatio * durationValue));
        leftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoom39Images[0].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoom39Images[0].setVisibility(View.VISIBLE);
            }
        });
        // Top slides from -200 to the screen width plus 100, right from -200 to the screen height
        // plus 100, and bottom from 200 to minus the width minus 100, each over the full duration.
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(enterRoom39Images[1], "translationX", new float[]{-200.0F, screenWidth + 100});
        topAnimator.setDuration(duration);
        topAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoom39Images[1].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoom39Images[1].setVisibility(View.VISIBLE);
            }
        });
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(enterRoom39Images[2], "translationY", new float[]{-200.0F, screenHeight + 100});
        rightAnimator.setDuration(duration);
        rightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoom39Images[2].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoom39Images[2].setVisibility(View.VISIBLE);
            }
        });
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(enterRoom39Images[3], "translationX", new float[]{200.0F, -screenWidth - 100});
        bottomAnimator.setDuration(duration);
        bottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoom39Images[3].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoom39Images[3].setVisibility(View.VISIBLE);
            }
        });
        // With the example values, the last left part runs from 200 to -600 + 200 = -400 over 0.3
        // × 500 = 150 ms.
        ObjectAnimator leftEndAnimator = ObjectAnimator.ofFloat(enterRoom39Images[0], "translationY", new float[]{200.0F, -screenHeight * ratio + 200.0F});
        leftEndAnimator.setDuration((long) (durationValue * ratio));
        leftEndAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoom39Images[0].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoom39Images[0].setVisibility(View.VISIBLE);
            }
        });
        // The set is built only on the first call; later calls restart those first animators, so
        // the screen size and ratio from that call are kept.
        if (panelAnimatorSet == null) {
            panelAnimatorSet = new AnimatorSet();
            panelAnimatorSet.playSequentially(leftAnimator, topAnimator, rightAnimator, bottomAnimator, leftEndAnimator);
        }
        panelAnimatorSet.start();
    }

    private void startLikeCountdown(int likeCount) {
        int duration;
        // Fewer than 5 likes give one tick per second, so 3 likes give 3000 ms in 1000 ms steps.
        // Five or more are spread over 5000 ms, so 10 likes give 500 ms steps.
        if (likeCount < 5) {
            duration = likeCount * 1000;
        } else {
            duration = 5000;
        }
        // 0 likes take the first branch, giving 0 ms with 1000 ms steps, so the division by
        // likeCount only runs for 5 or more.
        long interval = likeCount < 5 ? 1000L : duration / likeCount;
        if (likeCountdownTimer != null) {
            likeCountdownTimer.cancel();
        }
        // The timer runs 500 ms longer than the computed duration.
        likeCountdownTimer = new TopLayerClickFragment.HeartTimer(duration + 500, interval);
        likeCountdownTimer.start();
    }

    private void hideFireworkView() {
        // Stops the sound and clears the drawable, so the effect image is released.
        RawSoundPlayer.stop();
        PhotoView effect = rootView.findViewById(R.id.iv_firework_effect);
        effect.setImageDrawable(null);
        effect.setVisibility(View.GONE);
    }

    private void showLuckyGiftEffect(Gift gift) {
        // Created on the first lucky gift and reused afterwards.
        if (luckyGiftController == null) {
            luckyGiftController = new LuckyGiftController(luckyGiftContainer, luckyGiftView);
        }
        luckyGiftController.showLuckyGift(gift);
    }

    private void showFireworkEffect(Object firework) {
        // Uses the cached 10107.webp file when present, or else the firework_anim.webp URL built
        // by UrlUtil. It then sends 40004 and starts the sound, whose completion hides the effect.
        PhotoView effect = rootView.findViewById(R.id.iv_firework_effect);
        effect.setVisibility(View.VISIBLE);

        String url;
        File path = FileUtil.getCacheDir(getActivity(), "big_gift");
        File file = new File(path, "10107.webp");
        if (file.exists() && file.isFile()) {
            url = "file://" + file.getAbsolutePath();
        } else {
            url = UrlUtil.getUrl("/Gift/firework_anim.webp");
        }
        effect.setImage(url);

        handleMessage(40004, firework);
        RawSoundPlayer.play(getActivity(), false, R.raw.yanhua, () -> hideFireworkEffect(effect));
    }

    @Override
    public void onDestroy() {
        // Effects and pending callbacks are stopped first, then the shared managers are cleared;
        // super.onDestroy runs last.
        clearWinBigPrize();
        hideFireworkView();
        if (winBigPrizeView != null) {
            winBigPrizeView.removeCallbacks(clearWinPrizeRunnable);
        }
        if (watchRewardLayout != null) {
            watchRewardLayout.removeCallbacks(hideRewardRunnable);
        }
        if (blindBoxDrawDialog != null && blindBoxDrawDialog.isShowing()) {
            blindBoxDrawDialog.dismiss();
        }
        if (barrageSettingController != null) {
            barrageSettingController.hide();
        }
        // Removes every pending callback and message on the shared handler.
        handler.removeCallbacksAndMessages(null);
        if (mountsEnterView != null) {
            mountsEnterView.destroy();
            mountsEnterView.removeAllViews();
        }
        if (sbLayout != null) {
            sbLayout.cancelAnim();
        }
        if (giftRainLayout != null) {
            giftRainLayout.stopRain();
        }
        if (audioRecordButton != null) {
            audioRecordButton.release();
        }
        // Clears the app-wide gift and entry animation managers.
        GiftAnimManager.getInstance().clear();
        EnterAnimManager.getInstance().clear();
        clearRoomNotice();
        stopLotteryBanner();
        // Stops the lottery banner and releases the lottery manager.
        LotteryManager.getInstance().release();
        globalLayoutHelper.removeGlobalLayoutListener();
        updateInterceptGift(0);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Pairs with registerEventBus in onCreate.
        unregisterEventBus();
        super.onDetach();
    }
}
