/*
 * Abstract base of the live room's top overlay. onCreateView inflates fragment_top_layer and runs
 * initViews. initViews finds the shared views, routes the soft-input layout's global layout
 * callbacks into handleMessage, starts observing the room's game state and builds the cat house
 * controller. Subclasses supply the input views, the gift panel, the overlay reset, the anchor
 * info load and recharge, and override the empty hooks they need. The room's game page lives in
 * fl_room_game under its class-name tag, and the game state shows, hides, replaces or removes it.
 * roomViewModel is read here but never assigned, so it has to be set before initViews reaches
 * observeGameState.
 */
package com.zalveren.miaolive.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.tg.base.view.CircleImageView;
import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.base.DismissListener;
import com.zalveren.miaolive.manager.GameManager;
import com.zalveren.miaolive.model.DrawLotteryResultModel;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.TopLineStruct;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;
import com.zalveren.miaolive.ui.controller.BarrageSettingController;
import com.zalveren.miaolive.ui.controller.BlindBoxController;
import com.zalveren.miaolive.ui.controller.CatHouseController;
import com.zalveren.miaolive.ui.controller.InputController;
import com.zalveren.miaolive.ui.controller.QuickGiftController;
import com.zalveren.miaolive.ui.controller.RedPacketController;
import com.zalveren.miaolive.ui.controller.UserCardController;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.GuideSequenceFragment;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.fragment.LotteryRstDialogFragment;
import com.zalveren.miaolive.ui.fragment.TopLinePublishDialog;
import com.zalveren.miaolive.ui.fragment.drawlottery.LotteryManager;
import com.zalveren.miaolive.ui.fragment.seat.VipSeatDialogFragment;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.FullEnterView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.PublicMessageRecyclerView;
import com.zalveren.miaolive.ui.view.RoomBottomLayout;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.view.StickerConstrainLayout;
import com.zalveren.miaolive.ui.view.StickerEditConstrainLayout;
import com.zalveren.miaolive.ui.view.StickerUserShowConstrainLayout;
import com.zalveren.miaolive.ui.view.audiorecord.AudioRecordButton;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.view.VoiceRoomSoftInputLayout;
import com.zalveren.miaolive.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * Base of the live room's overlay (fragment_top_layer): the views, controllers and room state that
 * its layers share, and the panel and dialog helpers they call.
 */
public abstract class TopBaseFragment extends BaseFragment implements DismissListener {
    protected View rootView;
    /**
     * Runs on the main looper, so posted runnables such as hideFollowRunnable can touch views.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected RoomViewModel roomViewModel;

    protected TextView unreadMessageView;
    protected PublicMessageRecyclerView publicMessageRecyclerView;
    protected PublicMessageAdapter publicMessageAdapter;
    protected TextView followView;
    protected View followHintView;
    protected CircleImageView guardUserHead;
    protected EventHideState hideState = new EventHideState();
    protected FullEnterView fullEnterView;
    protected AtEditText inputEdit;
    protected View inputLayout;
    protected String inputHint;
    protected InputController inputController;
    protected VoiceRoomSoftInputLayout fasterMsgInput;
    /**
     * The same view as fasterMsgInput, assigned in initViews; it is kept under a second name for
     * its global layout listener.
     */
    protected VoiceRoomSoftInputLayout globalLayoutHelper;
    protected GiftChannelLayout currentGiftChannel;
    protected GiftControlLayout giftControlLayout;
    protected UserCardController userCardController;
    protected QuickGiftController quickGiftController;
    protected RedPacketController redPacketController;
    protected BlindBoxController blindBoxController;
    protected BarrageSettingController barrageSettingController;
    protected PkInvite pkInvite;
    protected RoomUser selectedUser;
    protected ShowMountsEnterView mountsEnterView;
    protected ShareBottomDialogFragment shareDialog;
    protected AudioRecordButton audioRecordButton;
    protected BaseDialogFragment lotteryResultDialog;
    protected RoomBottomLayout bottomLayout;
    protected View bottomContainer;
    protected boolean audioEnabled;
    protected boolean isGuestMode;
    protected boolean isInputShowing;
    protected View giftGuideAnchor;
    protected View gameGuideAnchor;
    protected View anchorStarBadge;
    protected View guardStarBadge;
    protected int guardUserIdx;
    /**
     * A single instance, so that removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    protected final Runnable hideFollowRunnable = () -> followHintView.setVisibility(View.GONE);
    protected Runnable delayTask;
    protected int channelY;
    protected View chatContainer;
    protected View contentLayout;
    protected View stubView;
    protected LottieAnimationView gameLottie;
    protected View guardOpenView;
    protected View guardSeatLayout;
    protected View shareView;
    protected View eggView;
    protected View giftView;
    protected TextView privateCountView;
    protected View coinTargetView;
    protected View tipView;
    protected View moreRedRemind;
    protected View secondaryPanel;
    protected int totalNum;
    /**
     * Starts true, meaning the room content is visible; pkStateLiveData starts false, meaning no
     * PK.
     */
    protected final MutableLiveData<Boolean> roomContentVisible = new MutableLiveData<>(true);
    protected final MutableLiveData<Boolean> pkStateLiveData = new MutableLiveData<>(false);
    protected PhotoView winBigPrizeView;
    protected RecyclerView roomUserListView;
    protected StickerConstrainLayout stickerLayout;
    protected StickerEditConstrainLayout stickerEditLayout;
    protected EditText stickerEditText;
    protected StickerUserShowConstrainLayout stickerUserShowLayout;
    protected View chatFollowView;
    protected TextView vipOnlineView;
    protected View platformView;
    protected View firstChargeView;
    protected View pkFollowStub;
    protected View barrageSettingView;
    protected View leftPanelView;
    protected View rightPanelView;
    protected ViewGroup luckyGiftContainer;
    protected View luckyGiftView;
    protected int onlineCount;
    protected int currentUserIdx;
    protected int freeBarrageCount;
    protected int sbAnimConfig;
    protected int gradeLevel;
    protected int userLevel;
    protected long userCash;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Private, but the protected getter gives MainDialogFragment access, because it is in the same
     * package.
     */
    private CatHouseController catHouseController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        rootView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        initViews();
        return rootView;
    }

    /** Finds the views that every layer uses; the layers find their own after calling this. */
    protected void initViews() {
        // The screen size is read once per view creation and cached for the layers.
        screenWidth = ScreenUtil.getScreenWidth(requireContext());
        screenHeight = ScreenUtil.getScreenHeight(requireContext());
        bottomLayout = rootView.findViewById(R.id.room_bottom_layout);
        bottomContainer = rootView.findViewById(R.id.bottom_container);
        followHintView = rootView.findViewById(R.id.follow_hint);
        anchorStarBadge = rootView.findViewById(R.id.anchor_star_badge);
        guardStarBadge = rootView.findViewById(R.id.guard_star_badge);
        fasterMsgInput = rootView.findViewById(R.id.faster_msg_input);
        globalLayoutHelper = fasterMsgInput;
        // Layout callbacks from the input layout arrive through handleMessage, so subclasses
        // receive them by overriding that one method.
        globalLayoutHelper.addGlobalLayoutListener(this::handleMessage);
        chatContainer = rootView.findViewById(R.id.chat_container);
        contentLayout = rootView.findViewById(R.id.content_layout);
        stubView = rootView.findViewById(R.id.stub_view);
        eggView = rootView.findViewById(R.id.iv_egg);
        giftGuideAnchor = rootView.findViewById(R.id.iv_gift);
        gameGuideAnchor = rootView.findViewById(R.id.lottie_game);
        coinTargetView = rootView.findViewById(R.id.ll_food_baby);
        moreRedRemind = rootView.findViewById(R.id.iv_more_remind);
        roomUserListView = rootView.findViewById(R.id.rv_room_user);
        chatFollowView = rootView.findViewById(R.id.chat_follow);
        vipOnlineView = rootView.findViewById(R.id.tv_vip_online);
        platformView = rootView.findViewById(R.id.platform_view);
        firstChargeView = rootView.findViewById(R.id.iv_first_charge);
        leftPanelView = rootView.findViewById(R.id.left_panel);
        rightPanelView = rootView.findViewById(R.id.right_panel);
        luckyGiftContainer = rootView.findViewById(R.id.lucky_gift_container);
        luckyGiftView = rootView.findViewById(R.id.lucky_gift_view);
        // Dereferences roomViewModel, which must already be set when initViews reaches this line.
        observeGameState();
        catHouseController = new CatHouseController(rootView.findViewById(R.id.tv_cat_house));
        tipView = rootView.findViewById(R.id.tv_room_tip);
    }

    /** Called once the room model is known. */
    protected void initData() {
    }

    /** Takes one room message as MainDialogFragment hands it on. */
    public void handleMessage(int what, Object obj) {
    }

    @Override
    public void onDismiss(String tag) {
    }

    /** Shows the bottom bar and makes the chat input under it, hidden until the chat button opens it. */
    protected void initBottomBar(int type) {
        bottomLayout.setVisibility(View.VISIBLE);
        // The input views are made only now. Until then inputLayout may be null, and
        // closeInputPanel and hasChatInput both allow for that.
        initInputViews();
    }

    protected abstract void initInputViews();

    protected abstract void showGiftPanel(Gift gift, boolean openTvDialog);

    /** Hides the gift panel; false when it was not showing. */
    public abstract boolean hideGiftPanel();

    /** Brings back the bottom bar and the overlays a panel hid. */
    protected abstract void resetOverlays();

    protected void initChatList() {
    }

    protected MainDialogFragment getHostFragment() {
        // The cast relies on this fragment being a child of MainDialogFragment; any other parent
        // would throw ClassCastException.
        return (MainDialogFragment) getParentFragment();
    }

    protected LiveBroadcastFragment getLiveBroadcastFragment() {
        // Looks the fragment up in the activity's manager by its simple class name; the result is
        // null when no broadcast fragment has been added under that tag.
        return (LiveBroadcastFragment) requireActivity().getSupportFragmentManager()
                .findFragmentByTag(LiveBroadcastFragment.class.getSimpleName());
    }

    protected CatHouseController getCatHouseController() {
        return catHouseController;
    }

    /** Closes the gift, game and input panels and brings back the bottom bar. */
    protected void closePanel() {
        // Gift, then game, then the overlay reset, and only then the input, which also hides the
        // keyboard.
        closeGiftPanel();
        closeGamePanel();
        resetOverlays();
        closeInputPanel();
    }

    /** Closes the open panel; false when none was open. */
    protected boolean closeOpenPanel() {
        // The gift panel takes priority, and only one panel closes per call. With both gift and
        // input open, the first call closes the gift and the second closes the input.
        if (hideGiftPanel()) {
            resetOverlays();
            return true;
        }
        if (hasChatInput()) {
            closeInputPanel();
            return true;
        }
        return false;
    }

    /** Closes the dialog on top of the overlay; false when none was open. */
    protected boolean closeOpenDialog() {
        // Dismisses only the first DialogFragment found among the child fragments, so a stack of
        // dialogs closes one call at a time.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
                return true;
            }
        }
        return false;
    }

    protected void closeGiftPanel() {
        // The hideGiftPanel result is ignored, because the caller closes every panel whether or
        // not it was open.
        hideGiftPanel();
    }

    protected void closeGamePanel() {
    }

    /** Closes the chat input; the bottom bar and its buttons come back in its place. */
    protected void closeInputPanel() {
        if (inputLayout != null) {
            inputLayout.setVisibility(View.GONE);
        }
        // The bar and the content come back even when inputLayout is still null.
        bottomLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        hideSoftInput();
    }

    protected void resetPanels() {
        closePanel();
    }

    protected void resetRoomViews() {
    }

    protected void hideSendGiftViews() {
    }

    protected void hideSoftInput() {
        hideKeyboard(rootView);
    }

    protected boolean hasChatInput() {
        return inputLayout != null && inputLayout.getVisibility() == View.VISIBLE;
    }

    protected void dismissInputDialog(DialogFragment dialog) {
        // Skips a dialog that was never shown or is already gone; dismissing allows state loss so
        // the call also works after onSaveInstanceState.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    protected void dismissDialogByTag(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        // instanceof also rules out null, which findFragmentByTag returns when nothing has that
        // tag.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** A dialog or page shown over the overlay or the room, by its tag. */
    protected BaseDialogFragment findDialogByTag(String tag) {
        // Checks the overlay's own children first and falls back to the activity's manager, so a
        // child wins when both have the tag. A fragment found by the tag that is not a
        // BaseDialogFragment yields null.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
        }
        return fragment instanceof BaseDialogFragment ? (BaseDialogFragment) fragment : null;
    }

    protected void stopCountdown() {
    }

    protected void onRoomSwitched() {
    }

    protected void loadAnchorData(int anchorIdx) {
    }

    /** The lock icon; a broadcaster's locked room also shows the lock's time left. */
    protected void setRoomLocked(Boolean locked) {
        // locked is unboxed here, so it must not be null.
        rootView.findViewById(R.id.iv_room_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        if (locked) {
            // The lock timer starts only on locking; unlocking only hides the icon.
            initLockRoomTimer();
        }
    }

    protected void initLockRoomTimer() {
    }

    /** The broadcaster's card of a room user invites the user onto the mic. */
    public void onRoomUserMicAction(RoomUser roomUser) {
        // Requires the broadcast fragment to be in the activity under its tag, because its result
        // is used without a null check.
        getLiveBroadcastFragment().inviteRoomUserUpPhone(roomUser);
    }

    protected void refreshBindPhone() {
    }

    /** Loads the anchor's guards anew for the guard seat. */
    protected abstract void loadAnchorInfo();

    protected void refreshGuardInfo() {
        loadAnchorInfo();
    }

    protected void onGuardUpdate(RoomUser guard) {
        // The updated guard is not applied on its own; the whole guard list is loaded again.
        loadAnchorInfo();
    }

    protected void refreshVipList() {
        roomViewModel.refreshVipUsers();
    }

    /** An open VIP seat dialog lists the room's VIPs anew. */
    protected void refreshVipView() {
        Fragment dialog = getChildFragmentManager().findFragmentByTag(VipSeatDialogFragment.class.getSimpleName());
        // A non-null view means the dialog's list exists and showVips can update it; otherwise the
        // dialog reads the list itself when its view is created.
        if (dialog instanceof VipSeatDialogFragment && dialog.getView() != null) {
            ((VipSeatDialogFragment) dialog).showVips(roomViewModel.getVipRoomUserList());
        }
    }

    protected void refreshTaskEntry() {
    }

    /** The room's charge tip (26), once an anchor: a tap goes to recharge. */
    protected void handleChargeMessage() {
        tipView.setVisibility(View.VISIBLE);
        // The listener is set again on each charge message. It hides the tip before recharging, so
        // a tip is acted on once.
        tipView.setOnClickListener(v -> {
            tipView.setVisibility(View.GONE);
            onRechargeClick();
        });
    }

    public abstract void onRechargeClick();

    protected void updateHeartState(boolean on) {
    }

    /** Opens the gift panel on its first gift, to the chosen users or the anchor. */
    protected void showDefaultGift() {
        // A null gift leaves the choice to showGiftPanel, which opens on its first gift.
        showGiftPanel(null, false);
    }

    protected void refreshPackage(boolean refresh) {
    }

    protected void updateGiftChannel(GiftChannelLayout channel) {
    }

    protected void openMxGame() {
    }

    protected void openTfGame() {
    }

    /** The server's games changed: they are asked for again. */
    protected void refreshGameList() {
        GameManager.refresh();
    }

    /** Follows the room's game state: the game opens, folds away or closes. */
    private void observeGameState() {
        // Observed with the view's lifecycle, so it stops when the view is destroyed. OPEN shows
        // the game, FOLD hides it, and any other value, null included, removes it.
        roomViewModel.getGameState().observe(getViewLifecycleOwner(), state -> {
            if (state == GameState.OPEN) {
                onGameOpenStarted();
            } else if (state == GameState.FOLD) {
                onGameFoldStarted();
            } else {
                onGameCloseStarted();
            }
        });
    }

    /** The room's running game over the room: shown again when folded, else its page opens. */
    protected void onGameOpenStarted() {
        Fragment game = getChildFragmentManager().findFragmentByTag(GameFragment.class.getSimpleName());
        NewGame running = roomViewModel.getRoomRunningGame();
        // The game is compared by identity: only the same NewGame object is shown again, and any
        // other object is replaced with a new page. For example, after FOLD hides the page, an
        // OPEN with the same running game just shows it.
        if (game instanceof GameFragment && ((GameFragment) game).getGame() == running) {
            // commitAllowingStateLoss lets state changes that arrive after onSaveInstanceState
            // apply without an exception.
            getChildFragmentManager().beginTransaction().show(game).commitAllowingStateLoss();
        } else if (running != null) {
            // replace takes out whatever is in fl_room_game. With no running game and no matching
            // page, nothing changes.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_room_game, GameFragment.newInstance(running),
                    GameFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    protected void onGameFoldStarted() {
        Fragment game = getChildFragmentManager().findFragmentByTag(GameFragment.class.getSimpleName());
        if (game != null) {
            // Hides the page without removing it, so a later OPEN with the same game brings it
            // back with its state.
            getChildFragmentManager().beginTransaction().hide(game).commitAllowingStateLoss();
        }
    }

    protected void onGameCloseStarted() {
        Fragment game = getChildFragmentManager().findFragmentByTag(GameFragment.class.getSimpleName());
        if (game != null) {
            getChildFragmentManager().beginTransaction().remove(game).commitAllowingStateLoss();
        }
    }

    /** Shows a lottery's draw: who won its prize, or that nobody joined. */
    protected void go2LiveEndFragment() {
        // A winnerIdx of 0 means nobody joined. For example, winnerIdx 0 with a prize shows
        // lottery_no_winner with that prize, while any other winnerIdx shows the winner's name and
        // the prize.
        DrawLotteryResultModel result = LotteryManager.getInstance().getLastResult();
        Bundle args = new Bundle();
        args.putString("result", result.getWinnerIdx() == 0 ? getString(R.string.lottery_no_winner, result.getPrize())
                : getString(R.string.lottery_winner, result.getWinnerName(), result.getPrize()));
        lotteryResultDialog = new LotteryRstDialogFragment();
        lotteryResultDialog.setArguments(args);
        // Kept in lotteryResultDialog so other code can reach the shown dialog.
        lotteryResultDialog.showDialog(getChildFragmentManager());
    }

    /** The user's join of a lottery (20810, with its id) was counted. */
    protected void onLotteryFinished(JoinLotterySuccess joined) {
        // Posts the join result on the event bus for any subscriber.
        EventBus.getDefault().post(joined);
    }

    /**
     * The room's headline (31035): one published shows under the top row; while it is open, the
     * input's entry opens its publish dialog at its cost.
     */
    protected void updateTopLine(TopLineStruct topLine) {
        TextView published = rootView.findViewById(R.id.tv_room_top_line);
        published.setText(topLine.getContent());
        // Visible only when the headline has a publisher (fromidx not 0) and non-empty content.
        published.setVisibility(topLine.getFromidx() != 0 && !TextUtils.isEmpty(topLine.getContent()) ? View.VISIBLE : View.GONE);
        // A non-zero isOpen enables the entry. The click captures this topLine, so the dialog
        // opens with the data of the latest call that set it.
        inputController.setTopLineEntry(topLine.getIsOpen() != 0, v -> {
            Bundle args = new Bundle();
            args.putSerializable("topLineData", topLine);
            TopLinePublishDialog dialog = new TopLinePublishDialog();
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager());
        });
    }

    /** The hint under Follow, for a few seconds, while Follow shows. */
    public void showFollowGuide(Boolean show) {
        // Nothing happens unless Follow itself is showing.
        if (followView.getVisibility() == View.VISIBLE) {
            followHintView.setVisibility(View.VISIBLE);
            // Cancelling the earlier hide restarts the 3000 ms window. Calls at 0 s and 2 s hide
            // the hint at 5 s, not at 3 s.
            handler.removeCallbacks(hideFollowRunnable);
            handler.postDelayed(hideFollowRunnable, 3000);
        }
    }

    /** The gift button's guide page. */
    public void showGiftGuide(Boolean show) {
        GuideSequenceFragment guide = new GuideSequenceFragment();
        // A single guide view, anchored to the gift button.
        guide.setViewsWithAnchors(Collections.singletonList(View.inflate(requireContext(), R.layout.view_guide_gift_btn, null)),
                Collections.singletonList(giftGuideAnchor));
        guide.showDialog(getChildFragmentManager());
    }

    /** Hides the overlay while the beauty panel is open; the panel shows it again when it closes. */
    public void hideForBeauty() {
        if (getView() != null) {
            // getView is null before the view is created and after it is destroyed, so the call
            // does nothing then.
            getView().setVisibility(View.GONE);
        }
    }

    public void onLiveStop() {
    }
}
