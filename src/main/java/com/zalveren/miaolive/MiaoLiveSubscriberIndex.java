/*
 * Gives EventBus a prebuilt table of which classes handle which event types, so that registering a
 * subscriber need not scan that class's methods to find its handlers. The static initializer fills
 * one map, keyed by subscriber class, through putIndex, and getSubscriberInfo only reads it when
 * an EventBus that uses this index asks about a class during register. Each entry names a handler
 * by its method name and parameter type, plus its thread mode and, for some, sticky delivery.
 * EventBus turns each name and type into the real method with getDeclaredMethod when it builds the
 * subscription, so every name and type here must match a method declared on that exact class. A
 * class with no entry gets null back, and EventBus then finds its handlers by reflection instead.
 */
package com.zalveren.miaolive;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tg.base.model.HomeFloatWindow;
import com.zalveren.miaolive.im.activity.MessageContentActivity;
import com.zalveren.miaolive.im.fragment.ChatContentDialog;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.live.TopLayerFragment;
import com.zalveren.miaolive.majia.base.AppHomeActivity;
import com.zalveren.miaolive.majia.wanfeng.WanfengHotAnchorFragment;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.Action;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.BlindBoxDraw;
import com.zalveren.miaolive.model.CancelLockRoom;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.DrawLotReward;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.GuardExpireInfo;
import com.zalveren.miaolive.model.HomeBarrageData;
import com.zalveren.miaolive.model.HuManAuthSuccessInfo;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LockRoomUpStream;
import com.zalveren.miaolive.model.LotteryCount;
import com.zalveren.miaolive.model.MountChangeInfo;
import com.zalveren.miaolive.model.NewLoginFinish;
import com.zalveren.miaolive.model.OtherWayLogin;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.PkVoiceState;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.SplitPackInviteRedInfo;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.SuperTubeKitInfo;
import com.zalveren.miaolive.model.TaskActiveReward;
import com.zalveren.miaolive.model.TgHTTPUserCharge;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.TouristLoginSuccess;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.model.UpdatePropTask;
import com.zalveren.miaolive.model.VipChargePopup;
import com.zalveren.miaolive.model.event.AccountBind;
import com.zalveren.miaolive.model.event.ChatFollowEvent;
import com.zalveren.miaolive.model.event.EnterRoom39;
import com.zalveren.miaolive.model.event.EventBindPhone;
import com.zalveren.miaolive.model.event.EventCash;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventCloseRoom;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.EventErrorMsg;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventFamilyAnchor;
import com.zalveren.miaolive.model.event.EventFollowAnchor;
import com.zalveren.miaolive.model.event.EventGiftPanel;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLotteryMsg;
import com.zalveren.miaolive.model.event.EventModifyGender;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.model.event.EventRedPacketCash;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.model.event.HomeAdEvent;
import com.zalveren.miaolive.model.event.KickOut;
import com.zalveren.miaolive.model.event.MxGameEvent;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.model.event.PlatformAccountBind;
import com.zalveren.miaolive.model.event.RandomPkJoin;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.model.event.StickerEvent;
import com.zalveren.miaolive.model.im.IMUserStatus;
import com.zalveren.miaolive.model.mytask.Accomplish;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.mytask.SignInfo;
import com.zalveren.miaolive.activityhook.WeixinLoginProvider;
import com.zalveren.miaolive.ui.activity.BaseRoomActivity;
import com.zalveren.miaolive.ui.activity.DrawLotteryActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.LoginNewActivity;
import com.zalveren.miaolive.ui.activity.LotteryCenterActivity;
import com.zalveren.miaolive.ui.activity.MyLotteryManagerActivity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.SettingManagerActivity;
import com.zalveren.miaolive.ui.activity.SwitchAccountActivity;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.fragment.AccountSafeFragment;
import com.zalveren.miaolive.ui.fragment.DiscoveryFragment;
import com.zalveren.miaolive.ui.fragment.EditProfileFragment;
import com.zalveren.miaolive.ui.fragment.FamilyAnchorFragment;
import com.zalveren.miaolive.ui.fragment.HomeFragment;
import com.zalveren.miaolive.ui.fragment.HotAnchorFragment;
import com.zalveren.miaolive.ui.fragment.LiveBroadcastFragment;
import com.zalveren.miaolive.ui.fragment.ManMadeAuthFragment;
import com.zalveren.miaolive.ui.fragment.MeFragment;
import com.zalveren.miaolive.ui.fragment.ModifySexDialogFragment;
import com.zalveren.miaolive.ui.fragment.PkFollowAnchorDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketSplitDialogFragment;
import com.zalveren.miaolive.ui.fragment.RoomTaskDialogFragment;
import com.zalveren.miaolive.ui.fragment.SelectChatDF;
import com.zalveren.miaolive.ui.fragment.SuperTubeKitDialogFragment;
import com.zalveren.miaolive.ui.fragment.TaskActiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;
import com.zalveren.miaolive.ui.fragment.WebRechargeDialogFragment;
import com.zalveren.miaolive.ui.fragment.giftroom.GiftRoomUserDF;
import com.zalveren.miaolive.ui.fragment.guard.GuardSeatDialogFragment;
import com.zalveren.miaolive.ui.fragment.guard.MeGuardFragment;
import com.zalveren.miaolive.ui.fragment.lottery.JoinLotteryDialogFragment;
import com.zalveren.miaolive.ui.fragment.lottery.LotteryDetailFragment;
import com.zalveren.miaolive.ui.fragment.seat.AudienceFragment;
import com.zalveren.miaolive.ui.fragment.seat.SelfRoomFragment;
import com.zalveren.miaolive.ui.fragment.seat.VipSeatFragment;
import com.zalveren.miaolive.ui.lottery.LotteryListActivity;
import com.zalveren.miaolive.ui.multiplayervideo.ChatRoomManagerListActivity;
import com.zalveren.miaolive.ui.multiplayervideo.RoomSettingActivity;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.ChatRoomFragment;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrRoomSetting;
import com.zalveren.miaolive.ui.view.ShareDialogFragment;
import com.zalveren.miaolive.ui.view.ImUserStatusReceiver;
import com.zalveren.miaolive.ui.voiceroom.fragment.VoiceRoomFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.VoiceTalkFragment;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.model.TakeEvent;
import com.zalveren.miaolive.ui.voiceroom.model.VrRoomSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Maps each subscriber class to its subscriber methods.
 */
public class MiaoLiveSubscriberIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the exact subscriber Class object, so a subclass or a superclass of a listed class
     * has no entry unless it is listed itself. It is written only inside the static block below
     * and afterwards only read by getSubscriberInfo, so every entry is in place before any lookup
     * runs.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {

        // Must be assigned before the first putIndex call, because putIndex writes straight into
        // this field. Moving any entry above this assignment would throw a NullPointerException
        // during class initialization, which surfaces as an ExceptionInInitializerError the first
        // time the class is used.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry passes the subscriber class, true as the shouldCheckSuperclass flag, and one
        // SubscriberMethodInfo per handler. This handler uses the five-argument form:
        // ThreadMode.MAIN, priority 0 and sticky true. When an instance registers, EventBus hands
        // it the last LotteryCount posted with postSticky, if one is still held, before any later
        // post. The thread mode, priority and sticky flag come from these arguments and not from
        // the handler's @Subscribe annotation, so changing only the annotation has no effect while
        // the class is indexed here.
        putIndex(new SimpleSubscriberInfo(MyLotteryManagerActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LotteryCount.class, ThreadMode.MAIN, 0, true),
        }));

        // The three-argument form leaves priority at 0 and sticky at false, so this handler sees
        // only EventRoomMessage posts made while the instance is registered. Many classes in this
        // table list EventRoomMessage, and one post reaches every registered instance of each of
        // them. Because all of them have priority 0, nothing here sets an order among them.
        putIndex(new SimpleSubscriberInfo(AudienceFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN means a post from a background thread is queued onto the Android main
        // thread for this handler. A post made on the main thread calls the handler directly,
        // before post returns.
        putIndex(new SimpleSubscriberInfo(MeGuardFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        // EventPayResult is also listed for RechargeH5Activity further down. When instances of
        // both classes are registered, both receive the same posted object.
        putIndex(new SimpleSubscriberInfo(WebRechargeDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventPayResult.class, ThreadMode.MAIN),
        }));

        // All three handlers are overloads named onEvent, and only their parameter types tell them
        // apart. EventBus looks each one up by name plus that type, so changing a handler's
        // parameter without changing it here makes register throw when the method is not found.
        // RedDot and HomeFloatWindow are sticky, so a registering HomeFragment at once receives
        // the latest sticky value of each. HomeAdEvent is not sticky.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RedDot.class, ThreadMode.MAIN, 0, true),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", HomeFloatWindow.class, ThreadMode.MAIN, 0, true),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", HomeAdEvent.class, ThreadMode.MAIN),
        }));

        // BaseNode is a base type from the imported adapter library, not a dedicated event class.
        // With event inheritance on, which is EventBus's default, posting an object of any
        // BaseNode subclass also reaches this handler.
        putIndex(new SimpleSubscriberInfo(FamilyAnchorFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", BaseNode.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventFamilyAnchor.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PhoneActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PhoneAction.class, ThreadMode.MAIN),
        }));

        // Lookups are by exact class, so this entry does not cover subclasses of BaseRoomActivity.
        // For a registering subclass, EventBus first asks about the subclass and gets null unless
        // it is listed. It then reflects over the subclass's own declared handlers, climbs to
        // BaseRoomActivity, and uses these five entries for the inherited ones.
        putIndex(new SimpleSubscriberInfo(BaseRoomActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventChangeRoom.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PlatformAccountBind.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", Tourist.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", AccountBind.class, ThreadMode.MAIN),
        }));

        // MountChangeInfo is also handled by TopLayerFragment. Both run on the main thread for the
        // same post when both are registered.
        putIndex(new SimpleSubscriberInfo(VipSeatFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", MountChangeInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LotteryCenterActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", DrawLotReward.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingManagerActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventDismiss.class, ThreadMode.MAIN),
        }));

        // EventShare goes to four classes with different thread modes. Here and in WebActivity it
        // runs on the main thread. ShareDialogFragment and LiveBroadcastFragment use the default
        // POSTING mode and run on whatever thread called post.
        putIndex(new SimpleSubscriberInfo(UserCenterActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventShare.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventCash.class, ThreadMode.MAIN),
        }));

        // The two-argument form defaults to ThreadMode.POSTING, priority 0 and non-sticky, so
        // these handlers run synchronously on the posting thread. EventLogin is MAIN for
        // SwitchAccountActivity and UserSessionManager, so a single post off the main thread is
        // delivered on that thread here and on the main thread there.
        putIndex(new SimpleSubscriberInfo(LoginNewActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventLogin.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", NewLoginFinish.class),
        }));

        // The strings must match the declared handler names exactly. They are resolved with
        // getDeclaredMethod, which also means each handler must be declared in
        // MessageContentActivity itself and not only inherited from a parent class.
        putIndex(new SimpleSubscriberInfo(MessageContentActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("receiveUserStatus", IMUserStatus.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("receiveMessage", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiveFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", AnchorBeautyType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ShareDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventShare.class),
        }));

        // HomeBarrageData has the same single MAIN handler in HotAnchorFragment, so both receive
        // each post.
        putIndex(new SimpleSubscriberInfo(WanfengHotAnchorFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", HomeBarrageData.class, ThreadMode.MAIN),
        }));

        // Unlike LoginNewActivity, this class also takes OtherWayLogin. All three handlers use
        // POSTING and run on the caller's thread.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventLogin.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", NewLoginFinish.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", OtherWayLogin.class),
        }));

        // IMUserStatus goes to a handler named receiveUserStatus in three classes: this one,
        // MessageContentActivity and ChatContentDialog. All three run on the main thread.
        putIndex(new SimpleSubscriberInfo(ImUserStatusReceiver.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("receiveUserStatus", IMUserStatus.class, ThreadMode.MAIN),
        }));

        // The event type is the nested Resp class of the imported SendAuth. A posted object must
        // be that class, or a subclass of it when event inheritance is on, to reach this handler.
        // It uses POSTING, so it runs on the thread that posts it.
        putIndex(new SimpleSubscriberInfo(WeixinLoginProvider.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SendAuth.Resp.class),
        }));

        // Map is an interface, so no posted object's class is Map itself. With event inheritance
        // on, any posted Map implementation matches. For example, one posted HashMap reaches this
        // handler and the Map handlers of ChatRoomFragment and VoiceRoomFragment at once. With
        // inheritance off, EventBus matches only the exact class, and these Map handlers receive
        // nothing.
        putIndex(new SimpleSubscriberInfo(TopLayerFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", MountChangeInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventHideState.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", Accomplish.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", BlindBoxDraw.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", Map.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ChatFollowEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", MxGameEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventGiftPanel.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventFollowAnchor.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EnterRoom39.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", JoinLotterySuccess.class, ThreadMode.MAIN),
        }));

        // RealNameAuth and PhoneBindInfo are also handled by UserSessionManager, and PhoneBindInfo
        // by EditProfileFragment as well. One post reaches every one of these that is registered.
        putIndex(new SimpleSubscriberInfo(AccountSafeFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RealNameAuth.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PhoneBindInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GuardSeatDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ManMadeAuthFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", HuManAuthSuccessInfo.class, ThreadMode.MAIN),
        }));

        // LotteryCount is sticky here, in MyLotteryManagerActivity and in DiscoveryFragment. A
        // sticky event stays held after delivery until it is removed, so each new registration of
        // any of the three gets the same last value again, not only the first.
        putIndex(new SimpleSubscriberInfo(LotteryListActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LotteryCount.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(SwitchAccountActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RedPacketSplitDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SplitPackInviteRedInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RedPacketDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRedPacketCash.class, ThreadMode.MAIN),
        }));

        // List is matched on the runtime class only, because generic element types are erased.
        // With event inheritance on, any posted List, such as an ArrayList of any element type,
        // reaches both this handler and RoomTaskDialogFragment's List handler.
        putIndex(new SimpleSubscriberInfo(SuperTubeKitDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SuperTubeKitInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", List.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SuperGetAnchorPushInfo.class, ThreadMode.MAIN),
        }));

        // Three of these handlers use names other than onEvent. Each string must equal the
        // declared method name, and EventBus finds the method by that name together with the
        // listed parameter type.
        putIndex(new SimpleSubscriberInfo(GiftRoomUserDF.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onLockRoomUpStream", LockRoomUpStream.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onCancelLockRoom", CancelLockRoom.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onGiftChangeEvent", LockRoomInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DrawLotteryActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventLotteryMsg.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventErrorMsg.class, ThreadMode.MAIN),
        }));

        // Third sticky LotteryCount subscriber. On registering it gets the held value on the main
        // thread, just as the two activities do.
        putIndex(new SimpleSubscriberInfo(DiscoveryFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LotteryCount.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(VoiceTalkFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", TakeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatRoomManagerListActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VoiceRoomSettingActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", VrRoomSetting.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VideoFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", Action.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditProfileFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PhoneBindInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventEditNick.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventEditSign.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WebActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventShare.class, ThreadMode.MAIN),
        }));

        // EventHideState, BlindBoxDraw and Map form the same trio as in VoiceRoomFragment, and
        // TopLayerFragment handles all three too. So one post of any of them reaches every
        // registered instance of the three classes.
        putIndex(new SimpleSubscriberInfo(ChatRoomFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventHideState.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", BlindBoxDraw.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", Map.class, ThreadMode.MAIN),
        }));

        // This List handler shares event type matching with SuperTubeKitDialogFragment's List
        // handler. A posted list meant for one also reaches the other if both are registered.
        putIndex(new SimpleSubscriberInfo(RoomTaskDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", Reward.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SignInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", List.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", UpdatePropTask.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventBindPhone.class, ThreadMode.MAIN),
        }));

        // UpdateLotteryNum is also handled by JoinLotteryDialogFragment, on the main thread in
        // both.
        putIndex(new SimpleSubscriberInfo(LotteryDetailFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", UpdateLotteryNum.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RechargeH5Activity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventOrder.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventPayResult.class, ThreadMode.MAIN),
        }));

        // Entries depend only on the class, not on it being a screen. UserSessionManager receives
        // these six event types only while an instance of it is registered with the bus.
        putIndex(new SimpleSubscriberInfo(UserSessionManager.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RealNameAuth.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventExInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PhoneBindInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", Tourist.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectChatDF.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", KickOut.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ModifySexDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventModifyGender.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PkFollowAnchorDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RandomPkJoin.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PkVoiceState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HotAnchorFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", HomeBarrageData.class, ThreadMode.MAIN),
        }));

        // JoinLotterySuccess is also handled by TopLayerFragment, so both see each post.
        putIndex(new SimpleSubscriberInfo(JoinLotteryDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", UpdateLotteryNum.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", JoinLotterySuccess.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RoomSettingActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", MrRoomSetting.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VoiceRoomFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventHideState.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", BlindBoxDraw.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", Map.class, ThreadMode.MAIN),
        }));

        // AnchorSendPushInfo uses BACKGROUND. Posted from the main thread, it runs on EventBus's
        // single background thread, one event at a time. Posted from any other thread, it runs
        // right there. EventShare here has no thread mode and defaults to POSTING.
        putIndex(new SimpleSubscriberInfo(LiveBroadcastFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventCloseRoom.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventExitRoom.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ChangeCdnInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RecvAlterRtmpInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", AnchorSendPushInfo.class, ThreadMode.BACKGROUND),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", AccountBind.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventShare.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventLive.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onStickerEvent", StickerEvent.class, ThreadMode.MAIN),
        }));

        // onEventGuard is sticky, so a registering AppHomeActivity gets the last GuardExpireInfo
        // that was posted sticky. TouristLoginSuccess is also handled by MeFragment.
        putIndex(new SimpleSubscriberInfo(AppHomeActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", FollowedUpPhone.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEventGuard", GuardExpireInfo.class, ThreadMode.MAIN, 0, true),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", VipChargePopup.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", TouristLoginSuccess.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TaskActiveDialogFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", TaskActiveReward.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        // TgHTTPUserCharge is the only sticky handler here. The other three handlers see only
        // posts made while this fragment is registered.
        putIndex(new SimpleSubscriberInfo(MeFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventLoginCash.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", TgHTTPUserCharge.class, ThreadMode.MAIN, 0, true),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", TouristLoginSuccess.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatContentDialog.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("receiveUserStatus", IMUserStatus.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelfRoomFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the entry by the class the info reports. A second entry for the same class would
     * replace the first instead of merging its handlers; each class appears once in the block
     * above.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this once for each class as it climbs a subscriber's class hierarchy during
     * register. The map lookup here is exact and does no superclass search of its own.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A null result means the class is not indexed. EventBus then finds that class's
        // @Subscribe methods by reflection over the methods the class itself declares.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
