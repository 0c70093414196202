/*
 * Builds the shared screen of a voice room: it inflates one layout, wires its buttons, four
 * chat-channel lists, gift panel, input bar and top-line banner, and forwards many listener
 * callbacks to dispatcher and helper classes. onViewCreated sets the order: status-bar margin,
 * initViews, the subclass's initRoomContent and initPresenter, then event-bus registration and the
 * quick-gift controller. initViews reads roomViewModel, and this class never assigns it, so it
 * must be set before that step. The selected channel lives in static fields that every instance
 * shares; onCreate resets them and switchChatChannel updates them.
 */
package com.zalveren.miaolive.ui.voiceroom.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.utils.LevelUtil;
import com.tg.base.util.SwitchConfigUtil;
import com.tg.base.util.ToastUtil;
import com.tg.base.model.Anchor;
import com.tg.base.view.CircleImageView;
import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.listener.ChatEventListener;
import com.zalveren.miaolive.listener.DialogListener;
import com.zalveren.miaolive.listener.GiftEventListener;
import com.zalveren.miaolive.listener.RoomEventListener;
import com.zalveren.miaolive.listener.RoomRefreshHelper;
import com.zalveren.miaolive.manager.SwitchManager;
import com.zalveren.miaolive.manager.ShareTaskManager;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.TopLineStruct;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.PlatformAccountBind;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter.GalleryAdapter;
import com.zalveren.miaolive.ui.fragment.GuideSequenceFragment;
import com.zalveren.miaolive.ui.fragment.SelectChatDF;
import com.zalveren.miaolive.ui.fragment.TopLinePublishDialog;
import com.zalveren.miaolive.ui.fragment.TopLineTransLateDialog;
import com.zalveren.miaolive.ui.fragment.TouristBindDialogFragment;
import com.zalveren.miaolive.ui.fragment.UserCardDF;
import com.zalveren.miaolive.ui.gift.GiftPanelView;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerListener;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerDispatcher;
import com.zalveren.miaolive.ui.multiplayervideo.mic.MicStateDispatcher;
import com.zalveren.miaolive.ui.multiplayervideo.mic.MicStateListener;
import com.zalveren.miaolive.ui.controller.BarrageController;
import com.zalveren.miaolive.ui.controller.BlindBoxController;
import com.zalveren.miaolive.ui.controller.PublicChatController;
import com.zalveren.miaolive.ui.controller.QuickGiftController;
import com.zalveren.miaolive.ui.controller.RoomActivityController;
import com.zalveren.miaolive.ui.controller.RoomUserController;
import com.zalveren.miaolive.ui.controller.TaskController;
import com.zalveren.miaolive.ui.controller.UserCardController;
import com.zalveren.miaolive.ui.controller.InputController;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.FireworkView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.MiaoGameWebView;
import com.zalveren.miaolive.ui.view.NewYearDoubleLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.RoundImageView;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.view.ShowMxGameMsgView;
import com.zalveren.miaolive.ui.view.audiorecord.AudioRecordButton;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.view.VoiceRoomSoftInputLayout;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.LinkOpener;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.PublicChatHelper;
import com.zalveren.miaolive.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含语音房中的一些公共属性及方法
 */
public abstract class BaseMainRoomFragment extends BaseFragment implements
        UserCardController.UserCardListener, RoomEventListener, GiftChannelLayout.OnCurrentListener,
        ChatEventListener, GiftEventListener,
        View.OnClickListener, MicStateListener, MultiplayerListener, DialogListener, QuickSendGift.CountDownListener {

    /**
     * Static, so it is shared by every instance. resetGiftState puts it back to -1, which is the
     * only value this class writes.
     */
    public static int lastSelectedIndex = -1;

    /**
     * Channel numbers used throughout: 0 room, 1 place, 2 world, 3 all, matching the indexes of
     * channelMessageLists and the mapping in onChannelChecked.
     */
    public static int currentChannel;                  // 当前频道
    /**
     * Never holds 3, because switchChatChannel copies a channel here only when it is not the
     * combined "all" view.
     */
    public static int lastChannel;                     // 最后频道
    public boolean micOpen = false;

    // 视图控件
    protected View rootView;                           // 根视图
    protected RoomViewModel roomViewModel;             // 房间数据模型
    protected PublicChatController publicChatController;  // 公聊控制器
    protected InputController inputController;      // 输入控制器
    protected TaskController taskController;           // 任务控制器
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    protected Handler handler = new Handler();
    protected ConstraintLayout anchorInfoLayout;       // 主播信息布局
    protected ConstraintLayout playLayout;
    protected ConstraintLayout bottomButtonLayout;     // 底部按钮视图
    protected LinearLayout chatTopLayout;
    protected LinearLayout roomInfoLayout;
    protected RelativeLayout chatRoomLayout;
    protected Firework firework;                       // 烟花对象
    protected ImageView upMicButton;                  // 上麦按钮
    protected FrameLayout bottomLayout;                // 底部布局
    protected RoomActivity roomActivity;               // 直播间Activity
    protected ImageView myTaskButton;                  // 我的任务按钮
    protected ImageView voiceButton;                   // 语音按钮
    protected TextView vipOnlineText;                  // 在线人数文本
    protected GalleryAdapter galleryAdapter;          // 房间用户适配器
    protected FrameLayout guardSeatLayout;            // 守护席位
    protected CircleImageView guardHeadImage;          // 守护者头像
    protected GiftControlLayout giftControlLayout;        // 礼物控制布局
    protected GiftChannelLayout giftChannelLayout;        // 礼物频道布局
    protected GiftRainLayout giftRainLayout;          // 礼物雨布局
    protected QuickGiftController quickGiftController;      // 快速礼物控制器
    protected ImageView giftButton;                    // 礼物按钮
    protected GiftPanelView giftPanelView;              // 礼物面板
    protected FireworkView fireworkView;               // 烟花视图
    protected PhotoView giftContinuityImage;      // 连击图片视图
    /**
     * Indexed by channel number, so entry 3 is the combined list even though it is assigned first
     * in initViews.
     */
    private RecyclerView[] channelMessageLists;        // 频道消息列表数组
    private RecyclerView allMessageList;               // 全部消息列表
    private RecyclerView placeMessageList;             // 同城消息列表
    private RecyclerView worldMessageList;             // 世界消息列表
    protected ShowMxGameMsgView mxGameMsgView;          // 游戏消息视图
    /**
     * Raised by selectChannelButton and consumed by switchChatChannel, so that a channel change
     * started by the input controller is not reported back to it.
     */
    private boolean suppressChannelChange = false;     // 抑制频道变化
    /**
     * Keyed by channel number; a true entry means that channel's hint chat was already added.
     * initRoomData clears it so the hints can appear again.
     */
    private Map<Integer, Boolean> channelHintShown = new HashMap<>();  // 频道提示显示状态
    protected TextView unreadMessageText;          // 未读消息文本
    private RoundImageView topLineHeadImage;
    private TextView topLineText;
    protected TextView giftContinuityText;
    private RelativeLayout topLineLayout;
    protected GuideSequenceFragment guideFragment;
    /**
     * Stays 0 until onGuardListLoaded finds at least one guard, and is reset to 0 each time
     * initRoomData reloads the list.
     */
    protected int guardUserIdx = 0;
    protected BlindBoxController blindBoxController;
    protected ImageView blindBoxButton;

    /**
     * Holds the merged banner state; updateTopLine either replaces it or patches one field, and
     * the dialogs and the head-click handler read it.
     */
    private TopLineStruct topLine;
    protected ShowMountsEnterView mountsEnterView;
    protected LinearLayout onlineVipLayout;
    protected ImageView privateTalkButton;
    protected RecyclerView publicMessageList;
    protected ImageView propRemindImage;
    protected ConstraintLayout publicChannelLayout;
    protected ImageView publicTalkButton;
    protected RoomUserController roomUserController;
    protected LottieAnimationView gameLottieView;
    protected PhotoView interceptGiftTipView;
    protected LinearLayout roomPublicLayout;
    protected ImageView fansGroupButton;
    private RadioGroup channelRadioGroup;
    private RadioButton roomChannelButton;
    private RadioButton placeChannelButton;
    private RadioButton worldChannelButton;
    private ImageView placeDotImage;
    private ImageView worldDotImage;
    protected BarrageController barrageController;
    protected UserCardDF userCardDialog;            // 用户信息对话框
    protected RecyclerView roomUserList;                  // 房间用户列表
    protected ShareBottomDialogFragment shareDialog;
    private ImageView shareRemindImage;
    protected ViewStub quickSendStub;
    protected UserCardController userCardController;
    protected TextView followButton;
    /**
     * Passed to SelectChatDF as the user to preselect; this class never changes it.
     */
    protected int currentUserIdx;
    protected RoomUser selectedRoomUser;          // 被@的用户
    protected UpMicManagerVoiceDialog upMicManagerDialog;
    protected RelativeLayout chatListLayout;
    protected NewYearDoubleLayout newYearDoubleLayout;
    protected View headerLayout;
    protected CircleImageView playerHeadImage;
    protected TextView nicknameText;
    protected TextView upMicNumText;
    protected ImageView upMicRemindImage;

    protected View inputLayout;
    protected TextView transferText;
    protected MiaoGameWebView gameWebView;
    protected int pendingChannel;
    protected SbLayout sbLayout;
    protected VoiceRoomSoftInputLayout softInputLayout;
    protected int giftChannelPosition;
    protected boolean roomOpened;
    protected TextView followCountText;

    /**
     * Called after initViews, so every view and controller found there already exists when a
     * subclass builds its own content.
     */
    protected abstract void initRoomContent();

    /**
     * Runs after initRoomContent and before the fragment registers on the event bus, so events
     * cannot arrive before the presenter exists.
     */
    protected abstract void initPresenter();
    protected RelativeLayout linearTopLayout;

    /**
     * Only a user for whom isManagerVoiceNoSuper is true sees the pending mic count.
     */
    public void updateUpMicNumVisibility() {
        if (User.get().isManagerVoiceNoSuper()) {
            upMicNumText.setVisibility(View.VISIBLE);
        } else {
            upMicNumText.setVisibility(View.GONE);
        }
    }
    /**
     * The mic button and the mic count are shown in opposite cases: such a manager gets the count,
     * any other user gets the button.
     */
    public void updateManagerView() {
        if (User.get().isManagerVoiceNoSuper()) {
            upMicButton.setVisibility(View.GONE);
        } else {
            upMicButton.setVisibility(View.VISIBLE);
        }

        updateUpMicNumVisibility();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in initViews because initViews binds and refreshes it, and
        // onCreate always runs first.
        taskController = new TaskController(getActivity());
        // The cast throws ClassCastException if the host activity is not a RoomActivity.
        roomActivity = (RoomActivity) getActivity();
        // Resets the static channel state, which would otherwise keep the channel chosen in a
        // previous room.
        currentChannel = 0;
        lastChannel = 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; every later
        // findViewById goes through this root.
        rootView = inflater.inflate(R.layout.fragment_voice_room, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens at the end of onViewCreated; the check keeps unregister from
        // running when it never did.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // Removes the listener that initViews added with addGlobalLayoutListener, so keyboard
        // events stop reaching onMultiplayerEvent once the view is gone.
        softInputLayout.removeGlobalLayoutListener();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first so the top bar already has its margin when the other views are found and set
        // up.
        applyStatusBarMargin();
        initViews();
        initRoomContent();
        initPresenter();
        // Registered only after views, room content and presenter exist, so subscriber methods
        // never meet half-built state.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Built last because it needs quickSendStub, which initViews finds.
        quickGiftController = new QuickGiftController(this, getActivity(), roomViewModel, quickSendStub);

    }

    /**
     * Adds the status-bar height to whatever top margin the layout gave the top bar. For example,
     * a margin of 8px and a bar of 72px give 80px. Because it adds rather than sets, it must run
     * once per inflated view, which onViewCreated ensures.
     */
    private void applyStatusBarMargin() {
        linearTopLayout = rootView.findViewById(R.id.linearLayout_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            //获取top的LayoutParams
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) linearTopLayout.getLayoutParams();
            //状态栏的高度+原先的margin
            lp.topMargin += statusBarHeight;
            linearTopLayout.setLayoutParams(lp);
        }
    }

    /**
     * Finds and wires every shared view and builds the controllers. It reads roomViewModel from
     * the first controller on, so the model must be ready first. Subclasses that override it need
     * to call it, because the private lists, radio buttons and dots are only set here.
     */
    protected void initViews() {
        ImageView closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        ImageView voiceMoreButton = rootView.findViewById(R.id.iv_voice_more);

        topLineLayout = rootView.findViewById(R.id.rl_chat_channel_head_msg);
        // Tapping the banner opens the translate dialog, while tapping the head inside it opens
        // the sender's user card through onTopLineHeadClick.
        topLineLayout.setOnClickListener(this::onTopLineTransLateClick);
        topLineHeadImage = rootView.findViewById(R.id.iv_chat_channel_head_msg_head);
        topLineHeadImage.setOnClickListener(this::onTopLineHeadClick);
        topLineText = rootView.findViewById(R.id.iv_chat_channel_head_msg_txt);
        newYearDoubleLayout = rootView.findViewById(R.id.new_year_layout);
        shareRemindImage = rootView.findViewById(R.id.iv_share_remind);
        voiceMoreButton.setOnClickListener(this);
        headerLayout = rootView.findViewById(R.id.linearLayout_top);
        anchorInfoLayout = rootView.findViewById(R.id.rl_anchor_info);
        anchorInfoLayout.setOnClickListener(this);

        playerHeadImage = rootView.findViewById(R.id.iv_player_head);
        nicknameText = rootView.findViewById(R.id.tv_nickname);
        nicknameText.setSelected(true);
        playerHeadImage.setOnClickListener(this);

        softInputLayout = rootView.findViewById(R.id.soft_inputLayout);

        transferText = rootView.findViewById(R.id.tv_transfer);
        playLayout = rootView.findViewById(R.id.rl_play);

        giftPanelView = rootView.findViewById(R.id.gift_panel);
        giftButton = rootView.findViewById(R.id.iv_gift);
        giftButton.setOnClickListener(this);
        giftPanelView.setOnGiftListener(this);
        quickSendStub = rootView.findViewById(R.id.vs_quick_send_gift);
        upMicButton = rootView.findViewById(R.id.iv_up_room);
        upMicButton.setOnClickListener(this);
        roomUserList = rootView.findViewById(R.id.recycler_room_user);
        // The controller shares the model's user list rather than a copy taken here, and its
        // adapter is kept as galleryAdapter for subclasses.
        roomUserController = new RoomUserController(getActivity(), roomUserList, roomViewModel.getRoomUserList());
        galleryAdapter = roomUserController.getAdapter();
        followButton = rootView.findViewById(R.id.tv_follow);
        followButton.setOnClickListener(this);
        chatTopLayout = rootView.findViewById(R.id.ll_chat_top);
        chatTopLayout.setOnClickListener(this);


        onlineVipLayout = rootView.findViewById(R.id.ll_online_vip);
        onlineVipLayout.setOnClickListener(this);
        vipOnlineText = rootView.findViewById(R.id.tv_online_num);
        chatListLayout = rootView.findViewById(R.id.recycler_message_layout);
        publicMessageList = rootView.findViewById(R.id.recycler_message);
        allMessageList = rootView.findViewById(R.id.recycler_message_all);
        placeMessageList = rootView.findViewById(R.id.recycler_message_place);
        worldMessageList = rootView.findViewById(R.id.recycler_message_world);
        // The four lists stack in one container; switchChatChannel shows exactly one of them by
        // index.
        channelMessageLists = new RecyclerView[4];
        channelMessageLists[3] = allMessageList;
        channelMessageLists[0] = publicMessageList;
        channelMessageLists[1] = placeMessageList;
        channelMessageLists[2] = worldMessageList;
        unreadMessageText = rootView.findViewById(R.id.unread_message);
        // The controller gets every channel list plus the unread label; only the room list's data
        // is passed directly, the others it reaches through roomViewModel.
        publicChatController = new PublicChatController(
                getActivity(),
                publicMessageList,
                allMessageList,
                placeMessageList,
                worldMessageList,
                unreadMessageText,
                roomViewModel.getPublicChatList(),
                roomViewModel
        );
        unreadMessageText.setOnClickListener(this);
        // Item clicks arrive with a position in the visible list; onChatItemClick resolves it
        // against the matching channel list in the model.
        publicChatController.setOnItemClickListener(this::onChatChannelItemSelected);
        publicTalkButton = rootView.findViewById(R.id.iv_public_talk);
        publicTalkButton.setOnClickListener(this);
        bottomButtonLayout = rootView.findViewById(R.id.rl_bottom_button);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        inputLayout = rootView.findViewById(R.id.vs_input);
        inputController = new InputController(roomViewModel);
        inputController.init(getActivity(), inputLayout, softInputLayout, transferText);
        // Quick phrases picked in the soft-input layout are sent as chat through the input
        // controller.
        softInputLayout.setFasterMsgInterface(this::sendFasterMsg);
        // The keyboard's rise and fall reach the room as 33 (with its height) and 34.
        softInputLayout.addGlobalLayoutListener(this::onMultiplayerEvent);

        privateTalkButton = rootView.findViewById(R.id.iv_private_talk);
        privateTalkButton.setOnClickListener(this);
        // getView() already returns the inflated root at this point, so the user-card controller
        // is created now rather than on first use.
        ensureUserCardController();

        giftControlLayout = rootView.findViewById(R.id.rl_gift_container);
        giftControlLayout.setOnCurrentListener(this);
        myTaskButton = rootView.findViewById(R.id.iv_my_task);
        myTaskButton.setOnClickListener(this);
        // The task button is bound before refresh so the refreshed state has a view to update.
        taskController.bindView(myTaskButton);
        taskController.refresh();

        followCountText = rootView.findViewById(R.id.tv_followCount);
        voiceButton = rootView.findViewById(R.id.voice_btn);
        voiceButton.setOnClickListener(this);
        upMicNumText = rootView.findViewById(R.id.up_list_num);
        upMicRemindImage = rootView.findViewById(R.id.iv_upmic_remind);
        upMicNumText.setOnClickListener(this);

        roomPublicLayout = rootView.findViewById(R.id.ll_room_public);
        roomPublicLayout.setOnClickListener(this);
        fansGroupButton = rootView.findViewById(R.id.iv_fans_group);
        fansGroupButton.setOnClickListener(this);
        ViewStub barrageControlStub = rootView.findViewById(R.id.vs_barrage_control_layout);
        barrageController = new BarrageController(getActivity(), this, barrageControlStub, roomViewModel);
        // The barrage controller can ask for the blind-box dialog, and the blind-box controller
        // closes the gift panel when it hides.
        barrageController.setOnBlindBoxListener(this::showBlindBoxDialog);
        propRemindImage = rootView.findViewById(R.id.iv_prop_remind);
        blindBoxButton = rootView.findViewById(R.id.iv_blind_box);
        blindBoxController = new BlindBoxController(requireActivity(), blindBoxButton);
        blindBoxController.setOnHideListener(this::hideGiftPanel);
        ViewStub gameMsgStub = rootView.findViewById(R.id.vs_mx_game_msg);
        // Inflated eagerly, so mxGameMsgView is never null after initViews.
        mxGameMsgView = (ShowMxGameMsgView) gameMsgStub.inflate();
        ImageView gameIconButton = rootView.findViewById(R.id.iv_game_person);
        // The game page is preloaded only when the switch config exists and its name is "1"; the
        // click listener is set either way.
        BaseConfig config = SwitchManager.getInstance().getConfig(SwitchId.GAME_MIAO_FUN);
        String h5Url = SwitchManager.getInstance().getUrl(SwitchId.GAME_MIAO_FUN);
        if (config != null && "1".equals(config.getName())) {
            SwitchConfigUtil.preload(h5Url);
        }
        gameIconButton.setOnClickListener(this);
        gameLottieView = rootView.findViewById(R.id.lottie_game);
        // Shown only when the build is not restricted and supports games; otherwise the layout's own
        // visibility stays.
        if (!AppUtil.isRestricted() && AppUtil.isGameSupported()) {
            gameLottieView.setVisibility(View.VISIBLE);
        }
        gameLottieView.setOnClickListener(this);
        guardSeatLayout = rootView.findViewById(R.id.fl_guard_seat);
        guardHeadImage = rootView.findViewById(R.id.guard_user_head);
        guardSeatLayout.setOnClickListener(this);

        giftContinuityImage = rootView.findViewById(R.id.iv_gift_continuity);
        giftContinuityText = rootView.findViewById(R.id.tv_gift_continuity);
        interceptGiftTipView = rootView.findViewById(R.id.pv_intercept_gift);
        interceptGiftTipView.setOnClickListener(this);
        placeDotImage = rootView.findViewById(R.id.iv_dot_place);
        worldDotImage = rootView.findViewById(R.id.iv_dot_world);
        // Hands the unread dots to the chat controller; switchChatChannel hides them again when
        // their channel is opened.
        publicChatController.setChannelDots(placeDotImage, worldDotImage);
        publicChannelLayout = rootView.findViewById(R.id.rl_public_message_channel);
        channelRadioGroup = rootView.findViewById(R.id.rg_public_message_channel);
        roomChannelButton = rootView.findViewById(R.id.rb_chat_channel_room);
        placeChannelButton = rootView.findViewById(R.id.rb_chat_channel_place);
        worldChannelButton = rootView.findViewById(R.id.rb_chat_channel_world);
        // Radio-button changes drive switchChatChannel; channel choices made inside the input bar
        // come back through selectChannelButton, which moves the radio buttons.
        channelRadioGroup.setOnCheckedChangeListener(this::onChannelChecked);
        inputController.setOnChannelSelectListener(this::selectChannelButton);

        setDateText();
        playerHeadImage.setImage(roomViewModel.getRoomPic());
        // Observed with the view lifecycle, so updates stop after onDestroyView and restart on a
        // new view.
        roomViewModel.getRoomNameLiveData().observe(getViewLifecycleOwner(), this::setRoomName);
        setUserIdxText(roomViewModel.getRoomId());
        updateShareRemind();
        initActivityStub();
        // Last, so the helper is bound only after the chat controller exists.
        PublicChatHelper.INSTANCE.bind(roomViewModel, publicChatController);
    }

    /**
     * Maps each radio button to its channel number; an unknown id changes nothing.
     */
    private void onChannelChecked(RadioGroup radioGroup, int id) {
        if (id == R.id.rb_chat_channel_all) {
            switchChatChannel(3);
        } else if (id == R.id.rb_chat_channel_room) {
            switchChatChannel(0);
        } else if (id == R.id.rb_chat_channel_place) {
            switchChatChannel(1);
        } else if (id == R.id.rb_chat_channel_world) {
            switchChatChannel(2);
        }
    }

    /**
     * Only channels 0 to 2 have buttons here. The flag is raised before the button changes, so
     * switchChatChannel sees it when the check listener fires, and lowered after, when none fired.
     */
    private void selectChannelButton(int channel) {
        suppressChannelChange = true;
        // Channel 3 and any other value check no button, so no listener fires and the flag is just
        // lowered again. Re-checking an already checked button fires nothing either.
        if (channel == 0) {
            roomChannelButton.setChecked(true);
        } else if (channel == 1) {
            placeChannelButton.setChecked(true);
        } else if (channel == 2) {
            worldChannelButton.setChecked(true);
        }
        suppressChannelChange = false;
    }

    private void setRoomName(String roomName) {
        nicknameText.setText(roomName);
    }

    private void setUserIdxText(int roomId) {
        TextView userIdxText = rootView.findViewById(R.id.tv_userIdx);
        // The room id fills the format string's argument.
        userIdxText.setText(getString(R.string.cat_idx, roomId));
    }

    private void setDateText() {
        TextView dateText = rootView.findViewById(R.id.tv_date);
        // Formats today's date as year, month and day separated by dots, once when the view is
        // built; it does not update while the room stays open.
        dateText.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis())));
        dateText.setOnClickListener(this);
    }

    /**
     * Only the position is used; the clicked view and item are ignored.
     */
    private void onChatChannelItemSelected(ViewGroup parent, View view, Object item, int position) {
        onChatItemClick(position);
    }

    private void sendFasterMsg(String faster) {
        inputController.sendQuickMsg(faster);
    }

    /**
     * Shows the list whose index matches the channel and hides the rest. Example: checking "all"
     * gives 3, so only allMessageList stays visible, both dots clear, the hint is added once,
     * currentChannel becomes 3, lastChannel keeps its value, and the input bar is not told because
     * 3 is not a channel it sends to.
     */
    private void switchChatChannel(int channel) {
        for (int i = 0; i < channelMessageLists.length; i++) {
            channelMessageLists[i].setVisibility(i == channel ? View.VISIBLE : View.GONE);
        }
        // "All" also clears the place and world dots, since it shows their messages too.
        if ((channel == 1 || channel == 3) && placeDotImage.getVisibility() == View.VISIBLE) {
            placeDotImage.setVisibility(View.GONE);
        }
        if ((channel == 2 || channel == 3) && worldDotImage.getVisibility() == View.VISIBLE) {
            worldDotImage.setVisibility(View.GONE);
        }
        addChannelHintChat(channel);
        currentChannel = channel;
        if (channel != 3) {
            lastChannel = channel;
        }
        publicChatController.switchChannel(channel);
        // When the change came from selectChannelButton, the flag is consumed here and the input
        // controller, which started the change, is not called back.
        if (suppressChannelChange) {
            suppressChannelChange = false;
        } else if (channel != 3) {
            inputController.onChannelChanged(channel);
        }
    }

    /**
     * Position indexes the visible list, so the list chosen must follow currentChannel; any value
     * other than 1, 2 or 3 falls back to the room list.
     */
    private void onChatItemClick(int position) {
        Chat chat;
        if (currentChannel == 1) {
            chat = roomViewModel.getPublicChatPlace().get(position);
        } else if (currentChannel == 2) {
            chat = roomViewModel.getPublicChatWorld().get(position);
        } else if (currentChannel == 3) {
            chat = roomViewModel.getPublicChatAll().get(position);
        } else {
            chat = roomViewModel.getPublicChatList().get(position);
        }
        // A chat of type 297, the type the place-channel hint also uses, is ignored when LevelUtil
        // reports the user's level as too low.
        if (chat.getType() == 297 && !LevelUtil.isLevelEnough(User.get().getLevel())) {
            return;
        }
        if (chat.getType() == 281) {
            // Type 281 asks the socket for a result using the chat's packet index; nothing else
            // happens locally.
            BaseSocket.getInstance().getRedPackageResult(chat.getRedPacketIndex());
        } else if (chat.getType() == 274) {
            String url = chat.getLinkUrl();
            int roomId = chat.getRoomId();
            if (!TextUtils.isEmpty(url)) {
                LinkOpener.open(getContext(), url);
            } else if (roomId != 0) {
                // No jump while the model reports a live broadcast, and none to the room already
                // being watched; each case shows a toast instead.
                if (roomViewModel.isLive()) {
                    ToastUtil.show(R.string.live_no_skip);
                    return;
                }
                Anchor live = roomViewModel.getAnchor();
                if (roomId == live.getRoomId()) {
                    ToastUtil.show(R.string.live_already_in);
                    return;
                }
                // The switch runs only on the positive button; it posts an EventChangeRoom built
                // from the chat's room, server and user ids for a subscriber to handle.
                showRoomConfirm(getString(R.string.transport_msg, chat.getNickname()), (dialog, which) -> {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    Anchor anchor = new Anchor();
                    anchor.setRoomId(roomId);
                    anchor.setServerId(chat.getServerId());
                    anchor.setUserIdx(chat.getUserIdx());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventChangeRoom(anchor));
                });
            }
        } else {
            // A from-user id of 0 means the chat has no sender to act on.
            if (chat.getFromUserIdx() == 0) {
                return;
            }
            // A hidden bottom bar means the input bar is open, as showInputView does that. Tapping
            // a message then @-mentions its sender instead of opening the user card.
            if (bottomButtonLayout.getVisibility() == View.GONE) {
                RoomUser roomUser = roomViewModel.findRoomUserById(chat.getFromUserIdx());

                if (roomUser == null) {
                    ToastUtil.showText(getResources().getString(R.string.user_leave));
                } else {

                    AudioRecordButton recordButton = inputLayout.findViewById(R.id.record_button);
                    AtEditText editText = inputLayout.findViewById(R.id.edit_input);
                    // Each input view is checked for null before use, and the record button is
                    // hidden so the text field can take the mention.
                    if (recordButton != null) {
                        recordButton.setVisibility(View.GONE);
                    }
                    if (editText != null) {
                        editText.setVisibility(View.VISIBLE);
                        editText.setText("");
                        editText.requestFocus();
                        editText.at(roomUser);
                    }
                    selectedRoomUser = roomUser;
                }
            } else {
                showUserInfo(chat.getFromUserIdx());
            }
        }
    }

    /**
     * Adds a one-off hint chat the first time a channel is opened, until initRoomData clears the
     * record. Example: opening "world" first gives a type 304 hint; opening it again adds nothing.
     */
    private void addChannelHintChat(int channel) {
        // The room channel never gets a hint.
        if (channel == 0) return;
        Boolean shown = channelHintShown.get(channel);
        if (null == channelHintShown || null != shown && shown) {
            return;
        }
        Chat chat = new Chat();
        chat.setItemChanged(false);
        if (channel == 1) {
            chat.setContent("匿名发言的频道哦~");
            chat.setType(297);
        } else if (channel == 2) {
            chat.setContent("所有语音房间都能看到哦~");
            chat.setType(304);
        } else if (channel == 3) {
            chat.setType(306);
            chat.setContent("汇集房间，江湖，世界全部发言哦~");
        }
        chat.setIsSingleChannel(true);
        // The chat reaches the controller only when the model accepted it.
        if (roomViewModel.addChat(chat)) {
            if (publicChatController != null) {
                publicChatController.addChatMessage(chat);
            }
        }
        // Marked as shown even when the model rejected the chat, so no second attempt is made.
        channelHintShown.put(channel, true);
    }
    void showAnchorCard() {
        ensureUserCardController();
        // When the watched anchor is the current user, null is passed instead of a looked-up room
        // user.
        RoomUser curUser = roomViewModel.getWatchAnchorId() != User.get().getIdx() ? roomViewModel.findRoomUserById(roomViewModel.getWatchAnchorId()) : null;
        userCardController.showAnchorPopup(curUser, false);
    }
    void showRoomUserCard(RoomUser roomUser, int pos) {
        ensureUserCardController();
        // Returns while a card is already open, so cards never stack.
        if (userCardController.getCurrentPopup() != null) {
            return;
        }
        userCardController.showUserPopup(roomUser, pos);
    }
    /**
     * Returns without creating anything while there is no view, since the controller needs it;
     * after the first call it reuses the same controller.
     */
    private void ensureUserCardController() {
        if (getView() == null) return;
        if (userCardController != null) return;
        userCardController = new UserCardController(2, getView(), getActivity(), getChildFragmentManager(), this);
    }



    private void initActivityStub() {
        ViewStub roomActivityStub = rootView.findViewById(R.id.room_act_new);
        // The controller is not stored; init wires it to the stub and model.
        new RoomActivityController(roomActivityStub, roomViewModel, requireActivity(), false).init();
    }

    /**
     * This and the delegating methods below only call the interface defaults; overriding them is
     * where subclasses change behaviour.
     */
    @Override
    public void showUserInfo(int userIdx) {
        UserCardController.UserCardListener.super.showUserInfo(userIdx);
    }

    @Override
    public void onRoomSwitchOverlay() {
        MicStateListener.super.onRoomSwitchOverlay();
    }

    @Override
    public void onMicStateChanged(boolean state) {
        MicStateListener.super.onMicStateChanged(state);
    }

    @Override
    public void onMicUpdate() {
        MicStateListener.super.onMicUpdate();
    }

    @Override
    public void onMicListChanged(List list) {
        // Passes this fragment so the dispatcher can update it from the new mic list.
        MicStateDispatcher.onMicListChanged(this, list);
    }

    /**
     * Hiding the bottom bar is what onChatItemClick reads as "input open", and the model flag
     * tracks the same state.
     */
    private void showInputView() {
        bottomButtonLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        roomViewModel.setTalkInput(true);
        inputController.onInputShow();
    }


    public void showBlindBoxDialog() {

    }

    /** The buttons every room has: close, public chat and the owner's card. */
    @Override
    public void onClick(View view) {
        // The fast-click guard covers every id, including those subclasses handle after calling
        // this.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        // Closes the room only while the fragment is still attached to an activity.
        if (id == R.id.iv_close && getActivity() != null) {
            getActivity().finish();
        } else if (id == R.id.iv_public_talk) {
            onPublicChatClick();
        } else if (id == R.id.rl_anchor_info) {
            showAnchorCard();
        }
    }

    @Override
    public void onMultiplayerEvent(int type, Object data) {
        // Also receives the keyboard events from softInputLayout, and hands each one to the
        // dispatcher with this fragment.
        MultiplayerDispatcher.onMultiplayerEvent(this, type, data);
    }

    public MiaoGameWebView getGameWebView() {
        return gameWebView;
    }

    void onPublicChatClick() {
        // Logs an analytics event before showing the input bar.
        MobclickAgent.onEvent(getActivity(), "room_publicChat_click");
        showInputView();
    }


    /**
     * Closes the input bar, gift panel and game page first, then returns early if a dialog found
     * under the class's simple name is still showing; otherwise it opens a new one.
     */
    protected void showSelectChatDialog() {
        hideInputLayout();
        hideGiftPanel();
        hideGameWebView();
        SelectChatDF selectUserDF = (SelectChatDF) getChildFragmentManager()
                .findFragmentByTag(SelectChatDF.class.getSimpleName());
        if (selectUserDF != null && selectUserDF.isShowing()) return;
        List<RoomUser> roomUsers = roomViewModel.getRoomUserList();
        selectUserDF = SelectChatDF.newInstance(roomViewModel, roomUsers, currentUserIdx, true);
        selectUserDF.setListener(this);
        selectUserDF.show(getChildFragmentManager());
    }

    @Override
    public void onRoomRefresh() {
        RoomRefreshHelper.onRoomRefresh(this);

    }

    /**
     * The reminder shows while shared count is below total. Example: 1 of 3 shows it, 3 of 3 hides
     * it, and no task hides it. An open share dialog is refreshed too.
     */
    void updateShareRemind() {
        ShareTask task = ShareTaskManager.getInstance().getShareTask();
        if (task != null && task.getSharedCount() < task.getTotalCount()) {
            shareRemindImage.setVisibility(View.VISIBLE);
        } else {
            shareRemindImage.setVisibility(View.GONE);
        }
        if (shareDialog != null) {
            shareDialog.refreshShareTask();
        }
    }

    /**
     * Clears the selected gift index and puts the gift container back at the default margin, since
     * -1 is not mode 4.
     */
    protected void resetGiftState() {
        lastSelectedIndex = -1;
        adjustGiftPanelMargin(-1);
    }

    /**
     * State is reset even when the panel is closed; true is returned only when a visible panel was
     * actually hidden.
     */
    boolean hideGiftPanel() {
        resetGiftState();
        if ((giftPanelView != null) && giftPanelView.getVisibility() == View.VISIBLE) {
            if (blindBoxController != null) blindBoxController.hide();
            giftPanelView.hide();
            roomViewModel.setGiftPanelShow(false);
            return true;
        }

        return false;
    }

    /**
     * Mode 4 raises the gift container to 110dp above the bottom; every other mode, including -1,
     * uses 20dp, converted to pixels.
     */
    protected void adjustGiftPanelMargin(int creditMode) {
        int bottomMargin;
        if (creditMode == 4) {
            bottomMargin = 110;
        } else {
            bottomMargin = 20;
        }
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) giftControlLayout.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtil.dp2px(bottomMargin);
        giftControlLayout.setLayoutParams(layoutParams);
    }

    protected void onGiftPanelBottomChanged(int creditMode) {
        adjustGiftPanelMargin(creditMode);
    }

    @Override
    public void onCloseRequest() {
        RoomEventListener.super.onCloseRequest();
    }

    @Override
    public void onPlayStart() {
        RoomEventListener.super.onPlayStart();
    }

    @Override
    public void onPlayStop() {
        RoomEventListener.super.onPlayStop();
    }

    @Override
    public void showRoomConfirm(String message, DialogInterface.OnClickListener listener) {
        DialogListener.super.showRoomConfirm(message, listener);
    }

    /**
     * The bottom bar returns first, then the keyboard closes. onInputHide runs only if the input
     * was still visible, which is checked before it is hidden.
     */
    void hideInputLayout() {
        bottomButtonLayout.setVisibility(View.VISIBLE);
        roomViewModel.setTalkInput(false);
        hideSoftKeyboard();
        if (publicChatController != null && inputLayout.getVisibility() == View.VISIBLE) {
            publicChatController.onInputHide();
        }
        inputLayout.setVisibility(View.GONE);
    }

    void hideSoftKeyboard() {
        softInputLayout.hideKeyBoardView();
    }

    /**
     * Returns whether a showing game page was hidden; false also covers a page never created.
     */
    public boolean hideGameWebView() {
        if (gameWebView != null && gameWebView.isShowing()) {
            gameWebView.hide();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called once room data is known. Guard-seat rooms swap the follow button for the guard seat
     * and load the guard list; results arrive on the main thread and are tied to this fragment
     * through RxLife. Clearing the hint record lets each channel hint appear again for the new
     * room.
     */
    protected void initRoomData() {
        if (roomViewModel.isRoomVoiceFive()) {
            followButton.setVisibility(View.GONE);
            guardSeatLayout.setVisibility(View.VISIBLE);
            guardUserIdx = 0;
            addDisposable(AccountApi.getGuardList(roomViewModel.getWatchAnchorId(), 3)
                    .to(RxLife.toMain(this))
                    .subscribe(this::onGuardListLoaded, this::handleGuardListError));
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        roomViewModel.getRoomFollowInfo().observe(getViewLifecycleOwner(), this::onRoomFollowInfoChanged);
        if (null != channelHintShown) {
            channelHintShown.clear();
        }
    }

    /**
     * An empty or missing result shows the default guard head; otherwise the first entry's id and
     * picture are used.
     */
    private void onGuardListLoaded(GuardListInfo guardInfo) throws Throwable {
        if (guardInfo == null
                || guardInfo.getResult() == null
                || guardInfo.getResult().size() <= 0) {
            guardHeadImage.setImageResource(R.drawable.guard_head_default);
            return;
        }
        guardUserIdx = guardInfo.getResult().get(0).getUseridx();
        guardHeadImage.setImage(guardInfo.getResult().get(0).getSmallpic());
    }

    /**
     * Only an error whose message is exactly "106" resets the guard head; any other error leaves
     * it unchanged.
     */
    private boolean onGuardListError(Throwable throwable) throws Exception {
        if ("106".equals(throwable.getLocalizedMessage())) {
            guardHeadImage.setImageResource(R.drawable.guard_head_default);
        }

        return false;
    }

    private void onRoomFollowInfoChanged(ChatRoomFollowInfo followInfo) {
        if (!roomViewModel.isRoomVoiceFive()) {
            // Only rooms without a guard seat toggle the follow button: followState 1 hides it,
            // any other value shows it.
            followButton.setVisibility(followInfo.followState == 1 ? View.GONE : View.VISIBLE);
        }
        // Picture and name are copied only when present, so a partial update keeps the previous
        // values.
        if (followInfo.getRoomPic() != null) {
            roomViewModel.setRoomPic(followInfo.getRoomPic());
            playerHeadImage.setImage(followInfo.getRoomPic());
        }
        if (followInfo.getRoomName() != null) {
            roomViewModel.setRoomName(followInfo.getRoomName());
        }
        // Updates the anchor id that showAnchorCard looks up.
        roomViewModel.setWatchAnchorId(followInfo.getUseridx());
    }

    private void onTopLineTransLateClick(View view) {
        showTopLineTransLateDialog();
    }

    private void onTopLineContentClick(View view) {
        showTopLinePublishDialog();
    }

    private void onTopLineHeadClick(View view) {
        // Relies on topLine being set, which holds when the banner is visible because only
        // updateTopLine shows it.
        showUserInfo(topLine.getFromidx());
    }

    private void onTopLineNoticeClick(View view) {
        showTopLinePublishDialog();
    }

    private void showTopLineTransLateDialog() {
        // The translate dialog can open the publish dialog through this callback; it gets the
        // current banner data and the room id.
        TopLineTransLateDialog dialog = new TopLineTransLateDialog(this::showTopLinePublishDialog);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topLineData", topLine);
        bundle.putInt("roomId", roomViewModel.getRoomId());
        dialog.setArguments(bundle);
        dialog.show(getParentFragmentManager());
    }

    private void showTopLinePublishDialog() {
        TopLinePublishDialog dialog = new TopLinePublishDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("topLineData", topLine);
        dialog.setArguments(bundle);
        dialog.show(getParentFragmentManager());
        // The keyboard is hidden after the dialog is shown.
        hideSoftKeyboard();
    }

    /**
     * A struct with room id, sender, content and photo all present replaces the banner. Otherwise
     * chat types 3, 2 and 1 patch next cost, hidden flag and open flag, or become the banner when
     * none exists, and anything else, including null, replaces it. Example: an open banner gets
     * type 2 with isHide 1, so the layout hides and the input bar shows the entry with the notice
     * handler.
     */
    public void updateTopLine(TopLineStruct topLineStruct) {
        // 完整的头条数据直接替换，否则只更新对应的字段
        if (topLineStruct != null
                && topLineStruct.getRoomId() != 0
                && topLineStruct.getFromidx() != 0
                && topLineStruct.getFromidx() != 0
                && topLineStruct.getContent() != null
                && topLineStruct.getSzPhoto() != null
                && topLineStruct.getContent().length() > 0
                && topLineStruct.getSzPhoto().length() > 0) {
            topLine = topLineStruct;
        } else if (topLineStruct != null && topLineStruct.getChatType() == 3) {
            if (topLine != null) {
                topLine.setNextCost(topLineStruct.getNextCost());
            } else {
                topLine = topLineStruct;
            }
        } else if (topLineStruct != null && topLineStruct.getChatType() == 2) {
            if (topLine != null) {
                topLine.setIsHide(topLineStruct.getIsHide());
            } else {
                topLine = topLineStruct;
            }
        } else if (topLineStruct != null && topLineStruct.getChatType() == 1) {
            if (topLine != null) {
                topLine.setIsOpen(topLineStruct.getIsOpen());
            } else {
                topLine = topLineStruct;
            }
        } else {
            topLine = topLineStruct;
        }
        // A closed or missing banner hides both the layout and the input-bar entry; an open one
        // always keeps the entry, and shows the layout only when not hidden and with a sender and
        // content.
        if (topLine != null && topLine.getIsOpen() != 0) {
            if (topLine.getIsHide() == 1) {
                topLineLayout.setVisibility(View.GONE);
                inputController.setTopLineEntry(true, this::onTopLineNoticeClick);
            } else {
                if (topLine.getFromidx() != 0
                        && topLine.getContent() != null
                        && topLine.getContent().length() != 0) {
                    topLineLayout.setVisibility(View.VISIBLE);
                    topLineHeadImage.setImage(topLine.getSzPhoto());
                    topLineText.setText(topLine.getContent());
                } else {
                    topLineLayout.setVisibility(View.GONE);
                }
                inputController.setTopLineEntry(true, this::onTopLineContentClick);
            }
        } else {
            topLineLayout.setVisibility(View.GONE);
            inputController.setTopLineEntry(false, null);
        }
    }

    /**
     * The bind tip applies only to users without a bound phone when the build does not exempt them.
     */
    boolean needBindPhone() {
        return !User.get().isBindPhone() && !AppUtil.isBindPhoneExempt();
    }
    public void showTouristBindDialog() {
        if (getActivity() == null) {
            return;
        }
        // Added through the activity's fragment manager with commitAllowingStateLoss, so it does
        // not throw if the activity state was already saved.
        TouristBindDialogFragment bindDialogFragment = new TouristBindDialogFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flagRoom", true);
        bindDialogFragment.setArguments(bundle);
        fragmentTransaction.add(bindDialogFragment, TouristBindDialogFragment.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
        // Tapping bind posts a PlatformAccountBind event for subscribers to handle.
        bindDialogFragment.setOnBindClickListener(v -> org.greenrobot.eventbus.EventBus.getDefault().post(new PlatformAccountBind()));
    }

    /**
     * Lets the checked-exception error handler be used as an Rx error callback; any throwable it
     * raises is rethrown unchanged through sneakyThrow.
     */
    public boolean handleGuardListError(Throwable throwable) {
        try {
            return onGuardListError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint("RtlHardcoded")
    public void showVoiceGuide() {
        if (getActivity() == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Shown at most once per install, because of the stored flag, and only once per fragment,
        // because of guideFragment.
        if (!PrefsUtil.getBoolean("sp_voice_guide", false) && guideFragment == null) {
            ArrayList<View> views = new ArrayList<>();
            ArrayList<View> anchorViews = new ArrayList<>();
            views.add(View.inflate(requireContext(), R.layout.view_voice_guide1, null));
            views.add(View.inflate(requireContext(), R.layout.view_voice_guide2, null));
            views.add(View.inflate(requireContext(), R.layout.view_voice_guide3, null));
            // Anchors pair with guide pages by index, so both lists must grow in step.
            anchorViews.add(upMicButton);
            anchorViews.add(publicTalkButton);
            anchorViews.add(giftButton);

            // The two game pages share the game animation as their anchor and are shown only once,
            // with their own flag cleared as soon as they are added.
            if (PrefsUtil.getBoolean("room_game_open_guide", true) && !AppUtil.isRestricted() && AppUtil.isGameSupported()) {
                views.add(View.inflate(requireContext(), R.layout.view_room_game_guide1, null));
                views.add(View.inflate(requireContext(), R.layout.view_room_game_guide2, null));

                anchorViews.add(gameLottieView);
                anchorViews.add(gameLottieView);
                PrefsUtil.putBoolean("room_game_open_guide", false);
            }
            guideFragment = new GuideSequenceFragment();
            guideFragment.setViewsWithAnchors(views, anchorViews);
            guideFragment.show(getParentFragmentManager());
            PrefsUtil.putBoolean("sp_voice_guide", true);
        }

    }

    // 将受检异常不经包装直接抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so nothing is checked at run time and the
        // original throwable is thrown as is; the return type only lets callers write "throw".
        throw (T) thrown;
    }
}
