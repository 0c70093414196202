/*
 * Runs the voice-room screen. Numbered room messages arrive through onMultiplayerEvent and become
 * changes to seats, mic state, chat, gifts, games, fireworks and dialogs. Shared state lives in
 * the activity-scoped RoomViewModel and in singleton managers such as VoiceMicManager,
 * MultiplayerManager and InterceptGiftManager. LiveData observers registered in initRoomContent
 * and onViewCreated redraw the mic button, people count, gift target and game layout when that
 * state changes. Many handlers call onMultiplayerEvent again with another code, so one message can
 * pass through several cases; a firework, for example, moves from countdown to effect to reward
 * box to coin animation. An enter result with ret 1 marks the room as entered, and onDestroyView
 * undoes this by leaving the room and clearing the global room state.
 */
package com.zalveren.miaolive.ui.voiceroom.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.rxjava3.core.Observable;

import com.huodong.yanyu.R;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;
import com.tg.base.crypto.DigestUtil;
import com.tg.base.model.Anchor;
import com.tg.base.util.ToastUtil;
import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.BlacklistManager;
import com.zalveren.miaolive.manager.EmojiManager;
import com.zalveren.miaolive.manager.FollowManager;
import com.zalveren.miaolive.manager.FreeBarrageManager;
import com.zalveren.miaolive.manager.GameManager;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.manager.InterceptGiftManager;
import com.zalveren.miaolive.manager.MountManager;
import com.zalveren.miaolive.manager.PropManager;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.manager.VoiceMicManager;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BlindBoxDraw;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.FreeShotBarrage;
import com.zalveren.miaolive.model.GameMxMessage;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckWinPackage;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.NewBlindStruct;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.model.NewYearAction;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomHideInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.TopLineStruct;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceGameInfo;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.controller.FullEnterController;
import com.zalveren.miaolive.ui.controller.GiftAnimHelper;
import com.zalveren.miaolive.ui.controller.PrivateChatController;
import com.zalveren.miaolive.ui.controller.PublicChatController;
import com.zalveren.miaolive.ui.fansgroup.JoinFansGroupDF;
import com.zalveren.miaolive.ui.fragment.AlertDialogFragment;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.BindingPhoneDialogFragment;
import com.zalveren.miaolive.ui.fragment.BlindCashUnEnoughDialog;
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment;
import com.zalveren.miaolive.ui.fragment.FollowGiftTipDF;
import com.zalveren.miaolive.ui.fragment.InterceptGiftTipDF;
import com.zalveren.miaolive.ui.fragment.RoomCardDF;
import com.zalveren.miaolive.ui.fragment.TaskActiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.UpLevelRewardDf;
import com.zalveren.miaolive.ui.fragment.UserCardDF;
import com.zalveren.miaolive.ui.fragment.VoiceMoreDialogFragment;
import com.zalveren.miaolive.ui.fragment.WebBottomDialogFragment;
import com.zalveren.miaolive.ui.fragment.WebRechargeDialogFragment;
import com.zalveren.miaolive.ui.fragment.blindbox.BlindBoxNewDF;
import com.zalveren.miaolive.ui.fragment.blindbox.BlindBoxNewDrawDF;
import com.zalveren.miaolive.ui.fragment.blindbox.BlindBoxVM;
import com.zalveren.miaolive.ui.fragment.guard.GuardSeatDialogFragment;
import com.zalveren.miaolive.ui.fragment.roomGame.VoiceGameDF;
import com.zalveren.miaolive.ui.fragment.roomGame.VoiceGameListDF;
import com.zalveren.miaolive.ui.fragment.seat.VipSeatDialogFragment;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerManager;
import com.zalveren.miaolive.ui.multiplayervideo.mic.MicStateListener;
import com.zalveren.miaolive.ui.multiplayervideo.model.EnterRoomResult;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrCancelUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio;
import com.zalveren.miaolive.ui.multiplayervideo.model.VoiceUpMic;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.FireworkView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShareBottomDialogFragment;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.view.ShowMxGameMsgView;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.model.TakeEvent;
import com.zalveren.miaolive.ui.voiceroom.model.UpMicType;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceAdminInvite;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomNotice;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceStreamInfo;
import com.zalveren.miaolive.ui.voiceroom.model.VrRoomSetting;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.EmptyCheckUtils;
import com.zalveren.miaolive.util.FileUtil;
import com.zalveren.miaolive.util.GiftChannelUtil;
import com.zalveren.miaolive.util.RawSoundPlayer;
import com.zalveren.miaolive.util.NumberUtils;
import com.zalveren.miaolive.util.PrefsUtil;
import com.zalveren.miaolive.util.ScreenUtil;
import com.zalveren.miaolive.util.UrlUtil;
import com.zalveren.miaolive.util.InvisibleUtil;
import com.zalveren.struct.ChatTextStruct;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Many view fields used here, such as giftPanelView, bottomButtonLayout and inputLayout, are
 * inherited rather than declared in this class. Methods that use them without a null check rely on
 * them being set before a room message or click arrives.
 */
public class VoiceRoomFragment extends BaseMainRoomFragment {

    /**
     * Shows the full-screen and equity entrance effects. It is created in onCreate together with
     * the view model, so it stays null when the fragment was built without arguments.
     */
    private FullEnterController enterEffectHelper;
    /**
     * Alert telling the user that a game is already running. It is kept so that a later mic drop
     * (state DOWN) or the end of the game can dismiss it while it is still added.
     */
    private AlertDialogFragment alertDialogFragment;
    /**
     * Password screen added to the parent fragment manager when the enter result asks for a
     * password. It is created at most once and removed again when entry succeeds.
     */
    private VoicePwdFragment voicePwdFragment;
    /**
     * The last quick-send view taken from quickGiftController after a package gift was offered to
     * the mic users. onQuickGiftShown passes later gifts to it and skips when none exists yet.
     */
    private QuickSendGift quickSendGift;
    /**
     * Blind-box view model, fetched and refreshed once the view exists.
     */
    private BlindBoxVM blindBoxVM;

    /**
     * Created on the first animated gift and then reused, so every later gift animation plays
     * through the same continuity image and text views.
     */
    private GiftAnimHelper giftAnimHelper;

    /**
     * 新盲盒
     */
    private BlindBoxNewDF blindBoxDialog;
    /**
     * Draw dialog for the blind box. Here it is only dismissed at view teardown, and only if it is
     * showing.
     */
    private BlindBoxNewDrawDF blindBoxDrawDialog;

    /**
     * Hidden-state flags shared by two paths. EventHideState events update one flag each, the
     * VIP-list click rewrites all four from the user's invisible bits, and the object is then
     * handed to the VIP seat dialog.
     */
    private final RoomHideInfo hideInfo = new RoomHideInfo();

    /**
     * Stores the room id under the key "uid". onCreate here only checks that arguments exist;
     * without them it skips creating the view model and the entrance controller.
     */
    public static VoiceRoomFragment newInstance(int rid) {
        VoiceRoomFragment fragment = new VoiceRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", rid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void clearAtText() {
        // Returns quietly when the input view is not in the layout.
        AtEditText editText = rootView.findViewById(R.id.edit_input);
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        Objects.requireNonNull(text);
        // Removes every @ character and keeps the rest of the text, so "@Amy hi @Bo" becomes "Amy
        // hi Bo". Objects.requireNonNull throws a NullPointerException if the editable is null.
        String editStr = text.toString().replace("@", "");
        editText.setText(editStr);
    }

    @Override
    protected void initRoomContent() {
        // Each observer is tied to the view lifecycle, so it stops with the view and is registered
        // again when the view is recreated. Together they keep the seats, people count, follow
        // marks, mic button and notice chat in step with the view model and managers.
        MultiplayerManager.getInstance().getSeatInfoList().observe(getViewLifecycleOwner(), this::updateAnchorList);
        roomViewModel.getmTotalNum().observe(getViewLifecycleOwner(), this::updatePeopleCount);
        FollowManager.getInstance().getFollowedIds().observe(getViewLifecycleOwner(), this::onFollowChanged);
        roomViewModel.getUserIsInPhoneList().observe(getViewLifecycleOwner(), this::updateUpMicState);
        roomViewModel.getUpMicList().observe(getViewLifecycleOwner(), this::updateUpMicCount);
        roomViewModel.getVoiceNoticeLiveData().observe(getViewLifecycleOwner(), this::sendNoticeChat);
    }


    @Override
    public void onRoomUserSelected(RoomUser user) {
        onUserOptionSelected(user);
    }

    @Override
    public void showUserInfo(int userIdx) {
        // What happens depends on what is already on screen. With the gift panel open and the user
        // in the room, only the gift target is refreshed. With a card already showing, nothing
        // happens. Otherwise a new card is built with the room user list and shown.
        RoomUser roomUser = roomViewModel.findRoomUserById(userIdx);
        if (giftPanelView != null && giftPanelView.isShowing() && roomUser != null) {
            giftPanelView.updateSendUser();
        } else if (userCardDialog != null && userCardDialog.isShowing()) {

        } else {
            userCardDialog = UserCardDF.newInstance(roomViewModel, userIdx, false, roomViewModel.getRoomUserList());
            userCardDialog.setOnUserCardListener(this);
            userCardDialog.showDialog(getChildFragmentManager());
        }
    }

    /**
     * Asks before leaving the mic. Confirming closes the gift and chat panels and then sends the
     * down-mic request for the user's own seat.
     */
    @Override
    public void onRoomSwitchOverlay() {
        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(getString(R.string.down_mic_confirm), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                hideGiftPanel();
                hideChatPanel();
                sendDownMicRequest();
            }
        });
        confirmDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onRoomHidden() {

    }

    @Override
    public void onPlayStart() {
        // Only when the user holds a seat and micOpen is true is false posted to the mute
        // LiveData. In every other case the mute state is left as it is.
        if (roomViewModel.findAnchorById(User.get().getIdx()) != null && micOpen) {
            roomViewModel.getMuteLiveData().postValue(Boolean.FALSE);
        }
    }


    @Override
    public void showBlindBoxDialog() {
        // The dialog is built once for the watched anchor id and then kept. Later calls reuse it
        // and show it on the activity's fragment manager only when it is not already showing.
        if (blindBoxDialog == null) {
            blindBoxDialog = new BlindBoxNewDF(roomViewModel.getWatchAnchorId());
        }
        if (!blindBoxDialog.isShowing()) {
            blindBoxDialog.showDialog(requireActivity().getSupportFragmentManager());
        }
    }

    protected void toggleGiftPanel() {
        // Both branches first hide chat and make the bottom bar invisible. When the panel is being
        // opened with send mode 0 and isHavaUpMic false, the user's own room entry becomes the
        // gift target before the panel shows.
        hideChatPanel();
        setBottomBarVisibility(View.INVISIBLE);
        if (giftPanelView.getVisibility() == View.VISIBLE) {
            hideGiftPanel();
        } else {
            // 没有上麦用户时默认选中自己
            if (VoiceMicManager.getInstance().getSendMode() == 0 && !roomViewModel.isHavaUpMic()) {
                RoomUser roomUser = roomViewModel.findRoomUserById(User.get().getIdx());
                if (roomUser != null) {
                    VoiceMicManager.getInstance().setSendUser(roomUser);
                }
            }
            giftPanelView.show();
            roomViewModel.setGiftPanelShow(true);
            giftPanelView.updateSendUser();
            // selectCurrentGift is read twice. The blind-box controller opens only when a gift is
            // selected and its id is 1500, the same rule selectGift applies.
            if (giftPanelView.selectCurrentGift() != null && giftPanelView.selectCurrentGift().getGiftId() == 1500 && blindBoxController != null) {
                blindBoxController.show();
            }
        }
    }

    @Override
    public int getCurrentUserIdx() {
        return User.get().getIdx();
    }

    @Override
    public void onPrivateTalkUser(RoomUser roomUser) {
        if (privateChatController != null) {
            privateChatController.hide();
        }
        bottomButtonLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        roomViewModel.setTalkInput(true);
        inputController.startPrivateTalk(roomUser);
        dismissUserCard();
    }

    /**
     * Dispatches room messages by numeric type. Several cases call back into this method with
     * another type: 31009 goes to 3, 31026 goes to 3 with null, addChat goes to 5, private chats
     * go to 7 and watch rewards go to 11. Two cases fall through into the next one. A change to
     * one case can therefore affect others. Cases that return early after a failed instanceof
     * check ignore payloads of the wrong type.
     */
    @Override
    public void onMultiplayerEvent(int type, Object object) {
        switch (type) {
            // Refreshes the VIP list and its count, then falls through into the entrance handling
            // below with the same object.
            case 31005:
                refreshVipUsers();
                vipOnlineText.setText(getString(R.string.vip_online, roomViewModel.getVipRoomUserList().size()));
                // 继续按用户进入处理
            case 3: {
                // The object may be null, because case 31026 comes back here with null after a
                // user leaves. Then only the gallery and the VIP count refresh, since
                // showMountsEnter returns on null.
                RoomUser roomUser = (RoomUser) object;
                if (galleryAdapter != null) {
                    if (roomUser != null && roomUser.getIdx() == User.get().getIdx()) {
                        // For the user's own entry, the gallery refresh waits 300 ms and is tied
                        // to the fragment lifecycle through RxLife. Entries by other users refresh
                        // at once with the current list and totalNum.
                        Observable.timer(300L, TimeUnit.MILLISECONDS)
                                .to(RxLife.toMain(this))
                                .subscribe(aLong -> {
                                    refreshRoomUserList(aLong);
                                });
                    } else {
                        galleryAdapter.setData(roomViewModel.getRoomUserList(), totalNum);
                    }
                }
                showMountsEnter(roomUser);

                if (roomViewModel.getVipRoomUserList() != null) {
                    vipOnlineText.setText(getString(R.string.vip_online, roomViewModel.getVipRoomUserList().size()));
                }
                break;
            }
            // Public chat lines arrive here only after the view model's addChat has accepted them.
            case 5:
                addChatFromObject(object);
                break;
            // Private chat line; handleChatMessage sends private types here.
            case 7:
                privateChatController.addChat((Chat) object);
                break;
            // Keyboard shown. The flag and the view model are set, then the seat, header and
            // activity layouts move up.
            case 33:
                keyboardOpen = true;
                roomViewModel.setOpenKeyBoard(true);
                moveBottomViewsUp();
                break;
            // Keyboard hidden. The views reset first, then the chat controller is told, and the
            // flags are cleared last.
            case 34:
                resetBottomViews();
                if (publicChatController != null) {
                    publicChatController.onKeyboardClosed();
                }
                keyboardOpen = false;
                roomViewModel.setOpenKeyBoard(false);
                break;
            // The user is added to the view model before the entrance handling, so the gallery
            // refresh already includes them.
            case 31009:
                roomViewModel.addRoomUser((RoomUser) object);
                onMultiplayerEvent(3, object);
                break;
            // Only the LiveData is posted. updatePeopleCount then stores totalNum and redraws the
            // count text.
            case 31010:
                roomViewModel.getmTotalNum().postValue((Integer) object);
                break;
            // The payload must be a Chat. Its content becomes the watch-reward text, which hides
            // itself 10 s later.
            case 11:
                if (!(object instanceof Chat)) {
                    return;
                }
                showWatchReward(((Chat) object).getContent());
                break;
            case 13: {
                ViewStub viewStub = rootView.findViewById(R.id.vs_full_enter);
                RoomUser enterUser = (RoomUser) object;
                // The entrance effect inflates from this stub and may add to public chat through
                // the controller passed in.
                enterEffectHelper.showFullEnter(viewStub, enterUser, publicChatController);
                break;
            }
            // String payloads go unchanged to the private chat controller; other types are
            // ignored.
            case 15:
                if (!(object instanceof String)) {
                    return;
                }
                privateChatController.onMessage((String) object);
                break;
            case 1103:
                // Passed on only if the blind-box dialog has been created.
                if (blindBoxDialog != null) {
                    blindBoxDialog.onCollectSuccess((NewBlindStruct) object);
                }
                break;
            // Package contents are refreshed now if the gift panel is open; otherwise they are
            // flagged for the next open through PropManager.needRefresh.
            case 3119:
                refreshGiftPanelPackage();
                break;
            case 10001:
                // Sets the gift target to the given user and then toggles the panel. If the panel
                // is already visible, this closes it instead of opening it.
                VoiceMicManager.getInstance().setSendUser((RoomUser) object);
                toggleGiftPanel();
                break;
            // These three types share the chat routing in handleChatMessage.
            case 20007:
            case 31039:
            case 31006:
                handleChatMessage((Chat) object);
                break;
            case 20014: {
                LuckyWin luckyWin = (LuckyWin) object;
                giftControlLayout.addLuckyWin(luckyWin);
                break;
            }
            case 20039: {
                Barrage barrage = (Barrage) object;
                // A barrage tied to a game, by a positive game id or a non-empty game name, is
                // dropped here. Only plain barrages reach the barrage controller.
                if (barrage != null && (barrage.getGameId() > 0 || EmptyCheckUtils.isNotEmpty(barrage.getGameName()))) {
                    return;
                }
                barrageController.showBarrage(barrage, publicChatController);
                break;
            }
            case 20047: {
                ExperienceInfo experience = (ExperienceInfo) object;
                // The level-up reward and the package refresh happen only when the level rose and
                // the new grade level is 10 or less. For example, a rise to grade 11 gets neither.
                if (experience.isUpLevel() && experience.getGradeLevel() <= 10) {
                    showUpLevelReward();
                    refreshGiftPanelPackage();
                }
                break;
            }
            case 20109: {
                LuckWinPackage luckWinPackage = (LuckWinPackage) object;
                giftControlLayout.addLuckyWinPackage(luckWinPackage);
                break;
            }
            case 20822: {
                //麦霸
                GameMxMessage message = (GameMxMessage) object;
                // A new listener is set on every message and replaces the previous one. Its open
                // action loads the half-screen game and sets the state to OPEN, which the
                // game-state observer turns into the game layout.
                if (mxGameMsgView != null && message != null) {
                    mxGameMsgView.showMxGameMessage(message);
                    mxGameMsgView.setShowMxMsgListener(new ShowMxGameMsgView.OnMxMsgListener() {
                        @Override
                        public void onOpen() {
                            startMiaoHalfGame();
                            roomViewModel.getGameState().setValue(GameState.OPEN);
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                }
                break;
            }
            case 20902: {
                FreeShotBarrage barrage = (FreeShotBarrage) object;
                // Type 1 stores the count in freeShotBarrageLeft for getFreeShotLeft. Type 2 sets
                // the fans count in FreeBarrageManager. Any other type sets the broadcast count,
                // read from a different getter. The input controller then redraws its free-shot
                // display.
                if (barrage.getType() == 1) {
                    freeShotBarrageLeft = barrage.getFSBLeft();
                } else if (barrage.getType() == 2) {
                    FreeBarrageManager.getInstance().setFansBarrageLeft(barrage.getFSBLeft());
                } else {
                    FreeBarrageManager.getInstance().setBroadcastBarrageLeft(barrage.getBroadcastFsbLeft());
                }

                if (inputController != null) {
                    inputController.refreshFreeShot();
                }
                break;
            }
            case 20910: {
                Emoji emoji = (Emoji) object;
                showEmoji(emoji);
                break;
            }
            case 20926:
                // Ignored until the new-year layout exists and a payload is present.
                if (newYearDoubleLayout != null && object != null) {
                    newYearDoubleLayout.refresh((NewYearAction) object);
                }
                break;
            case 30000:
                refreshAnchorInfo();
                break;
            case 31026: {
                int leaveUserId = (Integer) object;
                // The user is removed by id. Only when the removal succeeds is the list refreshed,
                // by going back into case 3 with null.
                if (roomViewModel.removeRoomUser(leaveUserId)) {
                    onMultiplayerEvent(3, null);
                }
                break;
            }
            case 31035:
                updateTopLine((TopLineStruct) object);
                break;
            case 31005000:
                // The raw server list replaces the view model's room user list; this case
                // refreshes no view itself.
                roomViewModel.initVoiceRoomUserList((List) object);
                break;
            case 31009000:
                // The user's own equity entrance waits 300 ms, and the subscription is kept
                // through addDisposable. Other users' equity entrances show immediately.
                if (object instanceof RoomUser && ((RoomUser) object).getIdx() == User.get().getIdx()) {
                    addDisposable(Observable.timer(300L, TimeUnit.MILLISECONDS)
                            .to(RxLife.toMain(this))
                            .subscribe(aLong -> {
                                handleDelayedEnter(object, aLong);
                            })
                    );
                } else {
                    enterEffectHelper.handleEquityEnter(object);
                }
                break;
            case 20700:
            case 31023000: {
                Gift gift = (Gift) object;
                // The gift is shown in a gift channel only when the sender, the receiver and the
                // anchor are all known. The sender's name, levels and photo and the receiver's
                // name are copied in, and the gift is marked as a package gift. SVGA gifts are not
                // added to the channel here.
                RoomUser fromUser = roomViewModel.findRoomUserById(gift.getFromUserIdx());
                RoomUser toUser = roomViewModel.findRoomUserById(gift.getToUserIdx());
                Anchor anchor = roomViewModel.getAnchor();
                if (fromUser != null && toUser != null && anchor != null) {
                    gift.setFromName(fromUser.getNickname());
                    gift.setFromLevel(fromUser.getLevel());
                    gift.setFromGrandLevel(fromUser.getGrandLevel());
                    gift.setHeadUrl(fromUser.getPhoto());
                    gift.setToName(toUser.getNickname());
                    gift.setPackageGift(true);
                    if (!gift.isSvgaGift()) {
                        giftControlLayout.addGift(gift);
                    }
                }
                break;
            }
            case 99999207:
                // Closes the blind-box dialog if it is showing, then opens BlindCashUnEnoughDialog
                // on the activity's fragment manager.
                if (blindBoxDialog != null && blindBoxDialog.isShowing()) {
                    blindBoxDialog.dismiss();
                }
                BlindCashUnEnoughDialog blindCashUnEnoughDialog = new BlindCashUnEnoughDialog();
                blindCashUnEnoughDialog.showDialog(requireActivity().getSupportFragmentManager());
                break;
            case 1073: {
                //房间公告
                VoiceRoomNotice roomNotice = (VoiceRoomNotice) object;
                // postValue delivers the notice to its observer on the main thread, and
                // sendNoticeChat then writes it into public chat.
                roomViewModel.getVoiceNoticeLiveData().postValue(roomNotice);
                break;
            }
            case 1074: {
                //房间信息更新
                VrRoomSetting setting = (VrRoomSetting) object;
                // Only type 1 is handled. The new name is written into the current follow info,
                // which is posted again so observers redraw, and into the view model. If no follow
                // info exists yet, null is posted.
                if (setting.getType() == 1) {
                    //房间名称修改
                    String name = setting.getRoomName();
                    ChatRoomFollowInfo info = roomViewModel.getRoomFollowInfo().getValue();
                    if (info != null) {
                        info.setRoomName(name);
                    }
                    roomViewModel.getRoomFollowInfo().postValue(info);
                    roomViewModel.setRoomName(name);
                }
                break;
            }
            case 1075: {
                VideoChatOperateAdmin admin = (VideoChatOperateAdmin) object;
                handleAdminOperate(admin);
                break;
            }
            case 20701:
                // Updates the stored prop count and the gift panel; payloads that are not
                // UpdateProp are ignored.
                if (!(object instanceof UpdateProp)) {
                    return;
                }
                updatePropNum((UpdateProp) object);
                break;
            case 20702:
                // Shows the prop reminder image and marks props for a refresh on the next panel
                // open.
                setInterceptVisible(true);
                PropManager.needRefresh = true;
                break;
            case 31003: {
                EnterRoomResult result = (EnterRoomResult) object;
                // The room voice type is stored for every result before the switch.
                roomViewModel.setRoomVoiceType(result.getRoomType());
                // ret 1 marks the room entered, runs the entry setup and removes the password
                // screen. ret 2 and 4 show the error and close the activity. ret 3 adds the
                // password screen once. Any other value only shows the error.
                switch (result.getRet()) {
                    case 1:
                        RoomManager.getInstance().setChatRoom(true);
                        AppHolder.getInstance().setEnterRoom(true);
                        onEnterRoomSuccess();
                        if (voicePwdFragment != null && voicePwdFragment.isAdded()) {
                            getParentFragmentManager().beginTransaction().remove(voicePwdFragment).commit();
                        }
                        break;
                    case 2:
                        ToastUtil.show(result.getSzError());
                        getActivity().finish();
                        break;
                    case 3:
                        if (voicePwdFragment == null) {
                            voicePwdFragment = VoicePwdFragment.newInstance();
                            getParentFragmentManager().beginTransaction()
                                    .add(R.id.soft_inputLayout, voicePwdFragment, VoicePwdFragment.class.getSimpleName())
                                    .commit();
                        }
                        break;
                    case 4:
                        ToastUtil.show(result.getSzError());
                        getActivity().finish();
                        break;
                    default:
                        ToastUtil.show(result.getSzError());
                        break;
                }

                // Runs after every enter result, failures included. The user's fans-group info for
                // this room is fetched, and a 20918 message is sent on the socket with the user
                // id, anchor id, flag type and nickname.
                addDisposable(AccountApi.getFansGroup(User.get().getIdx(), roomViewModel.getRoomId())
                        .subscribe(bean -> BaseSocket.getInstance().sendMsg(
                                20918, User.get().getIdx(), bean.getAnchoridx(), 1, bean.getFlagtype(), new ChatTextStruct(bean.getNickname(), 32))));
                break;
            }
            case 31004: {
                VoiceStreamInfo voiceStreamInfo = (VoiceStreamInfo) object;
                // When the user's own id is among the stream's anchors, the voice button appears,
                // micOpen takes that seat's audio flag and the mic state becomes UP. Otherwise the
                // button is hidden. In both cases the seat list is then refreshed from the same
                // message.
                RoomUser findUser = findSelfInStream(voiceStreamInfo);
                if (findUser != null) {
                    voiceButton.setVisibility(View.VISIBLE);
                    micOpen = findUser.isAudioOn();
                    roomViewModel.getUserIsInPhoneList().setValue(UpMicType.UP);
                } else {
                    voiceButton.setVisibility(View.GONE);
                }
                refreshVoiceStream(voiceStreamInfo);
                break;
            }
            case 31017: {
                VoiceUpMic voiceUpMic = (VoiceUpMic) object;
                // Only a message addressed to the user changes state. Setting UP lets
                // updateUpMicState switch the up-mic icon.
                if (voiceUpMic.getToUseridx() == User.get().getIdx()) {
                    voiceButton.setVisibility(View.VISIBLE);
                    roomViewModel.getUserIsInPhoneList().setValue(UpMicType.UP);
                }
                break;
            }
            case 31018: {
                VoiceUpMic upMic = (VoiceUpMic) object;
                // When addressed to the user, the state becomes DOWN. That hides the voice button,
                // turns the mic flag off and dismisses the game alert.
                if (upMic.getToUseridx() == User.get().getIdx()) {
                    roomViewModel.getUserIsInPhoneList().setValue(UpMicType.DOWN);
                }
                break;
            }
            case 31019: {
                MrCancelUpPhone cancelUpPhone = (MrCancelUpPhone) object;
                // The cancellation is stored for every user. For the user it names, the up-mic
                // icon is also reset directly.
                roomViewModel.setCancleUpMicUser(cancelUpPhone);
                if (User.get().getIdx() == cancelUpPhone.getNUserIdx()) {
                    upMicButton.setImageResource(R.drawable.iv_up_room);
                }
                break;
            }
            case 31020: {
                // Replaces the up-mic queue; the observer then recounts it and may set the WAIT
                // state.
                List upUserList = (List) object;
                roomViewModel.setUpMicList(upUserList);
                break;
            }
            case 31021: {
                RoomUser upUser = (RoomUser) object;
                roomViewModel.setUpMicUser(upUser);
                break;
            }
            case 31022: {
                VoiceAdminInvite adminInvite = (VoiceAdminInvite) object;

                // Empty names become a single space in the invite text. The reply still sends the
                // invite's own fields, with op 1 for accept and 0 for reject.
                String nickName = EmptyCheckUtils.isNotEmpty(adminInvite.getFromNickName()) ? adminInvite.getFromNickName() : " ";
                String serverName = EmptyCheckUtils.isNotEmpty(adminInvite.getServerName()) ? adminInvite.getServerName() : " ";
                // 90副室主 50普通管理员
                String typeName = adminInvite.getLed() == 90 ? "副室主" : "房间管理员";
                ConfirmDialogFragment inviteDialog = ConfirmDialogFragment.newInstance(getResources().getString(R.string.voice_manager_invite, nickName, serverName, typeName), "同意", "拒绝");
                inviteDialog.showDialog(getChildFragmentManager());
                inviteDialog.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        sendAdminInviteReply(adminInvite, 0);
                        inviteDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        sendAdminInviteReply(adminInvite, 1);
                        inviteDialog.dismiss();
                    }
                });
                break;
            }
            case 31023: {
                Gift gift = (Gift) object;
                // The gift is recorded with the room type. Only gift ids that GiftAnimHelper
                // accepts are animated.
                roomViewModel.addReceiveGift(gift, roomViewModel.roomType);
                if (GiftAnimHelper.isAnimGift(gift.getGiftId())) {
                    showGiftAnim(gift);
                }
                break;
            }
            case 31029:
                // Closes the activity if the fragment is still attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case 31030: {
                VoiceGameInfo gameInfo = (VoiceGameInfo) object;
                // Cases 31030 and 31031 both store the running game.
                roomViewModel.setRunningGameByGameId(gameInfo);
                break;
            }
            case 31031: {
                VoiceGameInfo startGameInfo = (VoiceGameInfo) object;
                roomViewModel.setRunningGameByGameId(startGameInfo);
                // When the game list is open, showGameListDialog runs again with force. That
                // starts the game directly unless another anchor's game needs confirmation first.
                BaseDialogFragment gameListDialog = (VoiceGameListDF) findParentDialog(VoiceGameListDF.class.getSimpleName());
                if (gameListDialog != null && gameListDialog.isShowing()) {
                    showGameListDialog(true);
                }
                break;
            }
            case 31032:
                // The in-game check runs before the running game is cleared, so players see the
                // game list again. Then the game is cleared and the game alert closes.
                if (roomViewModel.getUserIsInGame()) {
                    VoiceGameListDF.newInstance(true).showDialog(getParentFragmentManager());
                }

                roomViewModel.setRoomRunningGame(null);
                if (alertDialogFragment != null && alertDialogFragment.isAdded()) {
                    alertDialogFragment.dismiss();
                }
                break;
            case 40000:
                // Firework messages 40000 to 40003 are ignored while the activity is transferring.
                if (roomActivity.isTransfering) {
                    return;
                }
                showFireworkTransfer((FireworkTransfer) object);
                break;
            case 40001:
                if (roomActivity.isTransfering) {
                    return;
                }
                if (fireworkView != null) {
                    fireworkView.closeTransfer();
                }
                break;
            case 40002:
                if (roomActivity.isTransfering) {
                    return;
                }
                // Starts the countdown, then falls through to the next case with the same object.
                // That case plays the effect only if the object is also a Firework.
                if (!(object instanceof FireworkFirecracker)) {
                    return;
                }
                if (fireworkView != null) {
                    fireworkView.startCountDown((FireworkFirecracker) object);
                }
                // 继续执行烟花展示的处理
            case 40003:
                if (roomActivity.isTransfering) {
                    return;
                }
                // The panels close even when the payload turns out not to be a Firework.
                hideGiftPanel();
                hideChatPanel();
                if (!(object instanceof Firework)) {
                    return;
                }
                if (fireworkView == null) {
                    return;
                }
                // The firework is stored in the firework field so that a later box click can claim
                // its reward.
                fireworkView.showFireworkDesc(firework = (Firework) object);
                showFireworkEffect(firework);
                break;
            case 40004:
                if (fireworkView == null) {
                    return;
                }
                // Ends the countdown and hides the box; showFireworkEffect raises this itself when
                // the effect starts.
                fireworkView.endCountDown();
                hideFireworkBox();
                break;
            case 40005:
                // Raised when the firework sound ends. A box appears at a random spot for the
                // reward click, even if fireworkView is null; the description closes afterwards.
                showFireworkBox();
                if (fireworkView == null) {
                    return;
                }
                fireworkView.closeFireworkDesc();
                break;
            case 40006:
                hideFireworkBox();
                break;
            case 40032:
                // Intercept messages act only while interception is open. 40032 adds the gift id
                // and shows the tip; 40033 hides the tip and removes the id.
                if (InterceptGiftManager.getInstance().isOpen()) {
                    int giftId = (Integer) object;
                    showInterceptGiftTip(giftId);
                    addInterceptGift(giftId);
                }
                break;
            case 40033:
                if (InterceptGiftManager.getInstance().isOpen()) {
                    int giftId = (Integer) object;
                    hideInterceptGiftTip();
                    removeInterceptGift(giftId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进入房间延迟消息
     *
     * @param object   RoomUser
     * @param aLong    延迟
     */
    private void handleDelayedEnter(Object object, Long aLong) throws Throwable {
        // Runs the equity entrance for the user's own entry once the 300 ms delay from case
        // 31009000 has passed.
        enterEffectHelper.handleEquityEnter(object);
    }

    /**
     * 聊天消息处理
     *
     * @param chat chat
     */
    private void handleChatMessage(Chat chat) {
        int chatType = chat.getType();
        User user = User.get();
        // Type 273 goes to private chat. Blacklisted senders are dropped, and sender id 0 is shown
        // with the system name and addressed to the user.
        if (chatType == 273) {
            if (BlacklistManager.getInstance().contains(chat.getFromUserIdx())) {
                return;
            }
            if (chat.getFromUserIdx() == 0) {
                chat.setFromUserName(getString(R.string.system_name));
                chat.setToUserIdx(user.getIdx());
            }
            onMultiplayerEvent(7, chat);
            return;
        }
        if (chatType == 272) {
            // Type 272 takes the sender's name, levels, potential, star and guard levels and
            // new-user flag from the room list. The line is dropped if the sender is no longer in
            // the room.
            RoomUser sender = roomViewModel.findRoomUserById(chat.getFromUserIdx());
            if (sender == null) {
                return;
            }
            chat.setFromUserName(sender.getNickname());
            chat.setFromLevel(sender.getLevel());
            chat.setFromGrandLevel(sender.getGrandLevel());
            chat.setPotential(sender.getPotential());
            chat.setStarLevel(sender.getStarLevel());
            chat.setGuardLevel(sender.getGuardlevel());
            chat.setIsNewUser(sender.getIsNewUser());
        }

        // Type 278 becomes a watch-reward tip; every other type goes to public chat through
        // addChat.
        if (chatType == 278) {
            onMultiplayerEvent(11, chat);
        } else {
            //添加进房间
            addChat(chat);
        }

    }

    @Override
    public void onGiftChannelSelected(GiftChannelLayout channel) {
        // Stores the chosen channel and its position; the SB layout animation then starts from
        // that position.
        giftChannelLayout = channel;
        giftChannelPosition = GiftChannelUtil.getPosition(giftChannelLayout);
        showSbLayout();
    }

    @Override
    public void onQuickGiftShown(Gift gift) {
        if (quickSendGift != null) {
            quickSendGift.showQuickGift(gift);
        }

        // postDelayed reads the channel position again 100 ms later on the channel's handler. It
        // is skipped when no channel has been chosen yet.
        if (giftChannelLayout != null) {
            giftChannelLayout.postDelayed(this::refreshGiftChannel, 100L);
        }
    }

    @Override
    public void selectGift(Gift gift) {
        // Gift id 1500 opens the blind-box controller; any other id closes the controller if it is
        // showing.
        if (gift.getGiftId() == 1500) {
            if (blindBoxController != null) {
                blindBoxController.show();
            }
        } else {
            if (blindBoxController != null && blindBoxController.isShowing()) {
                blindBoxController.hide();
            }
        }
    }

    @Override
    public void onLevelUpShow() {
        // Uses argument 0 and the parent fragment manager, while showUpLevelReward uses 1 and the
        // child manager.
        new UpLevelRewardDf().showReward(getParentFragmentManager(), 0);
    }

    @Override
    public void onInputStateChanged(boolean isOpen) {

    }

    @Override
    public void onTalkPanelChanged(int state) {
        // Any panel state change shows the private chat list; the state value is not read.
        showPrivateChat();
    }

    @Override
    public void onRechargeClick() {
        // The checks run in order: tourists are asked to bind first, then users who need a phone
        // binding. Only the rest reach recharge, either as an H5 activity or as a web dialog
        // depending on AppUtil.isH5Recharge.
        if (User.get().isTourist()) {
            showTouristBindDialog();
        } else if (needBindPhone()) {
            new BindingPhoneDialogFragment().showDialog(getChildFragmentManager());
        } else {
            if (AppUtil.isH5Recharge()) {
                startActivity(RechargeH5Activity.getIntent(getActivity()));
            } else {
                WebRechargeDialogFragment.newInstance(getActivity()).showDialog(getChildFragmentManager());
            }
        }

    }

    private void onUserItemClick(ViewGroup parent, View view, Object item, int position) {
        // A tap on a room user first closes a game that is showing. A null item opens the anchor
        // card and skips the fast-click guard. Real users pass the guard, close the input and open
        // the user card, and then an analytics event is logged.
        if (GameFragment.isGameShowing()) {
            roomViewModel.getGameState().setValue(GameState.CLOSE);
        }

        RoomUser roomUser = (RoomUser) item;
        if (roomUser == null) {
            showAnchorCard();
            return;
        }
        if (ClickUtil.isFastClick()) {
            return;
        }
        hideInputLayout();
        showUserInfo(roomUser.getIdx());
        MobclickAgent.onEvent(getActivity(), "room_userList_click");
    }

    public void showEmoji(Emoji emoji) {
        // The sender may be missing from the room list; EmojiManager builds the line anyway, and
        // nothing is added when buildChat returns null.
        RoomUser roomUser = roomViewModel.findRoomUserById(emoji.getFromIdx());
        Chat chat = EmojiManager.getInstance().buildChat(emoji, roomUser);
        if (chat != null) {
            addChat(chat);
        }
    }

    @Override
    public void onPackageGift(Gift gift) {
        sendPackageGift(gift);
    }

    @Override
    public void openUserCenter(int id) {
        getActivity().startActivity(UserCenterActivity.getIntent(getActivity(), id));
    }

    @Override
    public void onUserLongPress(RoomUser roomUser, int position) {
        privateChatController.setVisibility(View.GONE);
        onUserAction(roomUser, position);
    }

    @Override
    public void onUserPortrait(RoomUser roomUser) {
        onUserHeadClick(roomUser);
    }

    @Override
    public int getFreeShotLeft() {
        return freeShotBarrageLeft;
    }

    public void clearInterceptGifts() {
        // removeInterceptGift treats id 0 as "clear all".
        removeInterceptGift(0);
    }

    public void addChat(Chat chat) {
        // The single entry point for public chat. A line reaches the chat controller, through case
        // 5, only when the view model's addChat returns true.
        if (roomViewModel.addChat(chat)) {
            onMultiplayerEvent(5, chat);
        }
    }

    @Override
    public void onFollowGiftClick(Gift gift) {
        if (gift == null) {
            return;
        }
        // The tip shows while the stored flag is still true. The flag is set to false before the
        // dialog opens, so later clicks do nothing.
        if (PrefsUtil.getBoolean("FollowGiftTipDF", true)) {
            PrefsUtil.putBoolean("FollowGiftTipDF", false);
            FollowGiftTipDF followGiftTipDF = FollowGiftTipDF.newInstance(gift);
            followGiftTipDF.setListener(this);
            followGiftTipDF.showDialog(getChildFragmentManager());
        }
    }

    @Override
    public void onGiftSenderClick(Gift gift) {
        if (gift == null) {
            return;
        }
        // Opens the sender's card while the sender is still in the room; otherwise shows a
        // user-left toast.
        RoomUser roomUser = roomViewModel.findRoomUserById(gift.getFromUserIdx());
        if (roomUser == null) {
            ToastUtil.show(getString(R.string.user_leave));
        } else {
            showUserInfo(roomUser.getIdx());
        }
    }

    @Override
    public void onRoomUserMicAction(RoomUser roomUser) {
        // Starts a private talk first, then records the user for getSelectedRoomUser.
        onPrivateTalkUser(roomUser);
        selectedRoomUser = roomUser;
    }

    @Override
    public void onVideoClosed() {
        hideGiftPanel();
        // After the video closes, the first mic user's card opens 240 ms later, inside the
        // fragment lifecycle.
        Observable.timer(240L, TimeUnit.MILLISECONDS).to(RxLife.toMain(this))
                .subscribe(aLong -> goToFirstUser(aLong));
    }

    @Override
    public void onInterceptGiftClick(Gift gift) {
        if (gift == null) {
            return;
        }
        if (PrefsUtil.getBoolean("InterceptGiftTipDF", true)) {
            PrefsUtil.putBoolean("InterceptGiftTipDF", false);
            InterceptGiftTipDF interceptGiftTipDF = InterceptGiftTipDF.newInstance(gift);
            interceptGiftTipDF.setListener(this);
            interceptGiftTipDF.showDialog(getChildFragmentManager());
        }
    }


    @Override
    protected void initPresenter() {
        // Taps on the room user list go through onUserItemClick.
        roomUserController.setOnUserClickListener((parent, view, item, position) -> {
            onUserItemClick(parent, view, item, position);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments this returns before the room mode, the view model and the entrance
        // controller are set, so all three stay unset.
        if (getArguments() == null) {
            return;
        }
        // Writes room mode 2 to the shared VoiceMicManager singleton.
        VoiceMicManager.getInstance().setRoomMode(2);

        // Scoped to the activity, so any fragment or dialog that asks the same activity for
        // RoomViewModel gets this instance.
        roomViewModel = new ViewModelProvider(requireActivity()).get(RoomViewModel.class);
        enterEffectHelper = new FullEnterController(getActivity(), roomViewModel, this);
    }

    @Override
    public void onDestroyView() {
        // Teardown order: the mount view, the blind-box dialogs and the task controller are
        // released, the firework sound and image stop, and all intercept gifts are removed. Last,
        // the room is left and the global room state is cleared.
        super.onDestroyView();
        if (mountsEnterView != null) {
            mountsEnterView.destroy();
            mountsEnterView.removeAllViews();
        }

        if (blindBoxDrawDialog != null && blindBoxDrawDialog.isShowing()) {
            blindBoxDrawDialog.dismiss();
        }

        if (blindBoxDialog != null && blindBoxDialog.isShowing()) {
            blindBoxDialog.dismiss();
        }

        if (taskController != null) {
            taskController.release();
        }

        clearFireworkEffect();
        removeInterceptGift(0);
        exitVoiceRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHideState eventHideState) {
        // Indexes 0, 1 and 2 set one flag each; any other index sets the all-enter flag.
        int index = eventHideState.getIndex();
        if (index == 0) {
            hideInfo.setSelfRoomState(eventHideState.isSelfRoomState());
        } else if (index == 1) {
            hideInfo.setSelfEnterState(eventHideState.isSelfEnterState());
        } else if (index == 2) {
            hideInfo.setAllRoomState(eventHideState.isAllRoomState());
        } else {
            hideInfo.setAllEnterState(eventHideState.isAllEnterState());
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the base view setup, the follow state is requested and the blind-box data
        // refreshed. The game prompt is fetched only when the app is not restricted and games are
        // supported, and then the game-state observer is attached.
        roomViewModel.getFollowState();
        blindBoxVM = getViewModel(BlindBoxVM.class);
        blindBoxVM.refresh();
        if (!AppUtil.isRestricted() && AppUtil.isGameSupported()) {
            requestRoomGamePopupStatus();
        }
        roomViewModel.getGameState().observe(getViewLifecycleOwner(), gameState -> {
            onGameStateChanged(gameState);
        });
    }

    protected void showInterceptGiftTip(int position) {
        // The tip is not shown while the gift panel is open; otherwise it becomes visible with its
        // animated drawable. The position argument is not read.
        if (giftPanelView != null && giftPanelView.isShowing()) {
            return;
        }
        if (interceptGiftTipView != null) {
            interceptGiftTipView.setVisibility(View.VISIBLE);
            interceptGiftTipView.setWebpAnim(R.drawable.ic_intercept_gift_tip);
        }
    }

    protected void hideInterceptGiftTip() {
        if (interceptGiftTipView != null) {
            interceptGiftTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserAction(RoomUser roomUser, int position) {
        // Hides private chat and shows the room user card for that position, then dismisses any
        // open user card.
        privateChatController.setVisibility(View.GONE);
        showRoomUserCard(roomUser, position);
        dismissUserCard();
    }

    @Override
    public RoomUser getSelectedRoomUser() {
        return selectedRoomUser;
    }

    @Override
    public void onAtUser(RoomUser roomUser) {
        AtEditText editText = rootView.findViewById(R.id.edit_input);
        if (editText == null) {
            return;
        }
        // The user is recorded as selected before the mention is inserted; nothing happens when
        // the input view is missing.
        selectedRoomUser = roomUser;
        editText.requestFocus();
        editText.at(roomUser);
    }

    protected void addInterceptGift(int giftId) {
        // Adds to the manager without checking whether interception is open; the callers in
        // onMultiplayerEvent check that first.
        InterceptGiftManager.getInstance().add(giftId);
        if (giftPanelView != null) {
            giftPanelView.updateAddInterceptGift(giftId);
        }
    }

    protected void removeInterceptGift(int giftId) {
        // Ignored while interception is closed. The id is removed, and id 0 also clears the whole
        // set, which is how clearInterceptGifts removes everything. The gift panel receives the
        // same id.
        if (InterceptGiftManager.getInstance().isOpen()) {
            InterceptGiftManager.getInstance().remove(giftId);
            if (giftId == 0) {
                InterceptGiftManager.getInstance().clear();
            }
            if (giftPanelView != null) {
                giftPanelView.updateRemoveInterceptGift(giftId);
            }
        }
    }

    @Override
    public void onUserHeadClick(RoomUser user) {

    }

    private void updateUpMicState(UpMicType micState) {
        // Maps the mic state to the up-mic button icon. DOWN also hides the voice button, turns
        // the mic flag and icon off and dismisses the game alert; any other state changes nothing.
        switch (micState) {
            case WAIT:
                upMicButton.setImageResource(R.drawable.iv_wait_room);
                break;
            case UP:
                upMicButton.setImageResource(R.drawable.iv_down_room);
                break;
            case DOWN:
                upMicButton.setImageResource(R.drawable.iv_up_room);
                voiceButton.setVisibility(View.GONE);
                micOpen = false;
                setVoiceIcon(micOpen);
                if (alertDialogFragment != null && alertDialogFragment.isAdded()) {
                    alertDialogFragment.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void updatePeopleCount(Integer count) {
        // totalNum is kept for gallery refreshes and for the VIP dialog; the text uses NumberUtils
        // formatting.
        totalNum = count;
        peopleCountText.setText(getString(R.string.room_people, NumberUtils.formatNumber(getActivity(), count)));
    }

    public void resetPanels() {
        // Closes the keyboard, the gift panel and chat, in that order.
        hideSoftKeyboard();
        hideGiftPanel();
        hideChatPanel();
    }

    /**
     * 打开第一个麦上用户的资料卡
     *
     * @param aLong
     */
    private void goToFirstUser(Long aLong) throws Throwable {
        // Opens the card of the first mic user; an empty list or a null first entry does nothing.
        ArrayList<RoomUser> list = VoiceMicManager.getInstance().getMicUsers();
        if (!list.isEmpty()) {
            RoomUser roomUser = list.get(0);
            if (roomUser != null) {
                showUserInfo(roomUser.getIdx());
            }
        }
    }

    /**
     * 刷新在线用户列表
     */
    private void refreshRoomUserList(Long aLong) throws Throwable {
        // Runs after the 300 ms delay that follows the user's own entry.
        galleryAdapter.setData(roomViewModel.getRoomUserList(), totalNum);
    }

    private void setVoiceIcon(boolean isOpen) {
        voiceButton.setImageResource(isOpen ? R.drawable.icon_voice_open_btn : R.drawable.icon_voice_close_btn);
    }

    private void showGiftAnim(Gift gift) {
        // Every animated gift plays through the same helper, created on first use.
        if (giftAnimHelper == null) {
            giftAnimHelper = new GiftAnimHelper(giftContinuityImage, giftContinuityText);
        }
        giftAnimHelper.play(gift);
    }

    /**
     * 查询是否提示开启房间游戏
     */
    private void requestRoomGamePopupStatus() {
        // Fetches the prompt status for the user inside the fragment lifecycle; a failure shows
        // its message as a toast.
        AccountApi.getRoomPopupStatus(User.get().getIdx()).to(RxLife.toMain(this))
                .subscribe(this::onRoomPopupStatusFetched, e -> ToastUtil.show(e.getMessage()));
    }

    private void updateUpMicCount(List<RoomUser> roomUsers) {
        // A user who is in the queue but holds no seat is set to WAIT, whatever their place in the
        // list.
        if (!EmptyCheckUtils.isEmpty(roomUsers)) {
            for (int i = 0; i < roomUsers.size(); i++) {
                if (roomUsers.get(i).getIdx() == User.get().getIdx()) {
                    if (!isAnchorOnMic()) {
                        roomViewModel.getUserIsInPhoneList().setValue(UpMicType.WAIT);
                    }
                }
            }
        }
        if (User.get().isManagerVoice()) {
            // Managers also see the queue size, with "0" for a null or empty list.
            upMicNumText.setText(EmptyCheckUtils.isEmpty(roomUsers) ? "0" : roomUsers.size() + "");
        }
    }

    private void updateAnchorList(List<VideoChatSeatInfo> list) {

        // Nothing happens before the gift panel exists, so the seat list does not reach the panel
        // until then.
        if (giftPanelView == null) {
            return;
        }
        // Seats count as empty when every seat's user id is 0, and an empty list counts too. With
        // send mode 0 or 1, isHavaUpMic false and all seats empty, the user's own entry becomes
        // the gift target.
        boolean allSeatsEmpty = true;
        for (VideoChatSeatInfo info : list) {
            if (info.getUser().getIdx() != 0) {
                allSeatsEmpty = false;
            }
        }
        if ((VoiceMicManager.getInstance().getSendMode() == 0 || VoiceMicManager.getInstance().getSendMode() == 1) && !roomViewModel.isHavaUpMic() && allSeatsEmpty) {
            RoomUser roomUser = roomViewModel.findRoomUserById(User.get().getIdx());
            if (roomUser != null) {
                VoiceMicManager.getInstance().setSendUser(roomUser);
            }
            giftPanelView.updateSendUser();
        }

        giftPanelView.setAnchorList(list);


    }

    /**
     * 更新礼物道具的数量 背包
     *
     * @param updateProp
     */
    private void updatePropNum(UpdateProp updateProp) {
        // Updates PropManager first, then the panel if it exists.
        PropManager.getInstance(getActivity()).updateProp(updateProp);
        if (giftPanelView != null)
            giftPanelView.updatePropNum(updateProp);
    }

    private void toggleMic() {
        // Only a user holding a seat can toggle. micOpen flips, the icon follows, and the mute
        // LiveData gets the inverse, so micOpen true posts false.
        RoomUser roomUser = roomViewModel.findAnchorById(User.get().getIdx());
        if (roomUser != null) {
            micOpen = !micOpen;
            setVoiceIcon(micOpen);
            roomViewModel.getMuteLiveData().postValue(!micOpen);

            VideoChatSwitchAudio videoChatSwitchAudio = new VideoChatSwitchAudio();
            // The switch message takes its status from the seat record's audio flag (1 for on, 0
            // for off), not from micOpen, together with the seat index and user id.
            videoChatSwitchAudio.setStatus(roomUser.isAudioOn() ? 1 : 0);
            videoChatSwitchAudio.setIndex(roomUser.getnIndex());
            videoChatSwitchAudio.setUserid(roomUser.getIdx());
            roomViewModel.getEnableRemoteUserMicVoice().postValue(videoChatSwitchAudio);
        }
    }

    /**
     * 管理员邀请答复
     *
     * @param adminInvite
     * @param op
     */
    private void sendAdminInviteReply(VoiceAdminInvite adminInvite, int op) {
        // Sends the reply on the socket with both user ids, the two names wrapped in
        // ChatTextStruct with 64, the invite level and op.
        BaseSocket.getInstance().sendMsg(31022, adminInvite.getFromUserid(), adminInvite.getToUserid(),
                new ChatTextStruct(adminInvite.getFromNickName(), 64),
                new ChatTextStruct(adminInvite.getServerName(), 64), adminInvite.getLed(), op);

    }

    /**
     * 把礼物送给麦上用户
     *
     * @param gift
     */
    private void sendPackageGift(Gift gift) {
        // Copies the mic users into a new list for the quick-send panel. With nobody on the mic
        // nothing is shown, and quickSendGift keeps its old value.
        ArrayList<RoomUser> userList = new ArrayList<>();
        userList.addAll(VoiceMicManager.getInstance().getMicUsers());

        if (!userList.isEmpty()) {
            quickGiftController.showQuickSend(0, gift, userList, giftPanelView);
            quickSendGift = quickGiftController.getQuickSendGift();
        }
    }

    /**
     * 处理房管以上的操作
     *
     * @param op
     */
    private void handleAdminOperate(VideoChatOperateAdmin op) {
        // Without a view model the operation is posted on EventBus and nothing else runs.
        if (roomViewModel == null) {
            EventBus.getDefault().post(op);
            return;
        }

        RoomUser roomUser = roomViewModel.findRoomUserById(op.getToUserIDx());
        if (roomUser != null) {
            // The target level is the operation's level when it grants, and 0 otherwise. If the
            // user already has that level the method returns, which also skips the seat update at
            // the end.
            int targetLed = op.isManager() ? op.getLed() : 0;
            if (roomUser.getLed() == targetLed) {
                return;
            }
            roomUser.setLed(targetLed);
            // For the user themself, the global user level is updated. On removal the up-mic list
            // is cleared and the toast depends on whether the level was 90. The manager view is
            // redrawn in both cases.
            if (roomUser.getIdx() == User.get().getIdx()) {
                User.get().setLed(op.isManager() ? op.getLed() : 0);
                if (op.isManager()) {
                    op.getLed();
                } else {
                    roomViewModel.clearUpMicUser();
                    if (op.getLed() == 90) {
                        ToastUtil.show(R.string.mutli_room_cancel_own);
                    } else {
                        ToastUtil.show(R.string.mutli_room_cancel_manager);
                    }
                }
                updateManagerView();
            } else {
                // For anyone else, only the user who performed the operation gets a toast, and
                // only for removals. Levels 90 and 50 have named messages, and a generic one is
                // used when the target is not found.
                if (User.get().getIdx() == op.getFromUserIDx()) {
                    RoomUser toUser = roomViewModel.findRoomUserById(op.getToUserIDx());
                    if (toUser != null) {
                        if (op.getLed() == 90) {
                            if (!op.isManager()) {
                                ToastUtil.show(AppHolder.getInstance()
                                        .getString(R.string.mutli_cancel_own, toUser.getNickname()));
                            }
                        } else if (op.getLed() == 50) {
                            if (!op.isManager()) {
                                ToastUtil.show(AppHolder.getInstance()
                                        .getString(R.string.mutli_cancel_manager, toUser.getNickname()));
                            }
                        }
                    } else {
                        if (!op.isManager()) {
                            ToastUtil.show(R.string.mutli_cancel_ok);
                        }
                    }
                }
            }
        }

        RoomUser toUser = roomViewModel.findAnchorById(op.getToUserIDx());
        if (toUser != null) {
            // If the target has a seat, that seat entry gets 90 or 50 only when op is 1 with that
            // level, and 0 otherwise. For example, op 1 with level 50 gives 50, and op 0 with
            // level 90 gives 0.
            int managerLed = op.getOp() == 1 && op.getLed() == 50 ? 50 : 0;
            toUser.setLed(op.getOp() == 1 && op.getLed() == 90 ? 90 : managerLed);
        }
    }

    /**
     * 是否上麦了
     *
     * @return true,上麦了
     */
    private boolean isAnchorOnMic() {
        // Being on the mic means having a seat entry under the user's id.
        return roomViewModel.findAnchorById(User.get().getIdx()) != null;
    }


    private void onRoomPopupStatusFetched(String status) throws Throwable {
        // Only the exact string "1" shows the guide.
        if (status.equals("1")) {
            showRoomGameGuide();
        }
    }


    /**
     * 提示开启游戏
     */
    private void showRoomGameGuide() {
        ArrayList<NewGame> gameArrayList = GameManager.getGameList();

        // An empty game list returns before the dialog is built. This also keeps pickRandomGame
        // from calling nextInt with 0, which throws IllegalArgumentException.
        if (gameArrayList.size() == 0) {
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.room_game_guide_tip))
                .setNegativeButton(R.string.live_no_money, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.live_invite_accept, (dialog, which) -> pickRandomGame(gameArrayList, dialog, which)).create();

        // An outside touch cannot close the dialog; only its buttons dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 随机一种游戏
     *
     * @param gameArrayList
     * @param dialog
     * @param which
     */
    private void pickRandomGame(ArrayList<NewGame> gameArrayList, DialogInterface dialog, int which) {
        Random random = new Random();
        // nextInt(size) picks an index from 0 to size minus 1, so three games give 0, 1 or 2. The
        // game is stored and the state is posted as OPEN.
        int index = random.nextInt(gameArrayList.size());
        roomViewModel.setRoomRunningGame(gameArrayList.get(index));
        roomViewModel.getGameState().postValue(GameState.OPEN);
        dialog.dismiss();
    }


    /**
     * 房间已有游戏时的提示按钮处理
     *
     * @param dialog
     * @param which
     */
    private void onGameConfirm(DialogInterface dialog, int which) {
        // The positive button starts the game; any other button closes the game list.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                startVoiceGame();
                break;
            default:
                dismissGameList();
                break;
        }
    }

    private void dismissGameList() {
        VoiceGameListDF gameDialog = (VoiceGameListDF) findParentDialog(VoiceGameListDF.class.getSimpleName());
        if (gameDialog != null) {
            gameDialog.dismiss();
        }
    }

    private void startVoiceGame() {
        VoiceGameDF gameDF = (VoiceGameDF) findChildDialog(VoiceGameDF.class.getSimpleName());
        // Only a user on a seat can start. The running game is set to the voice half-screen type
        // and the state to OPEN. Others get a toast and the game dialog closes. The game list
        // closes in both cases.
        if (isAnchorOnMic()) {
            NewGame game = roomViewModel.getRoomRunningGame();
            game.setGameType(GameFragment.GameType.VOICE_HALF_GAME);
            roomViewModel.setRoomRunningGame(game);
            roomViewModel.getGameState().setValue(GameState.OPEN);
        } else {
            ToastUtil.show(R.string.voice_game_user_need_up_mic);
            if (gameDF != null) {
                gameDF.dismiss();
            }
        }
        dismissGameList();
    }

    /**
     * 游戏列表
     */
    private void showGameListDialog(boolean force) {
        // Confirmation is needed when a game is running, the user is not in it and the user is not
        // its anchor. Then the game list and an alert that cannot be cancelled, naming the anchor
        // and the game, appear together.
        boolean createGameDialog = roomViewModel.getRoomRunningGame() != null && !roomViewModel.getUserIsInGame() &&
                roomViewModel.getRoomRunningGame().getAnchorIdx() != User.get().getIdx();
        if (createGameDialog) {
            VoiceGameListDF.newInstance(true).showDialog(getParentFragmentManager());
            RoomUser gameAnchor = roomViewModel.findRoomUserById(roomViewModel.getRoomRunningGame().getAnchorIdx());
            alertDialogFragment = AlertDialogFragment.newInstance(getString(R.string.voice_room_has_room_tip, gameAnchor != null ? gameAnchor.getNickname() : null, roomViewModel.getRoomRunningGame().getGame_name()));
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.setButtonListener((dialog, which) -> onGameConfirm(dialog, which));
            alertDialogFragment.showDialog(getParentFragmentManager());
        } else {
            // Without a confirmation, a player or a forced call starts the game directly, and
            // anyone else only sees the list.
            if (roomViewModel.getUserIsInGame() || force)
                startVoiceGame();
            else {
                VoiceGameListDF.newInstance(true).showDialog(getParentFragmentManager());
            }
        }
    }

    @Override
    public void showRoomConfirm(String message, DialogInterface.OnClickListener listener) {
        // Shown on the activity's fragment manager, and only while the fragment is attached.
        if (getActivity() != null) {
            AlertDialogFragment fragment = AlertDialogFragment.newInstance(R.string.transport, message, 0, R.string.transport_go);
            fragment.setButtonListener(listener);
            fragment.showDialog(getActivity().getSupportFragmentManager());
        }
    }

    private void setInterceptVisible(boolean visible) {
        propRemindImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void clearFireworkEffect() {
        // Stops the firework sound, then clears and hides the effect image.
        RawSoundPlayer.stop();
        PhotoView iv = rootView.findViewById(R.id.iv_firework_effect);
        iv.setImageDrawable(null);
        iv.setVisibility(View.GONE);
    }

    private void showSbLayout() {
        // The stub can be found only until its first inflate. After that findViewById returns null
        // and the stored sbLayout is reused.
        ViewStub viewStub = rootView.findViewById(R.id.vs_sb_layout);
        if (viewStub != null) {
            sbLayout = (SbLayout) viewStub.inflate();
        }
        if (sbLayout == null) {
            return;
        }
        sbLayout.startSbAnim(giftChannelPosition);
    }

    private void refreshGiftChannel() {
        giftChannelPosition = GiftChannelUtil.getPosition(giftChannelLayout);
    }

    /**
     * 显示观看奖励提示
     *
     * @param tip tip
     */
    private void showWatchReward(String tip) {
        // Inflates on first use and sets the text. A timer inside the fragment lifecycle hides the
        // layout 10 s later, so a second tip within those 10 s is hidden by the first timer.
        ViewStub viewStub = rootView.findViewById(R.id.vs_room_watch_reward);
        if (viewStub != null) {
            watchRewardLayout = (LinearLayout) viewStub.inflate();
        }
        if (watchRewardLayout == null) {
            return;
        }
        watchRewardLayout.setVisibility(View.VISIBLE);
        TextView textView = watchRewardLayout.findViewById(R.id.tv_reward);
        textView.setText(tip);
        Observable.timer(10000L, TimeUnit.MILLISECONDS).to(RxLife.toMain(this))
                .subscribe(aLong -> hideWatchReward(aLong));
    }

    /**
     * 隐藏观看奖励提示
     *
     * @param aLong aLong
     * @throws Throwable Throwable
     */
    private void hideWatchReward(Long aLong) throws Throwable {
        watchRewardLayout.setVisibility(View.GONE);
    }


    private void updateGameLayout(boolean start) {
        // The lottie animation restarts, looping, in both branches.
        gameLottieView.setRepeatCount(Animation.INFINITE);
        gameLottieView.playAnimation();
        ConstraintLayout.LayoutParams gameLayoutParams = (ConstraintLayout.LayoutParams) chatContainer.getLayoutParams();
        if (start) {
            // The game takes a band of screen width divided by the ratio, and the chat container
            // gets the rest of the room layout. With width 1080 px and ratio 1.08 the band is 1000
            // px, so a 2200 px room leaves 1200 px for chat, and the chat list is fixed at 80 dp.
            float y = Resources.getSystem().getDisplayMetrics().widthPixels / roomViewModel.getRoomRunningGame().getGame_ratio();
            gameLayoutParams.height = (int) (roomLayout.getHeight() - y);
            chatContainer.setLayoutParams(gameLayoutParams);

            chatListLayout.getLayoutParams().height = ScreenUtil.dp2px(80.0f);
        } else {
            // Without a game, the container fills its parent and the chat list wraps its content.
            gameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            chatContainer.setLayoutParams(gameLayoutParams);

            chatListLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private void onGameStateChanged(GameState state) {
        // OPEN switches the lottie to its close animation and shrinks chat for the game. CLOSE and
        // FOLD set their own animations and restore the full chat layout.
        switch (state) {
            case OPEN:
                gameLottieView.setAnimation("lottie_game_close.zip");
                showGameView();
                break;
            case CLOSE:
                gameLottieView.setAnimation("lottie_game_open.zip");
                updateGameLayout(false);

                break;
            case FOLD:
                gameLottieView.setAnimation("lottie_game_fold.zip");
                updateGameLayout(false);
                break;
            default:
                break;
        }
    }

    private void startMiaoHalfGame() {
        // Sets the half-screen game with ratio 1.08 as the running game; the callers then set the
        // state to OPEN.
        NewGame newGame = new NewGame(GameFragment.GameType.MIAO_HALF_GAME);
        newGame.setGame_ratio(1.08f);
        roomViewModel.setRoomRunningGame(newGame);
    }

    @Override
    public void onKickOutClick(RoomUser roomUser) {
        // A user who has already left gets a toast; otherwise a confirmation dialog leads to
        // kickUser.
        if (roomViewModel.findRoomUserById(roomUser.getIdx()) == null) {
            ToastUtil.show(getResources().getString(R.string.user_leave));
            return;
        }

        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getResources().getString(R.string.kick_out_confirm))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> kickUser(roomUser, dialog, which)).show();
        }

    }

    private void kickUser(RoomUser user, DialogInterface dialog, int which) {
        // Sends the kick on the socket and closes the user card.
        BaseSocket.getInstance().kickOutUser(user.getIdx());
        dismissUserCard();
    }

    private void dismissUserCard() {
        if (userCardDialog != null) {
            // dismissAllowingStateLoss lets this run even after the state is saved. The field is
            // cleared so that showUserInfo creates a new card next time.
            userCardDialog.dismissAllowingStateLoss();
            userCardDialog = null;
        }
    }

    private void onGameViewClick() {
        // The input closes first.
        if (inputLayout != null) {
            inputLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            hideKeyboard(inputLayout);
        }

        // A missing state counts as CLOSE. OPEN shows the game view and then sets CLOSE, CLOSE
        // opens the game list, and FOLD sets OPEN again.
        GameState gameState = roomViewModel.getGameState().getValue();
        if (gameState == null) {
            gameState = GameState.CLOSE;
        }

        switch (gameState) {
            case OPEN:
                showGameView();
                roomViewModel.getGameState().setValue(GameState.CLOSE);
                break;
            case CLOSE:
                updateGameLayout(false);

                VoiceGameListDF.newInstance(false).showDialog(getParentFragmentManager());
                break;
            case FOLD:
                updateGameLayout(false);
                roomViewModel.getGameState().setValue(GameState.OPEN);
                break;
            default:
                break;
        }

    }

    private void playFireworkCoinAnim() {
        if (fireworkBox == null) {
            return;
        }
        View view = rootView;
        ImageView imageFirework = fireworkBox.findViewById(R.id.iv_firework_box);
        // Starts the box's frame animation and moves the coin toward the gift button.
        AnimationDrawable drawable = (AnimationDrawable) imageFirework.getDrawable();
        drawable.start();
        ImageView imageGift = view.findViewById(R.id.iv_gift);
        View coin = view.findViewById(R.id.iv_firework_coin);
        coin.setVisibility(View.VISIBLE);
        // The distances come from layout positions: the gift button's left plus 7 dp and the
        // bottom layout's top plus 3 dp, minus the coin's own left and top.
        float startX = coin.getLeft();
        float endX = imageGift.getLeft() + ScreenUtil.dp2px(7.0f);
        float startY = coin.getTop();
        float endY = bottomLayout.getTop() + ScreenUtil.dp2px(3.0f);

        ObjectAnimator coinMoveX = ObjectAnimator.ofFloat(coin, "TranslationX", 0.0f, endX - startX);
        coinMoveX.setDuration(100L);
        coinMoveX.setRepeatMode(ValueAnimator.RESTART);
        // With 11 repeats in RESTART mode each axis runs 12 times at 100 ms, about 1200 ms in all,
        // and each run starts again from the coin's own spot.
        coinMoveX.setRepeatCount(11);

        ObjectAnimator coinMoveY = ObjectAnimator.ofFloat(coin, "TranslationY", 0.0f, endY - startY);
        coinMoveY.setDuration(100L);
        coinMoveY.setRepeatMode(ValueAnimator.RESTART);
        coinMoveY.setRepeatCount(11);

        AnimatorSet coinAnimSet = new AnimatorSet();
        coinAnimSet.playTogether(coinMoveX, coinMoveY);
        coinAnimSet.start();
        // The listener is added after start(). At the end it restarts the frame drawable and hides
        // the coin and the box.
        coinAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                drawable.setVisible(true, true);
                coin.setVisibility(View.GONE);
                fireworkBox.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 展示任务列表
     */
    private void showTaskDialog() {
        // The task dialog is added in a transaction that may lose state; dismissing it refreshes
        // the task controller.
        TaskActiveDialogFragment dialogFragment = new TaskActiveDialogFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(dialogFragment, TaskActiveDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        dialogFragment.setOnDismissListener(this::onTaskDialogDismissed);
    }


    private void onTaskDialogDismissed(String status) {
        taskController.refresh();
    }


    private void showShareDialog(ShareBottomDialogFragment fragment) {
        if (fragment == null) {
            return;
        }
        fragment.showDialog(getChildFragmentManager());
    }

    private void onRoomAdminClick(ChatRoomFollowInfo.RoomAdminBean admin) {
        showUserInfo(admin.getUseridx());
    }

    /**
     * 键盘弹出时上移相关视图
     */
    private void moveBottomViewsUp() {
        // Moves the seat, header and activity layouts up by 150 dp over 300 ms; resetBottomViews
        // animates them back to 0.
        int offset = -ScreenUtil.dp2px(150.0f);
        seatLayout.animate()
                .translationY(offset)
                .setDuration(300L)
                .start();

        headerLayout.animate()
                .translationY(offset)
                .setDuration(300L)
                .start();

        activityLayout.animate()
                .translationY(offset)
                .setDuration(300L)
                .start();
    }

    public void resetBottomViews() {
        seatLayout.animate().translationY(0.0f).setDuration(300L).start();
        headerLayout.animate().translationY(0.0f).setDuration(300L).start();
        activityLayout.animate().translationY(0.0f).setDuration(300L).start();
    }


    private void refreshGiftPanelPackage() {
        // Refreshes the open panel now, or leaves a flag for the next open.
        if (giftPanelView != null && giftPanelView.isShowing()) {
            giftPanelView.notifyPackage();
        } else {
            PropManager.needRefresh = true;
        }
    }

    private void setGuardHeadImage(String imageUrl) {
        guardHeadImage.setImage(imageUrl);
    }

    private void onAudioPermissionResult(boolean isAllGranted, List<String> allGranted, List<String> deniedList) {
        // The mic toggles only when every requested permission was granted; otherwise a
        // no-permission toast shows.
        if (isAllGranted) {
            toggleMic();
        } else {
            ToastUtil.show(R.string.no_permission);
        }
    }

    private void onAudioPermissionDenied(ForwardScope scope, List<String> deniedList) {
        // Used when the permission has to be granted in the system settings; the library shows the
        // dialog with these strings.
        String message = getString(R.string.permission_setting);
        String positive = getString(R.string.ok);
        String negative = getString(R.string.cancel);
        scope.showForwardToSettingsDialog(deniedList, message, positive, negative);
    }

    private void onAudioPermissionExplain(ExplainScope scope, List<String> deniedList) {
        String message = getString(R.string.permission_audio_record);
        String positive = getString(R.string.ok);
        String negative = getString(R.string.cancel);
        scope.showRequestReasonDialog(deniedList, message, positive, negative);
    }

    public void requestRecordPermission() {
        // Asks for RECORD_AUDIO through PermissionX. The explain and settings dialogs come before
        // the result callback, which toggles the mic.
        com.permissionx.guolindev.PermissionX.init(this)
                .permissions("android.permission.RECORD_AUDIO")
                .onExplainRequestReason(this::onAudioPermissionExplain)
                .onForwardToSettings(this::onAudioPermissionDenied)
                .request(this::onAudioPermissionResult);
    }


    /*烟花动画*/


    private void showFireworkEffect(Object object) {
        PhotoView photoView = rootView.findViewById(R.id.iv_firework_effect);
        photoView.setVisibility(View.VISIBLE);
        // Uses the cached big_gift/10107.webp file when it exists as a file, and the remote URL
        // otherwise.
        File file = FileUtil.getCacheDir(getActivity(), "big_gift");
        File f = new File(file, "10107.webp");
        String uri;
        if (f.exists() && f.isFile()) {
            uri = "file://" + f.getAbsolutePath();
        } else {
            uri = UrlUtil.getUrl("/Gift/firework_anim.webp");
        }
        photoView.setImage(uri);
        // Raising 40004 ends the countdown and hides the box. When the sound ends,
        // hideFireworkEffect raises 40005, which shows the reward box.
        onMultiplayerEvent(40004, object);
        RawSoundPlayer.play(getActivity(), false, R.raw.yanhua, () -> hideFireworkEffect(photoView));
    }

    private void hideFireworkEffect(PhotoView photoView) {
        photoView.setVisibility(View.GONE);
        onMultiplayerEvent(40005, null);
    }

    private void requestFireworkReward(Firework data) {
        if (data == null) {
            return;
        }
        // Position, sender and room id are formatted with Locale.ENGLISH, so the digits stay ASCII
        // whatever the device locale, and the result is then digested.
        String info = String.format(Locale.ENGLISH, "P:%dU:%dR:%dSIGN_SALT_PLACEHOLDER",
                data.getPos(), data.getFromIdx(), AppHolder.getInstance().getCurrentAnchor().getRoomId());
        info = DigestUtil.digest(info);
        // A null digest sends nothing and skips the coin animation.
        if (info == null) {
            return;
        }
        // The firework index and the digest bytes go to the socket, then the coin animation plays.
        BaseSocket.getInstance().getFireworkReward(data.getIndex(), info.getBytes());
        playFireworkCoinAnim();
    }

    private void showFireworkTransfer(FireworkTransfer transfer) {
        // The firework view is inflated once, and its clicks go to showUserInfo.
        if (fireworkView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_firework_view);
            if (viewStub != null) {
                fireworkView = (FireworkView) viewStub.inflate();
                fireworkView.setOnFireworkClickListener(this::showUserInfo);
            }
        }

        if (fireworkView == null) {
            return;
        }

        // A transfer with sender -1 adds no chat line. Other transfers are added to the view model
        // and, if accepted, to the chat controller directly, without passing through case 5.
        if (transfer.getFromIdx() != -1) {
            Chat chat = new Chat(transfer);
            if (roomViewModel.addChat(chat)) {
                PublicChatController c = publicChatController;
                if (c != null) {
                    c.addChat(chat);
                }
            }
        }

        fireworkView.openTransfer(transfer);
    }

    private void hideFireworkBox() {
        if (fireworkBox != null) {
            fireworkBox.setVisibility(View.GONE);
        }
    }

    private void showFireworkBox() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Picks a random spot: left in [0, screen width minus 200 dp) and top in [120 dp, screen
        // height minus 350 dp). At 3 px per dp on a 1080 x 2340 screen, left stays below 480 and
        // top lies from 360 up to 1290.
        int minTop = ScreenUtil.dp2px(120.0f);
        int maxTop = ScreenUtil.getScreenHeight(activity) - ScreenUtil.dp2px(350.0f);
        int maxLeft = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(200.0f);
        int left = (int) (Math.random() * (maxLeft - 0)) + 0;
        int top = (int) (Math.random() * (maxTop - minTop)) + minTop;

        View rootView = this.rootView;
        // The box is inflated once, and its clicks go to onClick, which claims the reward.
        if (fireworkBox == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_firework_box);
            if (viewStub != null) {
                fireworkBox = (RelativeLayout) viewStub.inflate();
            }
        }
        if (fireworkBox == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fireworkBox.getLayoutParams();
        layoutParams.setMargins(left, top, 0, 0);
        fireworkBox.setLayoutParams(layoutParams);
        fireworkBox.setVisibility(View.VISIBLE);
        fireworkBox.setOnClickListener(this);

        // The coin sits 29 dp right of and 16 dp below the box's corner, invisible until the claim
        // animation.
        View coinView = rootView.findViewById(R.id.iv_firework_coin);
        ConstraintLayout.LayoutParams coinParams = (ConstraintLayout.LayoutParams) coinView.getLayoutParams();
        coinParams.setMargins(left + ScreenUtil.dp2px(29.0f), top + ScreenUtil.dp2px(16.0f), 0, 0);
        coinView.setLayoutParams(coinParams);
        coinView.setVisibility(View.INVISIBLE);
    }

    public void showGameView() {
        // Closes the input and shrinks chat for the game area.
        if (inputLayout != null) {
            inputLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }
        updateGameLayout(true);

    }

    private void addChatFromObject(Object object) {
        // Target of case 5; the payload is cast to Chat and added if the controller exists.
        PublicChatController c = publicChatController;
        if (c != null) {
            c.addChat((Chat) object);
        }
    }

    private void showGuardSeatDialog() {
        // Skipped when there is no view model or the fragment is detached. Passes the anchor id,
        // room picture, whether the user is the watched anchor, room id, guard star id and user
        // list; a head change updates the guard head image.
        if (roomViewModel == null || !isAdded()) {
            return;
        }

        Bundle arg = new Bundle();
        arg.putInt("useridx", roomViewModel.getWatchAnchorId());
        arg.putString("user_head", roomViewModel.getRoomPic());
        arg.putBoolean("room_is_live", roomViewModel.getWatchAnchorId() == User.get().getIdx());
        arg.putInt("room_id", roomViewModel.getAnchor().getRoomId());
        arg.putInt("room_guard_star_id", guardStarId);
        arg.putParcelableArrayList("room_user_list", roomViewModel.getRoomUserList());
        GuardSeatDialogFragment guardSeatDF = GuardSeatDialogFragment.newInstance(arg);
        guardSeatDF.setListener(this);
        guardSeatDF.setOnHeadChangeListener(this::setGuardHeadImage);
        guardSeatDF.showDialog(getParentFragmentManager());
    }

    @Override
    public void onClick(View view) {
        // Fast clicks are dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // While a game shows, the game-person and lottie buttons close it and stop there. Any
        // other click folds the game and then carries on to its own action, so tapping the gift
        // button folds the game and opens the panel.
        if (GameFragment.isGameShowing()) {
            if (view.getId() == R.id.iv_game_person || view.getId() == R.id.lottie_game) {
                roomViewModel.getGameState().setValue(GameState.CLOSE);
                return;
            }
            roomViewModel.getGameState().setValue(GameState.FOLD);
        }

        switch (view.getId()) {
            case R.id.fl_guard_seat:
                showGuardSeatDialog();
                break;
            case R.id.tv_follow:
                MobclickAgent.onEvent(getActivity(), "room_headFollow_click");
                roomViewModel.followChatRoom();
                break;
            case R.id.rl_firework_box:
                requestFireworkReward(firework);
                break;
            case R.id.iv_gift:
                toggleGiftPanel();
                break;
            case R.id.rl_anchor_info:
                showAnchorCard();
                break;
            case R.id.ll_room_public:
                if (isAdded()) {
                    VoiceRoomNoticeDF.newInstance().showDialog(getParentFragmentManager());
                }
                break;
            case R.id.lottie_game:
                onGameViewClick();
                break;
            case R.id.iv_voice_more:
                MobclickAgent.onEvent(getActivity(), "room_share_click");
                VoiceMoreDialogFragment fragment = VoiceMoreDialogFragment.newInstance();
                fragment.showDialog(getChildFragmentManager());
                fragment.setListener(new VoiceMoreDialogFragment.VoiceMoreListener() {
                    @Override
                    public void onPlayGame() {
                        startMiaoHalfGame();
                        roomViewModel.getGameState().setValue(GameState.OPEN);
                    }

                    @Override
                    public void onShare() {
                        shareDialog = new ShareBottomDialogFragment(7, roomViewModel.getRoomId());
                        showShareDialog(shareDialog);
                    }

                    @Override
                    public void onBlindBox() {
                        showBlindBoxDialog();
                    }
                });
                break;
            case R.id.ll_chat_top:
                // The chat-top page URL gets useridx and roomid as query parameters. Its take-mic
                // action posts a TakeEvent, and its gift action toggles the gift panel.
                WebBottomDialogFragment dialogFragment = WebBottomDialogFragment.newInstance(UrlUtil.getPageUrl(UrlUtil.CHAT_TOP) + "?useridx=" + User.get().getIdx() + "&roomid=" + roomViewModel.getRoomId(), 3);
                dialogFragment.showDialog(getChildFragmentManager());
                dialogFragment.setListener(new MicStateListener() {
                    @Override
                    public void onTakeMic() {
                        EventBus.getDefault().post(new TakeEvent());
                    }

                    @Override
                    public void onOpenGift() {
                        toggleGiftPanel();
                    }
                });
                break;
            case R.id.ll_online_vip:
                RoomUser roomUser = roomViewModel.findRoomUserById(User.get().getIdx());
                if (roomUser != null) {
                    // Rebuilds all four hide flags from the user's invisible bits before passing
                    // them to the VIP seat dialog, with the user lists, mount list, room id and
                    // totalNum. Nothing opens if the user is not in the room list.
                    int invisible = roomUser.getInvisible();
                    boolean allEnterState = InvisibleUtil.isAllEnterHidden(invisible);
                    boolean allRoomState = InvisibleUtil.isAllRoomHidden(invisible);
                    boolean selfEnterState = InvisibleUtil.isSelfEnterHidden(invisible);
                    boolean selfRoomState = InvisibleUtil.isSelfRoomHidden(invisible);
                    hideInfo.setAllEnterState(allEnterState);
                    hideInfo.setAllRoomState(allRoomState);
                    hideInfo.setSelfEnterState(selfEnterState);
                    hideInfo.setSelfRoomState(selfRoomState);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("room_user_list", roomViewModel.getRoomUserList());
                    bundle.putParcelableArrayList("room_vip_user_list", roomViewModel.getVipRoomUserList());
                    bundle.putSerializable("mount_list", MountManager.getInstance().getMountList());
                    bundle.putInt("room_id", roomViewModel.getRoomId());
                    bundle.putSerializable("event_hide_state", hideInfo);
                    bundle.putParcelable("room_user", roomUser);
                    bundle.putInt("totalNum", totalNum);

                    VipSeatDialogFragment seatDF = VipSeatDialogFragment.newInstance(bundle);
                    seatDF.setListener(this);
                    seatDF.showDialog(getChildFragmentManager());
                }
                break;
            case R.id.up_list_num:
                // The up-mic manager dialog is created once and reused.
                if (upMicManagerDialog == null) {
                    upMicManagerDialog = UpMicManagerVoiceDialog.newInstance();
                }
                upMicManagerDialog.showDialog(getChildFragmentManager());
                break;
            case R.id.unread_message:
                publicChatController.scrollToBottom();
                break;
            case R.id.pv_intercept_gift:
                toggleGiftPanel();
                break;
            case R.id.rl_play:
                hideSoftKeyboard();
                hideGiftPanel();
                hideChatPanel();
                break;
            case R.id.soft_inputLayout:
                hideSoftKeyboard();
                break;
            case R.id.iv_fans_group:
                JoinFansGroupDF.newInstance().showDialog(getChildFragmentManager());
                break;
            case R.id.iv_my_task:
                showTaskDialog();
                break;
            case R.id.iv_private_talk:
                privateChatController.setVisibility(View.GONE);
                showPrivateChat();
                break;
            case R.id.iv_public_talk:
                onPublicChatClick();
                break;
            case R.id.iv_up_room:
                //当前是否已经上麦了
                RoomUser myAnchor = roomViewModel.findAnchorById(User.get().getIdx());

                // Queued users see the queue dialog. Users on a seat send the down-mic request
                // directly, and everyone else posts a TakeEvent to ask for a seat.
                if (roomViewModel.isUpMicUser(User.get().getIdx())) {
                    if (upMicManagerDialog == null) {
                        upMicManagerDialog = UpMicManagerVoiceDialog.newInstance();
                    }
                    upMicManagerDialog.showDialog(getChildFragmentManager());
                } else {
                    if (myAnchor != null) {
                        sendDownMicRequest();
                    } else {
                        EventBus.getDefault().post(new TakeEvent());
                    }
                }
                break;
            case R.id.iv_game_person:
                GameState gameState = roomViewModel.getGameState().getValue();
                if (gameState == GameState.OPEN) {
                    roomViewModel.getGameState().postValue(GameState.CLOSE);
                } else {
                    startMiaoHalfGame();
                    roomViewModel.getGameState().postValue(GameState.OPEN);
                }
                break;
            case R.id.iv_close:
                // Seat holders must confirm before the activity closes; other users leave at once.
                if (isAnchorOnMic()) {
                    ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance("你确定要退出房间吗？退出房间将失去麦位", "确定", "取消");
                    confirmDialog.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                    confirmDialog.showDialog(getChildFragmentManager());
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.iv_player_head:
                // Users for whom isManagerVoiceNoSuper is true open room settings with their
                // level, the room info, the server id and a type of 3 when isRoomVoiceFive is
                // true, otherwise 2.
                if (User.get().isManagerVoiceNoSuper()) {
                    MyVoiceRoom myVoiceRoom = new MyVoiceRoom(User.get().getLed(), roomViewModel.getRoomName(), roomViewModel.getRoomPic(), roomViewModel.getRoomId(), roomViewModel.getServerId(), User.get().getIdx(), roomViewModel.isRoomVoiceFive() ? 3 : 2);
                    Intent intent = new Intent(getActivity(), VoiceRoomSettingActivity.class);
                    intent.putExtra("LIVEROOM_MANAGE_RACTIVITY_DATA", myVoiceRoom);
                    startActivity(intent);
                } else {
                    // Everyone else closes the panels and sees either the anchor's user card or
                    // the room card, depending on isRoomVoiceFive; admin taps in the room card
                    // open user cards.
                    hideGiftPanel();
                    hideChatPanel();
                    if (roomViewModel.isRoomVoiceFive()) {
                        UserCardDF.newInstance(roomViewModel, roomViewModel.getWatchAnchorId(), false, roomViewModel.getRoomUserList())
                                .showDialog(getChildFragmentManager());
                    } else {
                        RoomCardDF roomCardDF = RoomCardDF.newInstance();
                        roomCardDF.setOnAdminClickListener(this::onRoomAdminClick);
                        roomCardDF.showDialog(getChildFragmentManager());
                    }
                }
                break;
            case R.id.voice_btn:
                // The mic toggles only after the audio permission flow.
                requestRecordPermission();
                break;
            default:
                break;
        }
    }

    public void showUpLevelReward() {
        // Reward dialog with argument 1 on the child fragment manager, shown only while the
        // fragment is attached.
        if (getActivity() != null) {
            new UpLevelRewardDf().showReward(getChildFragmentManager(), 1);
        }
    }

    /**
     * 公告显示到公屏
     */
    private void sendNoticeChat(VoiceRoomNotice notice) {
        if (notice != null) {
            Chat chat = new Chat();
            // A notice becomes a chat line of type 289 with the title and content joined by <br>.
            // It goes through addChat, so the view model can still reject it.
            chat.setType(289);
            String content = notice.getTitle() + "<br>" + notice.getContent();
            chat.setContent(content);
            addChat(chat);
        }
    }

    /**
     * 请求下麦
     */
    private void sendDownMicRequest() {
        // Looks up the user's seat index; a negative index sends nothing. The message carries the
        // user id as both sender and target, plus the seat.
        int seatIndex = roomViewModel.getIndexAnchor(User.get().getIdx());

        if (seatIndex >= 0) {
            BaseSocket.getInstance().sendMsg(31018, User.get().getIdx(), User.get().getIdx(), seatIndex);
        }
    }

    private void showMountsEnter(RoomUser user) {
        if (user == null) {
            return;
        }
        // Users that InvisibleUtil reports as hidden get no entrance.
        if (InvisibleUtil.isInvisible(user.getLevel(), user.getInvisible())) {
            return;
        }
        // The view is inflated once, and it receives the anchor's user id, or 0 when there is no
        // anchor.
        if (mountsEnterView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_mounts_enter);
            if (viewStub != null) {
                mountsEnterView = (ShowMountsEnterView) viewStub.inflate();
            }
        }
        mountsEnterView.show(user, roomViewModel.getAnchor() == null ? 0 : roomViewModel.getAnchor().getUseridx());
    }

    private RoomUser findSelfInStream(VoiceStreamInfo info) {
        // Searches the stream's anchors in order for the user's id; a null or empty list gives
        // null.
        if (info != null && EmptyCheckUtils.isNotEmpty(info.anchorList)) {
            for (RoomUser user : info.anchorList) {
                if (user.getIdx() == User.get().getIdx()) {
                    return user;
                }
            }
        }
        return null;
    }

    private void onFollowChanged(Set<Integer> set) {
        // Follow changes refresh the follow marks in the gift panel and in private chat; the set
        // itself is not read.
        if (giftPanelView != null) {
            giftPanelView.followNotify();
        }
        if (privateChatController != null) {
            privateChatController.refreshFollow();
        }
    }

    private void exitVoiceRoom() {
        // Reverses the entry: leaves the voice room on the socket and clears the chat-room and
        // entered flags, the view model data, the current anchor and the seat manager.
        BaseSocket.getInstance().exitRoom(RoomActivity.KIND_VOICE);
        RoomManager.getInstance().setChatRoom(false);
        roomViewModel.clearRoomData();
        AppHolder.getInstance().setEnterRoom(false);
        AppHolder.getInstance().setCurrentAnchor(null);
        AppHolder.getInstance().setCurrentAnchorIdx(0);
        MultiplayerManager.getInstance().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlindBoxDraw draw) {
        // Draw results go to the blind-box dialog if it exists.
        if (blindBoxDialog != null) {
            blindBoxDialog.onDrawResult(draw);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> map) {
        // Only maps with the gift-rain key are handled. The rain icon is read from the gift cache
        // as <giftId>.png, so gift 42 uses gift/42.png. A null rain value inflates the layout but
        // starts nothing.
        if (map.containsKey(Room.ShowGiftRain)) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_gift_rain);
            if (viewStub != null) {
                giftRainLayout = (GiftRainLayout) viewStub.inflate();
            }
            if (giftRainLayout == null) {
                return;
            }
            GiftRain rain = (GiftRain) map.get(Room.ShowGiftRain);
            File file = FileUtil.getCacheDir(getActivity(), "gift");
            if (rain != null) {
                String path = file.getAbsolutePath() + File.separator + rain.getGiftId() + ".png";
                giftRainLayout.setGiftIcon(path);
                giftRainLayout.startRain();
            }
        }
    }

    private TextView peopleCountText;
    /**
     * The latest online count from updatePeopleCount, used for gallery refreshes and the VIP
     * dialog.
     */
    private int totalNum;
    /**
     * Set by messages 33 and 34.
     */
    private boolean keyboardOpen;
    /**
     * Free barrage count from type 1 messages, returned by getFreeShotLeft.
     */
    private int freeShotBarrageLeft;
    /**
     * Passed to the guard seat dialog.
     */
    private int guardStarId;
    private PrivateChatController privateChatController;
    /**
     * Inflated from its stub on the first watch reward.
     */
    private LinearLayout watchRewardLayout;
    /**
     * Inflated on the first showFireworkBox, and hidden after the claim animation or by messages
     * 40004 and 40006.
     */
    private RelativeLayout fireworkBox;
    /**
     * Resized by updateGameLayout when a game opens or closes.
     */
    private ConstraintLayout chatContainer;
    /**
     * Its height is the space that the game and chat share.
     */
    private View roomLayout;
    /**
     * Moved up with the keyboard, together with the activity layout below.
     */
    private View seatLayout;
    private View activityLayout;

    @Override
    protected void initViews() {
        // Base views are set up first, then this class's own. The private chat controller is built
        // here, so every method that uses it needs initViews to have run.
        super.initViews();
        peopleCountText = rootView.findViewById(R.id.room_people);
        chatContainer = rootView.findViewById(R.id.chat_container);
        roomLayout = rootView.findViewById(R.id.room_layout);
        seatLayout = rootView.findViewById(R.id.seat_layout);
        activityLayout = rootView.findViewById(R.id.room_act_new);
        privateChatController = new PrivateChatController(rootView.findViewById(R.id.rv_private_chat));
    }

    /** Entered: the room's info (only members may read it), the gift catalog and, the first time, the guide. */
    private void onEnterRoomSuccess() {
        // Called only from the ret 1 branch of the enter result, before the password screen is
        // removed.
        roomViewModel.getFollowState();
        GiftDataManager.getInstance().setNeedRefresh(true);
        initRoomData();
        showVoiceGuide();
    }

    private void hideChatPanel() {
        // Hides the input and the private chat list.
        hideInputLayout();
        privateChatController.hide();
    }

    private void setBottomBarVisibility(int visibility) {
        bottomButtonLayout.setVisibility(visibility);
    }

    private void showPrivateChat() {
        privateChatController.setVisibility(View.VISIBLE);
    }

    /** A user picked in the chat-user list is mentioned in the input. */
    private void onUserOptionSelected(RoomUser user) {
        onAtUser(user);
    }

    private void refreshVipUsers() {
        roomViewModel.refreshVipUsers();
    }

    /** The room's owner or name changed: its info is asked again. */
    private void refreshAnchorInfo() {
        roomViewModel.getFollowState();
    }

    /** The seats as the room server gave them: who is on the mic, and the seat list. */
    private void refreshVoiceStream(VoiceStreamInfo info) {
        // The same seat list goes to both the view model and MultiplayerManager.
        roomViewModel.setVoiceAnchors(info.anchorList);
        MultiplayerManager.getInstance().setSeats(info.anchorList);
    }
}
