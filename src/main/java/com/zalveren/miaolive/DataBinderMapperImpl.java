/*
 * Maps this module's Android layout resource ids to data-binding classes. A static SparseIntArray
 * turns each R.layout id into a dense local id from 1 to 285. getDataBinder divides that id into
 * groups of fifty and hands it to one of six createBindingGroup methods, whose switch checks the
 * root view's tag string and constructs the matching BindingImpl. A second getDataBinder overload
 * serves the six layouts whose bindings take an array of root views. InnerLayoutIdLookup maps tag
 * strings back to resource ids for getLayoutId, and InnerBrLookup turns binding-variable ids into
 * names. Static initializers fill every table before any method can read it.
 */
package com.zalveren.miaolive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ActiveCenterFragmentBindingImpl;
import com.zalveren.miaolive.databinding.ActivityChatRoomManagerListBindingImpl;
import com.zalveren.miaolive.databinding.ActivityCreateLotteryBindingImpl;
import com.zalveren.miaolive.databinding.ActivityDrawLotteryBindingImpl;
import com.zalveren.miaolive.databinding.ActivityEffectSettingBindingImpl;
import com.zalveren.miaolive.databinding.ActivityFansGuardBindingImpl;
import com.zalveren.miaolive.databinding.ActivityFansMedalBindingImpl;
import com.zalveren.miaolive.databinding.ActivityLivePushSettingBindingImpl;
import com.zalveren.miaolive.databinding.ActivityLiveRoomManagerBindingImpl;
import com.zalveren.miaolive.databinding.ActivityLotteryCenterBindingImpl;
import com.zalveren.miaolive.databinding.ActivityLotteryInfoBindingImpl;
import com.zalveren.miaolive.databinding.ActivityLotteryListBindingImpl;
import com.zalveren.miaolive.databinding.ActivityLotteryRecordBindingImpl;
import com.zalveren.miaolive.databinding.ActivityMeGuardBindingImpl;
import com.zalveren.miaolive.databinding.ActivityMessageContentBindingImpl;
import com.zalveren.miaolive.databinding.ActivityMyLotteryManagerBindingImpl;
import com.zalveren.miaolive.databinding.ActivityRechargeNewBindingImpl;
import com.zalveren.miaolive.databinding.ActivityRoomEditBindingImpl;
import com.zalveren.miaolive.databinding.ActivityRoomPicturesBindingImpl;
import com.zalveren.miaolive.databinding.ActivityRoomSettingBindingImpl;
import com.zalveren.miaolive.databinding.ActivityRoomThemeBindingImpl;
import com.zalveren.miaolive.databinding.ActivitySecurityPrivacyBindingImpl;
import com.zalveren.miaolive.databinding.ActivitySettingBindingImpl;
import com.zalveren.miaolive.databinding.ActivitySwitchAccountBindingImpl;
import com.zalveren.miaolive.databinding.ActivityUserHideSettingBindingImpl;
import com.zalveren.miaolive.databinding.ActivityVoiceRoomSettingBindingImpl;
import com.zalveren.miaolive.databinding.AnchorDetailHeadLayoutBindingImpl;
import com.zalveren.miaolive.databinding.BeautyLayoutBindingImpl;
import com.zalveren.miaolive.databinding.CampaignItemFragmentBindingImpl;
import com.zalveren.miaolive.databinding.ChatBottomHandleBindingImpl;
import com.zalveren.miaolive.databinding.ChatRoomAnchorViewBindingImpl;
import com.zalveren.miaolive.databinding.DfCancelLockRoomDfBindingImpl;
import com.zalveren.miaolive.databinding.DfChatRoomSetTimeBindingImpl;
import com.zalveren.miaolive.databinding.DfGiftRoomAddTimeBindingImpl;
import com.zalveren.miaolive.databinding.DfGiftRoomAnchorSelectBindingImpl;
import com.zalveren.miaolive.databinding.DfGiftRoomUserSendBindingImpl;
import com.zalveren.miaolive.databinding.DfOpenPlayBindingImpl;
import com.zalveren.miaolive.databinding.DfVoiceRoomGameBindingImpl;
import com.zalveren.miaolive.databinding.DialogBlessingBagFailBindingImpl;
import com.zalveren.miaolive.databinding.DialogBlessingBagSuccessBindingImpl;
import com.zalveren.miaolive.databinding.DialogBlindBoxBindingImpl;
import com.zalveren.miaolive.databinding.DialogBlindBoxDraweBindingImpl;
import com.zalveren.miaolive.databinding.DialogBlindBoxDraweNewBindingImpl;
import com.zalveren.miaolive.databinding.DialogBlindBoxNewBindingImpl;
import com.zalveren.miaolive.databinding.DialogBottomSelectorBindingImpl;
import com.zalveren.miaolive.databinding.DialogChatRoomNoticeBindingImpl;
import com.zalveren.miaolive.databinding.DialogFreeUpBindingImpl;
import com.zalveren.miaolive.databinding.DialogJoinFansGroupBindingImpl;
import com.zalveren.miaolive.databinding.DialogPicturePreviewBindingImpl;
import com.zalveren.miaolive.databinding.DialogPokeAnchorBindingImpl;
import com.zalveren.miaolive.databinding.DialogPreRedPacketBindingImpl;
import com.zalveren.miaolive.databinding.DialogRedActiveBindingImpl;
import com.zalveren.miaolive.databinding.DialogRedPacketCoverBindingImpl;
import com.zalveren.miaolive.databinding.DialogRedPacketReceiveBindingImpl;
import com.zalveren.miaolive.databinding.DialogRoomTouristTipBindingImpl;
import com.zalveren.miaolive.databinding.DialogRoomWxPublicNumberBindingImpl;
import com.zalveren.miaolive.databinding.DialogSplashTipDfBindingImpl;
import com.zalveren.miaolive.databinding.DialogTouristBindAccountBindingImpl;
import com.zalveren.miaolive.databinding.DialogTouristGuideBindingImpl;
import com.zalveren.miaolive.databinding.DialogUpperwheatBindingImpl;
import com.zalveren.miaolive.databinding.DialogUpperwheatVoiceBindingImpl;
import com.zalveren.miaolive.databinding.DialogUserInfoMoreBindingImpl;
import com.zalveren.miaolive.databinding.DialogVoiceInviteAudioBindingImpl;
import com.zalveren.miaolive.databinding.DialogVoiceRoomNoticeBindingImpl;
import com.zalveren.miaolive.databinding.DiscoveryFragmentBindingImpl;
import com.zalveren.miaolive.databinding.EmojiListItemBindingImpl;
import com.zalveren.miaolive.databinding.EmojiPanelDfBindingImpl;
import com.zalveren.miaolive.databinding.FindRankItemBindingImpl;
import com.zalveren.miaolive.databinding.FiveHundredLotteryFragmentBindingImpl;
import com.zalveren.miaolive.databinding.FollowAnchorListItemBindingImpl;
import com.zalveren.miaolive.databinding.FollowFragmentBindingImpl;
import com.zalveren.miaolive.databinding.FragmentAccountLogoutBindingImpl;
import com.zalveren.miaolive.databinding.FragmentAccountSafeBindingImpl;
import com.zalveren.miaolive.databinding.FragmentAudienceBindingImpl;
import com.zalveren.miaolive.databinding.FragmentConfirmDialogBindingImpl;
import com.zalveren.miaolive.databinding.FragmentEditPasswordBindingImpl;
import com.zalveren.miaolive.databinding.FragmentEditProfileBindingImpl;
import com.zalveren.miaolive.databinding.FragmentEndLiveNewBindingImpl;
import com.zalveren.miaolive.databinding.FragmentExitFollowBindingImpl;
import com.zalveren.miaolive.databinding.FragmentFansGroupMemberBindingImpl;
import com.zalveren.miaolive.databinding.FragmentFilterSettingBindingImpl;
import com.zalveren.miaolive.databinding.FragmentForgetPasswordBindingImpl;
import com.zalveren.miaolive.databinding.FragmentGuardMeBindingImpl;
import com.zalveren.miaolive.databinding.FragmentImHomeMessageBindingImpl;
import com.zalveren.miaolive.databinding.FragmentJoinFansgroupBindingImpl;
import com.zalveren.miaolive.databinding.FragmentJoinLotteryBindingImpl;
import com.zalveren.miaolive.databinding.FragmentLivePreviewBindingImpl;
import com.zalveren.miaolive.databinding.FragmentLoginNormalBindingImpl;
import com.zalveren.miaolive.databinding.FragmentLoginOtherWayBindingImpl;
import com.zalveren.miaolive.databinding.FragmentLoginVerifyCodeBindingImpl;
import com.zalveren.miaolive.databinding.FragmentLogoutCheckingBindingImpl;
import com.zalveren.miaolive.databinding.FragmentLotteryDetailBindingImpl;
import com.zalveren.miaolive.databinding.FragmentLotteryDrawBindingImpl;
import com.zalveren.miaolive.databinding.FragmentManMadeAuthFinishBindingImpl;
import com.zalveren.miaolive.databinding.FragmentMeGuardBindingImpl;
import com.zalveren.miaolive.databinding.FragmentMeNewBindingImpl;
import com.zalveren.miaolive.databinding.FragmentMicInviteBindingImpl;
import com.zalveren.miaolive.databinding.FragmentPhoneStep2BindingImpl;
import com.zalveren.miaolive.databinding.FragmentSearchCityBindingImpl;
import com.zalveren.miaolive.databinding.FragmentSearchUserBindingImpl;
import com.zalveren.miaolive.databinding.FragmentSplitRoomTaskBindingImpl;
import com.zalveren.miaolive.databinding.FragmentStickerTemplateBindingImpl;
import com.zalveren.miaolive.databinding.FragmentSuggestFollowBindingImpl;
import com.zalveren.miaolive.databinding.FragmentTaskActiveBindingImpl;
import com.zalveren.miaolive.databinding.FragmentTaskTotalBindingImpl;
import com.zalveren.miaolive.databinding.FragmentUplevelRewardBindingImpl;
import com.zalveren.miaolive.databinding.FragmentVipSeatBindingImpl;
import com.zalveren.miaolive.databinding.FragmentVoiceAnchorListBindingImpl;
import com.zalveren.miaolive.databinding.FragmentVoiceAnchorRoomBindingImpl;
import com.zalveren.miaolive.databinding.FragmentVoiceBindingImpl;
import com.zalveren.miaolive.databinding.FragmentVoiceTalkBindingImpl;
import com.zalveren.miaolive.databinding.GiftTabViewpagerBindingImpl;
import com.zalveren.miaolive.databinding.GrapeHotAnchorFragmentBindingImpl;
import com.zalveren.miaolive.databinding.GrapeHotAnchorListItemBindingImpl;
import com.zalveren.miaolive.databinding.GrapeItemMultiplayerVideoBindingImpl;
import com.zalveren.miaolive.databinding.GuardMeListItemBindingImpl;
import com.zalveren.miaolive.databinding.GuideSequenceViewBindingImpl;
import com.zalveren.miaolive.databinding.HomeActivityBindingImpl;
import com.zalveren.miaolive.databinding.HomeFragmentBindingImpl;
import com.zalveren.miaolive.databinding.HomeToolbarLayoutBindingImpl;
import com.zalveren.miaolive.databinding.HorizontalPaddingLineBindingImpl;
import com.zalveren.miaolive.databinding.HotAdListItemBindingImpl;
import com.zalveren.miaolive.databinding.HotAnchorFragmentBindingImpl;
import com.zalveren.miaolive.databinding.HotAnchorListItemBindingImpl;
import com.zalveren.miaolive.databinding.HotAnchorListTopItemBindingImpl;
import com.zalveren.miaolive.databinding.HotGameListItemBindingImpl;
import com.zalveren.miaolive.databinding.HotRecAnchorViewBindingImpl;
import com.zalveren.miaolive.databinding.HotRecAnchorViewWanfengBindingImpl;
import com.zalveren.miaolive.databinding.HotTabListItemBindingImpl;
import com.zalveren.miaolive.databinding.IncludeDrawLotteryBindingImpl;
import com.zalveren.miaolive.databinding.IncludeFilterBlurBindingImpl;
import com.zalveren.miaolive.databinding.IncludeHotAnchorTopBindingImpl;
import com.zalveren.miaolive.databinding.IncludeLotteryProgressBindingImpl;
import com.zalveren.miaolive.databinding.IncludeLotteryType1BindingImpl;
import com.zalveren.miaolive.databinding.IncludeLotteryType2BindingImpl;
import com.zalveren.miaolive.databinding.IncludeSvgaHeadLayoutBindingImpl;
import com.zalveren.miaolive.databinding.InlandMeShopRechargeLdBindingImpl;
import com.zalveren.miaolive.databinding.InlandMeShopVipBindingImpl;
import com.zalveren.miaolive.databinding.InteractionLotteryFragmentBindingImpl;
import com.zalveren.miaolive.databinding.ItemAdAnchorBindingImpl;
import com.zalveren.miaolive.databinding.ItemAdAnchorDarkBindingImpl;
import com.zalveren.miaolive.databinding.ItemAdAnchorYanyuBindingImpl;
import com.zalveren.miaolive.databinding.ItemBannerHeadBindingImpl;
import com.zalveren.miaolive.databinding.ItemBannerLotteryBindingImpl;
import com.zalveren.miaolive.databinding.ItemBlindBoxDrawGiftBindingImpl;
import com.zalveren.miaolive.databinding.ItemBlindBoxDrawGiftNewBindingImpl;
import com.zalveren.miaolive.databinding.ItemBlindBoxGiftBindingImpl;
import com.zalveren.miaolive.databinding.ItemBlindBoxGiftNewBindingImpl;
import com.zalveren.miaolive.databinding.ItemBottomSelectTextBindingImpl;
import com.zalveren.miaolive.databinding.ItemChatGuardBindingImpl;
import com.zalveren.miaolive.databinding.ItemChatRoomAnchorBindingImpl;
import com.zalveren.miaolive.databinding.ItemChatRoomManagerBindingImpl;
import com.zalveren.miaolive.databinding.ItemChatRoomNoticeBindingImpl;
import com.zalveren.miaolive.databinding.ItemDrawerBindingImpl;
import com.zalveren.miaolive.databinding.ItemEmptyBindingImpl;
import com.zalveren.miaolive.databinding.ItemFansGroupBindingImpl;
import com.zalveren.miaolive.databinding.ItemFansMedalBindingImpl;
import com.zalveren.miaolive.databinding.ItemFollowPushAnchorBindingImpl;
import com.zalveren.miaolive.databinding.ItemFriendBindingImpl;
import com.zalveren.miaolive.databinding.ItemGiftAnchorBindingImpl;
import com.zalveren.miaolive.databinding.ItemGiftBindingImpl;
import com.zalveren.miaolive.databinding.ItemGiftPackageBindingImpl;
import com.zalveren.miaolive.databinding.ItemImMessageChatBindingImpl;
import com.zalveren.miaolive.databinding.ItemListRoamBindingImpl;
import com.zalveren.miaolive.databinding.ItemLiveRoomManagerBindingImpl;
import com.zalveren.miaolive.databinding.ItemLiveRoomManagerHeadBindingImpl;
import com.zalveren.miaolive.databinding.ItemLotteryBindingImpl;
import com.zalveren.miaolive.databinding.ItemLotteryListBindingImpl;
import com.zalveren.miaolive.databinding.ItemLotteryManagerBindingImpl;
import com.zalveren.miaolive.databinding.ItemMeFragmentBindingImpl;
import com.zalveren.miaolive.databinding.ItemMeFragmentGridBindingImpl;
import com.zalveren.miaolive.databinding.ItemMeGrapeFragmentBindingImpl;
import com.zalveren.miaolive.databinding.ItemMeLdFragmentBindingImpl;
import com.zalveren.miaolive.databinding.ItemMeShopBindingImpl;
import com.zalveren.miaolive.databinding.ItemMessageRedGiveBindingImpl;
import com.zalveren.miaolive.databinding.ItemMessageRedGrabBindingImpl;
import com.zalveren.miaolive.databinding.ItemMessageVipBindingImpl;
import com.zalveren.miaolive.databinding.ItemMultiSelectGiftBindingImpl;
import com.zalveren.miaolive.databinding.ItemMultiplayerVideoBindingImpl;
import com.zalveren.miaolive.databinding.ItemPictureCardBindingImpl;
import com.zalveren.miaolive.databinding.ItemPicturePreviewBindingImpl;
import com.zalveren.miaolive.databinding.ItemPictureSelectBindingImpl;
import com.zalveren.miaolive.databinding.ItemPkContriBindingImpl;
import com.zalveren.miaolive.databinding.ItemRechargeBindingImpl;
import com.zalveren.miaolive.databinding.ItemRecommendBindingImpl;
import com.zalveren.miaolive.databinding.ItemRecycleMessageBindingImpl;
import com.zalveren.miaolive.databinding.ItemRecycleMessageVipshortBindingImpl;
import com.zalveren.miaolive.databinding.ItemRedPacketMemberBindingImpl;
import com.zalveren.miaolive.databinding.ItemRedPacketRankBindingImpl;
import com.zalveren.miaolive.databinding.ItemRoomFunctionBindingImpl;
import com.zalveren.miaolive.databinding.ItemRoomManagerBindingImpl;
import com.zalveren.miaolive.databinding.ItemSearchAnchorBindingImpl;
import com.zalveren.miaolive.databinding.ItemSearchBindingImpl;
import com.zalveren.miaolive.databinding.ItemSelectGiftRoom2BindingImpl;
import com.zalveren.miaolive.databinding.ItemSelectGiftRoomBindingImpl;
import com.zalveren.miaolive.databinding.ItemSettingManagerBindingImpl;
import com.zalveren.miaolive.databinding.ItemStickerTemplateBindingImpl;
import com.zalveren.miaolive.databinding.ItemSuggestFollowBindingImpl;
import com.zalveren.miaolive.databinding.ItemSwitchAccountBindingImpl;
import com.zalveren.miaolive.databinding.ItemSwitchSendBindingImpl;
import com.zalveren.miaolive.databinding.ItemTaskAcitveBindingImpl;
import com.zalveren.miaolive.databinding.ItemTaskSignBindingImpl;
import com.zalveren.miaolive.databinding.ItemTextImageBindingImpl;
import com.zalveren.miaolive.databinding.ItemThemeSelectorBindingImpl;
import com.zalveren.miaolive.databinding.ItemUpperWheatBindingImpl;
import com.zalveren.miaolive.databinding.ItemUpperWheatVoiceBindingImpl;
import com.zalveren.miaolive.databinding.ItemUserLoginInfoBindingImpl;
import com.zalveren.miaolive.databinding.ItemVideoAnchorViewBindingImpl;
import com.zalveren.miaolive.databinding.ItemVipSeatBindingImpl;
import com.zalveren.miaolive.databinding.ItemVipUserBindingImpl;
import com.zalveren.miaolive.databinding.ItemVoiceAnchorListBindingImpl;
import com.zalveren.miaolive.databinding.ItemVoiceAnchorListNewBindingImpl;
import com.zalveren.miaolive.databinding.ItemVoiceRoomBindingImpl;
import com.zalveren.miaolive.databinding.ItemVoiceRoomGameBindingImpl;
import com.zalveren.miaolive.databinding.ItemVoiceRoomLdBindingImpl;
import com.zalveren.miaolive.databinding.ItemVoiceStarAnchorBindingImpl;
import com.zalveren.miaolive.databinding.LayoutAccountLogoutBindingImpl;
import com.zalveren.miaolive.databinding.LayoutAdItemBindingImpl;
import com.zalveren.miaolive.databinding.LayoutBannerRoomActBindingImpl;
import com.zalveren.miaolive.databinding.LayoutBannerRoomActVoiceBindingImpl;
import com.zalveren.miaolive.databinding.LayoutGiftRoomMoreSettingBindingImpl;
import com.zalveren.miaolive.databinding.LayoutGuardAddBindingImpl;
import com.zalveren.miaolive.databinding.LayoutGuardStarBindingImpl;
import com.zalveren.miaolive.databinding.LayoutGuardUserBindingImpl;
import com.zalveren.miaolive.databinding.LayoutInputBindingImpl;
import com.zalveren.miaolive.databinding.LayoutLoginAgreeBindingImpl;
import com.zalveren.miaolive.databinding.LayoutSystemMessageBindingImpl;
import com.zalveren.miaolive.databinding.LayoutVsWebBindingImpl;
import com.zalveren.miaolive.databinding.LayoutWebviewBindingImpl;
import com.zalveren.miaolive.databinding.LiveBroadcastFragmentBindingImpl;
import com.zalveren.miaolive.databinding.LocationListFragmentBindingImpl;
import com.zalveren.miaolive.databinding.LoginModuleLayoutBindingEnImpl;
import com.zalveren.miaolive.databinding.LoginModuleLayoutBindingImpl;
import com.zalveren.miaolive.databinding.LoginModuleLayoutBindingZhRTWImpl;
import com.zalveren.miaolive.databinding.LotteryCenterItemBindingImpl;
import com.zalveren.miaolive.databinding.LotteryRecordItemBindingImpl;
import com.zalveren.miaolive.databinding.LotteryRstFragmentBindingImpl;
import com.zalveren.miaolive.databinding.MainFragmentBindingImpl;
import com.zalveren.miaolive.databinding.MeFansActivityBindingImpl;
import com.zalveren.miaolive.databinding.MeFollowActivityBindingImpl;
import com.zalveren.miaolive.databinding.MeFollowListItemBindingImpl;
import com.zalveren.miaolive.databinding.MeGuardListItemBindingImpl;
import com.zalveren.miaolive.databinding.MountsDfBindingImpl;
import com.zalveren.miaolive.databinding.MultiplayListFragmentBindingImpl;
import com.zalveren.miaolive.databinding.PackageViewpagerBindingImpl;
import com.zalveren.miaolive.databinding.PhoneBindFragmentBindingImpl;
import com.zalveren.miaolive.databinding.PkFollowAnchorItemLayoutBindingImpl;
import com.zalveren.miaolive.databinding.PkFollowAnchorLayoutBindingImpl;
import com.zalveren.miaolive.databinding.PkPunishBindingImpl;
import com.zalveren.miaolive.databinding.PkSuccessBindingImpl;
import com.zalveren.miaolive.databinding.PkUserContributionActivityBindingImpl;
import com.zalveren.miaolive.databinding.PublicAnchorPreviewViewBindingImpl;
import com.zalveren.miaolive.databinding.RankSlideItemBindingImpl;
import com.zalveren.miaolive.databinding.RechargeLotteryFragmentBindingImpl;
import com.zalveren.miaolive.databinding.RoomCardDfBindingImpl;
import com.zalveren.miaolive.databinding.RoomInputChatBindingImpl;
import com.zalveren.miaolive.databinding.RoomTaskItemLayoutBindingImpl;
import com.zalveren.miaolive.databinding.RoomTaskItemSignBindingImpl;
import com.zalveren.miaolive.databinding.RoomTaskItemTitleBindingImpl;
import com.zalveren.miaolive.databinding.RvGuestLayoutBindingImpl;
import com.zalveren.miaolive.databinding.SameItemListBindingImpl;
import com.zalveren.miaolive.databinding.SameListFragmentBindingImpl;
import com.zalveren.miaolive.databinding.SelectChatItemListBindingImpl;
import com.zalveren.miaolive.databinding.SendGiftLotteryFragmentBindingImpl;
import com.zalveren.miaolive.databinding.SvgaAnimFragmentBindingImpl;
import com.zalveren.miaolive.databinding.SvgaAnimFragmentVideoChatBindingImpl;
import com.zalveren.miaolive.databinding.UserCardDfBindingImpl;
import com.zalveren.miaolive.databinding.UserCenterActivityBindingImpl;
import com.zalveren.miaolive.databinding.UserDetailFragmentBindingImpl;
import com.zalveren.miaolive.databinding.VideoFragmentBindingImpl;
import com.zalveren.miaolive.databinding.ViewHomeBarrageControlBindingImpl;
import com.zalveren.miaolive.databinding.ViewModifySexInformationBindingImpl;
import com.zalveren.miaolive.databinding.ViewRedActiveInputBindingImpl;
import com.zalveren.miaolive.databinding.ViewRoomGiftPanelBindingImpl;
import com.zalveren.miaolive.databinding.ViewSearchNoResultBindingImpl;
import com.zalveren.miaolive.databinding.ViewSupertubeKitBindingImpl;
import com.zalveren.miaolive.databinding.VipDfBindingImpl;
import com.zalveren.miaolive.databinding.VoiceEmptyBindingImpl;
import com.zalveren.miaolive.databinding.VoiceListFragmentBindingImpl;
import com.zalveren.miaolive.databinding.VoiceListToolbarFragentBindingImpl;
import com.zalveren.miaolive.databinding.VoicePasswordVerfyBindingImpl;
import com.zalveren.miaolive.databinding.VoicePwViewBindingImpl;
import com.zalveren.miaolive.databinding.VoiceTalkBindingImpl;
import com.zalveren.miaolive.databinding.WaistHotAnchorFragmentBindingImpl;
import com.zalveren.miaolive.databinding.WanfengHotAnchorFragmentBindingImpl;
import com.zalveren.miaolive.databinding.WatchEndFragmentBindingImpl;
import com.zalveren.miaolive.databinding.WaterHotAnchorFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The mapper has no instance fields; every override reads only the static tables, so any number of
 * instances give the same answers and calls do not depend on one another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as "not a layout of this module". active_center_fragment comes first
     * alphabetically, so it gets 1 and routes to group (1-1)/50 = 0.
     */
    private static final int LAYOUT_ACTIVECENTERFRAGMENT = 1;

    /**
     * Ids follow the alphabetical order of the layout file names with no gaps; the group routing
     * in getDataBinder uses only these numbers, never the names.
     */
    private static final int LAYOUT_ACTIVITYCHATROOMMANAGERLIST = 2;

    /**
     * Consecutive numbering matters: with a gap, one group would cover fewer than fifty layouts
     * while its method still had to match the arithmetic range.
     */
    private static final int LAYOUT_ACTIVITYCREATELOTTERY = 3;

    private static final int LAYOUT_ACTIVITYDRAWLOTTERY = 4;

    private static final int LAYOUT_ACTIVITYEFFECTSETTING = 5;

    private static final int LAYOUT_ACTIVITYFANSGUARD = 6;

    private static final int LAYOUT_ACTIVITYFANSMEDAL = 7;

    private static final int LAYOUT_ACTIVITYLIVEPUSHSETTING = 8;

    private static final int LAYOUT_ACTIVITYLIVEROOMMANAGER = 9;

    private static final int LAYOUT_ACTIVITYLOTTERYCENTER = 10;

    private static final int LAYOUT_ACTIVITYLOTTERYINFO = 11;

    private static final int LAYOUT_ACTIVITYLOTTERYLIST = 12;

    /**
     * Local id 13, group (13-1)/50 = 0, so activity_lottery_record is handled by
     * createBindingGroup1.
     */
    private static final int LAYOUT_ACTIVITYLOTTERYRECORD = 13;

    private static final int LAYOUT_ACTIVITYMEGUARD = 14;

    private static final int LAYOUT_ACTIVITYMESSAGECONTENT = 15;

    private static final int LAYOUT_ACTIVITYMYLOTTERYMANAGER = 16;

    private static final int LAYOUT_ACTIVITYRECHARGENEW = 17;

    private static final int LAYOUT_ACTIVITYROOMEDIT = 18;

    private static final int LAYOUT_ACTIVITYROOMPICTURES = 19;

    private static final int LAYOUT_ACTIVITYROOMSETTING = 20;

    private static final int LAYOUT_ACTIVITYROOMTHEME = 21;

    private static final int LAYOUT_ACTIVITYSECURITYPRIVACY = 22;

    private static final int LAYOUT_ACTIVITYSETTING = 23;

    private static final int LAYOUT_ACTIVITYSWITCHACCOUNT = 24;

    private static final int LAYOUT_ACTIVITYUSERHIDESETTING = 25;

    private static final int LAYOUT_ACTIVITYVOICEROOMSETTING = 26;

    private static final int LAYOUT_ANCHORDETAILHEADLAYOUT = 27;

    private static final int LAYOUT_BEAUTYLAYOUT = 28;

    private static final int LAYOUT_CAMPAIGNITEMFRAGMENT = 29;

    private static final int LAYOUT_CHATBOTTOMHANDLE = 30;

    /**
     * One of six ids handled by both getDataBinder overloads: createBindingGroup1 wraps a single
     * root view in a one-element array, and the View[] overload passes the caller's array to the
     * same constructor.
     */
    private static final int LAYOUT_CHATROOMANCHORVIEW = 31;

    private static final int LAYOUT_DFCANCELLOCKROOMDF = 32;

    private static final int LAYOUT_DFCHATROOMSETTIME = 33;

    private static final int LAYOUT_DFGIFTROOMADDTIME = 34;

    private static final int LAYOUT_DFGIFTROOMANCHORSELECT = 35;

    private static final int LAYOUT_DFGIFTROOMUSERSEND = 36;

    /**
     * Local id 37 gives (37-1)/50 = 0, so df_open_play is handled by createBindingGroup1.
     */
    private static final int LAYOUT_DFOPENPLAY = 37;

    private static final int LAYOUT_DFVOICEROOMGAME = 38;

    private static final int LAYOUT_DIALOGBLESSINGBAGFAIL = 39;

    private static final int LAYOUT_DIALOGBLESSINGBAGSUCCESS = 40;

    private static final int LAYOUT_DIALOGBLINDBOX = 41;

    /**
     * dialog_blind_box_drawe (42) sorts before dialog_blind_box_drawe_new (43), and both sort
     * before dialog_blind_box_new (44) because 'd' precedes 'n'.
     */
    private static final int LAYOUT_DIALOGBLINDBOXDRAWE = 42;

    private static final int LAYOUT_DIALOGBLINDBOXDRAWENEW = 43;

    private static final int LAYOUT_DIALOGBLINDBOXNEW = 44;

    private static final int LAYOUT_DIALOGBOTTOMSELECTOR = 45;

    private static final int LAYOUT_DIALOGCHATROOMNOTICE = 46;

    private static final int LAYOUT_DIALOGFREEUP = 47;

    private static final int LAYOUT_DIALOGJOINFANSGROUP = 48;

    private static final int LAYOUT_DIALOGPICTUREPREVIEW = 49;

    /**
     * Last id of group 0, since (50-1)/50 = 0. If a new layout were numbered ahead of this one,
     * every later id would shift by one and this layout would cross into createBindingGroup2's
     * range.
     */
    private static final int LAYOUT_DIALOGPOKEANCHOR = 50;

    /**
     * First id of group 1: (51-1)/50 = 1 moves routing to createBindingGroup2, so this case must
     * sit in that method and not in the group 0 method.
     */
    private static final int LAYOUT_DIALOGPREREDPACKET = 51;

    private static final int LAYOUT_DIALOGREDACTIVE = 52;

    private static final int LAYOUT_DIALOGREDPACKETCOVER = 53;

    private static final int LAYOUT_DIALOGREDPACKETRECEIVE = 54;

    private static final int LAYOUT_DIALOGROOMTOURISTTIP = 55;

    private static final int LAYOUT_DIALOGROOMWXPUBLICNUMBER = 56;

    private static final int LAYOUT_DIALOGSPLASHTIPDF = 57;

    private static final int LAYOUT_DIALOGTOURISTBINDACCOUNT = 58;

    private static final int LAYOUT_DIALOGTOURISTGUIDE = 59;

    private static final int LAYOUT_DIALOGUPPERWHEAT = 60;

    private static final int LAYOUT_DIALOGUPPERWHEATVOICE = 61;

    private static final int LAYOUT_DIALOGUSERINFOMORE = 62;

    private static final int LAYOUT_DIALOGVOICEINVITEAUDIO = 63;

    private static final int LAYOUT_DIALOGVOICEROOMNOTICE = 64;

    /**
     * Local id 65 routes to group (65-1)/50 = 1.
     */
    private static final int LAYOUT_DISCOVERYFRAGMENT = 65;

    private static final int LAYOUT_EMOJILISTITEM = 66;

    private static final int LAYOUT_EMOJIPANELDF = 67;

    private static final int LAYOUT_FINDRANKITEM = 68;

    private static final int LAYOUT_FIVEHUNDREDLOTTERYFRAGMENT = 69;

    private static final int LAYOUT_FOLLOWANCHORLISTITEM = 70;

    private static final int LAYOUT_FOLLOWFRAGMENT = 71;

    private static final int LAYOUT_FRAGMENTACCOUNTLOGOUT = 72;

    private static final int LAYOUT_FRAGMENTACCOUNTSAFE = 73;

    private static final int LAYOUT_FRAGMENTAUDIENCE = 74;

    private static final int LAYOUT_FRAGMENTCONFIRMDIALOG = 75;

    private static final int LAYOUT_FRAGMENTEDITPASSWORD = 76;

    private static final int LAYOUT_FRAGMENTEDITPROFILE = 77;

    private static final int LAYOUT_FRAGMENTENDLIVENEW = 78;

    private static final int LAYOUT_FRAGMENTEXITFOLLOW = 79;

    private static final int LAYOUT_FRAGMENTFANSGROUPMEMBER = 80;

    private static final int LAYOUT_FRAGMENTFILTERSETTING = 81;

    private static final int LAYOUT_FRAGMENTFORGETPASSWORD = 82;

    private static final int LAYOUT_FRAGMENTGUARDME = 83;

    /**
     * Local id 84, (84-1)/50 = 1, so fragment_im_home_message is handled by createBindingGroup2.
     */
    private static final int LAYOUT_FRAGMENTIMHOMEMESSAGE = 84;

    private static final int LAYOUT_FRAGMENTJOINFANSGROUP = 85;

    private static final int LAYOUT_FRAGMENTJOINLOTTERY = 86;

    private static final int LAYOUT_FRAGMENTLIVEPREVIEW = 87;

    private static final int LAYOUT_FRAGMENTLOGINNORMAL = 88;

    private static final int LAYOUT_FRAGMENTLOGINOTHERWAY = 89;

    private static final int LAYOUT_FRAGMENTLOGINVERIFYCODE = 90;

    private static final int LAYOUT_FRAGMENTLOGOUTCHECKING = 91;

    private static final int LAYOUT_FRAGMENTLOTTERYDETAIL = 92;

    private static final int LAYOUT_FRAGMENTLOTTERYDRAW = 93;

    private static final int LAYOUT_FRAGMENTMANMADEAUTHFINISH = 94;

    private static final int LAYOUT_FRAGMENTMEGUARD = 95;

    private static final int LAYOUT_FRAGMENTMENEW = 96;

    private static final int LAYOUT_FRAGMENTMICINVITE = 97;

    private static final int LAYOUT_FRAGMENTPHONESTEP2 = 98;

    private static final int LAYOUT_FRAGMENTSEARCHCITY = 99;

    /**
     * Last id of group 1: (100-1)/50 = 1, integer division dropping the remainder 49.
     */
    private static final int LAYOUT_FRAGMENTSEARCHUSER = 100;

    /**
     * First id of group 2: (101-1)/50 = 2, the start of createBindingGroup3's range.
     */
    private static final int LAYOUT_FRAGMENTSPLITROOMTASK = 101;

    private static final int LAYOUT_FRAGMENTSTICKERTEMPLATE = 102;

    private static final int LAYOUT_FRAGMENTSUGGESTFOLLOW = 103;

    private static final int LAYOUT_FRAGMENTTASKACTIVE = 104;

    private static final int LAYOUT_FRAGMENTTASKTOTAL = 105;

    private static final int LAYOUT_FRAGMENTUPLEVELREWARD = 106;

    private static final int LAYOUT_FRAGMENTVIPSEAT = 107;

    /**
     * fragment_voice (108) precedes fragment_voice_anchor_list (109) because a name that is a
     * prefix of another sorts first.
     */
    private static final int LAYOUT_FRAGMENTVOICE = 108;

    private static final int LAYOUT_FRAGMENTVOICEANCHORLIST = 109;

    private static final int LAYOUT_FRAGMENTVOICEANCHORROOM = 110;

    private static final int LAYOUT_FRAGMENTVOICETALK = 111;

    /**
     * Another id served by both overloads: group 2 wraps a single view, and the View[] overload
     * takes the array as given.
     */
    private static final int LAYOUT_GIFTTABVIEWPAGER = 112;

    private static final int LAYOUT_GRAPEHOTANCHORFRAGMENT = 113;

    private static final int LAYOUT_GRAPEHOTANCHORLISTITEM = 114;

    private static final int LAYOUT_GRAPEITEMMULTIPLAYERVIDEO = 115;

    private static final int LAYOUT_GUARDMELISTITEM = 116;

    private static final int LAYOUT_GUIDESEQUENCEVIEW = 117;

    private static final int LAYOUT_HOMEACTIVITY = 118;

    private static final int LAYOUT_HOMEFRAGMENT = 119;

    private static final int LAYOUT_HOMETOOLBARLAYOUT = 120;

    private static final int LAYOUT_HORIZONTALPADDINGLINE = 121;

    private static final int LAYOUT_HOTADLISTITEM = 122;

    private static final int LAYOUT_HOTANCHORFRAGMENT = 123;

    private static final int LAYOUT_HOTANCHORLISTITEM = 124;

    private static final int LAYOUT_HOTANCHORLISTTOPITEM = 125;

    private static final int LAYOUT_HOTGAMELISTITEM = 126;

    private static final int LAYOUT_HOTRECANCHORVIEW = 127;

    /**
     * hot_rec_anchor_view_wanfeng follows hot_rec_anchor_view by the same prefix rule, at 128
     * against 127.
     */
    private static final int LAYOUT_HOTRECANCHORVIEWWANFENG = 128;

    private static final int LAYOUT_HOTTABLISTITEM = 129;

    private static final int LAYOUT_INCLUDEDRAWLOTTERY = 130;

    private static final int LAYOUT_INCLUDEFILTERBLUR = 131;

    private static final int LAYOUT_INCLUDEHOTANCHORTOP = 132;

    private static final int LAYOUT_INCLUDELOTTERYPROGRESS = 133;

    private static final int LAYOUT_INCLUDELOTTERYTYPE1 = 134;

    private static final int LAYOUT_INCLUDELOTTERYTYPE2 = 135;

    private static final int LAYOUT_INCLUDESVGAHEADLAYOUT = 136;

    /**
     * Array-taking binding at local id 137 in group (137-1)/50 = 2; its neighbour 138 is the other
     * inland_me_shop layout of the same kind.
     */
    private static final int LAYOUT_INLANDMESHOPRECHARGELD = 137;

    /**
     * Local id 138, also constructed from a View array in both getDataBinder overloads.
     */
    private static final int LAYOUT_INLANDMESHOPVIP = 138;

    private static final int LAYOUT_INTERACTIONLOTTERYFRAGMENT = 139;

    private static final int LAYOUT_ITEMADANCHOR = 140;

    private static final int LAYOUT_ITEMADANCHORDARK = 141;

    private static final int LAYOUT_ITEMADANCHORYANYU = 142;

    private static final int LAYOUT_ITEMBANNERHEAD = 143;

    private static final int LAYOUT_ITEMBANNERLOTTERY = 144;

    private static final int LAYOUT_ITEMBLINDBOXDRAWGIFT = 145;

    private static final int LAYOUT_ITEMBLINDBOXDRAWGIFTNEW = 146;

    private static final int LAYOUT_ITEMBLINDBOXGIFT = 147;

    private static final int LAYOUT_ITEMBLINDBOXGIFTNEW = 148;

    private static final int LAYOUT_ITEMBOTTOMSELECTTEXT = 149;

    /**
     * Last id of group 2: (150-1)/50 = 2.
     */
    private static final int LAYOUT_ITEMCHATGUARD = 150;

    /**
     * First id of group 3: (151-1)/50 = 3, so createBindingGroup4 must carry this case.
     */
    private static final int LAYOUT_ITEMCHATROOMANCHOR = 151;

    private static final int LAYOUT_ITEMCHATROOMMANAGER = 152;

    private static final int LAYOUT_ITEMCHATROOMNOTICE = 153;

    private static final int LAYOUT_ITEMDRAWER = 154;

    private static final int LAYOUT_ITEMEMPTY = 155;

    private static final int LAYOUT_ITEMFANSGROUP = 156;

    private static final int LAYOUT_ITEMFANSMEDAL = 157;

    private static final int LAYOUT_ITEMFOLLOWPUSHANCHOR = 158;

    private static final int LAYOUT_ITEMFRIEND = 159;

    /**
     * item_gift sorts before item_gift_anchor, taking 160 against 161; both fall in group 3.
     */
    private static final int LAYOUT_ITEMGIFT = 160;

    private static final int LAYOUT_ITEMGIFTANCHOR = 161;

    private static final int LAYOUT_ITEMGIFTPACKAGE = 162;

    private static final int LAYOUT_ITEMIMMESSAGECHAT = 163;

    private static final int LAYOUT_ITEMLISTROAM = 164;

    private static final int LAYOUT_ITEMLIVEROOMMANAGER = 165;

    private static final int LAYOUT_ITEMLIVEROOMMANAGERHEAD = 166;

    private static final int LAYOUT_ITEMLOTTERY = 167;

    private static final int LAYOUT_ITEMLOTTERYLIST = 168;

    private static final int LAYOUT_ITEMLOTTERYMANAGER = 169;

    private static final int LAYOUT_ITEMMEFRAGMENT = 170;

    private static final int LAYOUT_ITEMMEFRAGMENTGRID = 171;

    private static final int LAYOUT_ITEMMEGRAPEFRAGMENT = 172;

    private static final int LAYOUT_ITEMMELDFRAGMENT = 173;

    private static final int LAYOUT_ITEMMESHOP = 174;

    private static final int LAYOUT_ITEMMESSAGEREDGIVE = 175;

    private static final int LAYOUT_ITEMMESSAGEREDGRAB = 176;

    private static final int LAYOUT_ITEMMESSAGEVIP = 177;

    /**
     * item_multi_select_gift (178) precedes item_multiplayer_video (179) because '_' sorts before
     * 'p' after the shared "item_multi".
     */
    private static final int LAYOUT_ITEMMULTISELECTGIFT = 178;

    private static final int LAYOUT_ITEMMULTIPLAYERVIDEO = 179;

    private static final int LAYOUT_ITEMPICTURECARD = 180;

    private static final int LAYOUT_ITEMPICTUREPREVIEW = 181;

    private static final int LAYOUT_ITEMPICTURESELECT = 182;

    private static final int LAYOUT_ITEMPKCONTRI = 183;

    private static final int LAYOUT_ITEMRECHARGE = 184;

    private static final int LAYOUT_ITEMRECOMMEND = 185;

    private static final int LAYOUT_ITEMRECYCLEMESSAGE = 186;

    private static final int LAYOUT_ITEMRECYCLEMESSAGEVIPSHORT = 187;

    private static final int LAYOUT_ITEMREDPACKETMEMBER = 188;

    private static final int LAYOUT_ITEMREDPACKETRANK = 189;

    private static final int LAYOUT_ITEMROOMFUNCTION = 190;

    private static final int LAYOUT_ITEMROOMMANAGER = 191;

    private static final int LAYOUT_ITEMSEARCH = 192;

    private static final int LAYOUT_ITEMSEARCHANCHOR = 193;

    /**
     * item_select_gift_room (194) precedes item_select_gift_room_2 (195) by the prefix rule.
     */
    private static final int LAYOUT_ITEMSELECTGIFTROOM = 194;

    private static final int LAYOUT_ITEMSELECTGIFTROOM2 = 195;

    private static final int LAYOUT_ITEMSETTINGMANAGER = 196;

    private static final int LAYOUT_ITEMSTICKERTEMPLATE = 197;

    private static final int LAYOUT_ITEMSUGGESTFOLLOW = 198;

    private static final int LAYOUT_ITEMSWITCHACCOUNT = 199;

    /**
     * Last id of group 3: (200-1)/50 = 3.
     */
    private static final int LAYOUT_ITEMSWITCHSEND = 200;

    /**
     * First id of group 4: (201-1)/50 = 4, routed to createBindingGroup5.
     */
    private static final int LAYOUT_ITEMTASKACITVE = 201;

    private static final int LAYOUT_ITEMTASKSIGN = 202;

    private static final int LAYOUT_ITEMTEXTIMAGE = 203;

    private static final int LAYOUT_ITEMTHEMESELECTOR = 204;

    private static final int LAYOUT_ITEMUPPERWHEAT = 205;

    private static final int LAYOUT_ITEMUPPERWHEATVOICE = 206;

    private static final int LAYOUT_ITEMUSERLOGININFO = 207;

    private static final int LAYOUT_ITEMVIDEOANCHORVIEW = 208;

    private static final int LAYOUT_ITEMVIPSEAT = 209;

    private static final int LAYOUT_ITEMVIPUSER = 210;

    private static final int LAYOUT_ITEMVOICEANCHORLIST = 211;

    private static final int LAYOUT_ITEMVOICEANCHORLISTNEW = 212;

    private static final int LAYOUT_ITEMVOICEROOM = 213;

    private static final int LAYOUT_ITEMVOICEROOMGAME = 214;

    private static final int LAYOUT_ITEMVOICEROOMLD = 215;

    private static final int LAYOUT_ITEMVOICESTARANCHOR = 216;

    private static final int LAYOUT_LAYOUTACCOUNTLOGOUT = 217;

    private static final int LAYOUT_LAYOUTADITEM = 218;

    private static final int LAYOUT_LAYOUTBANNERROOMACT = 219;

    private static final int LAYOUT_LAYOUTBANNERROOMACTVOICE = 220;

    private static final int LAYOUT_LAYOUTGIFTROOMMORESETTING = 221;

    private static final int LAYOUT_LAYOUTGUARDADD = 222;

    private static final int LAYOUT_LAYOUTGUARDSTAR = 223;

    private static final int LAYOUT_LAYOUTGUARDUSER = 224;

    private static final int LAYOUT_LAYOUTINPUT = 225;

    /**
     * Array-taking binding at local id 226, group (226-1)/50 = 4.
     */
    private static final int LAYOUT_LAYOUTLOGINAGREE = 226;

    private static final int LAYOUT_LAYOUTSYSTEMMESSAGE = 227;

    private static final int LAYOUT_LAYOUTVSWEB = 228;

    private static final int LAYOUT_LAYOUTWEBVIEW = 229;

    private static final int LAYOUT_LIVEBROADCASTFRAGMENT = 230;

    private static final int LAYOUT_LOCATIONLISTFRAGMENT = 231;

    /**
     * One local id shared by three tag variants (layout, layout-zh-rTW, layout-en);
     * createBindingGroup5 picks the binding class from the tag, while the resource id and this
     * number stay the same.
     */
    private static final int LAYOUT_LOGINMODULELAYOUT = 232;

    private static final int LAYOUT_LOTTERYCENTERITEM = 233;

    private static final int LAYOUT_LOTTERYRECORDITEM = 234;

    private static final int LAYOUT_LOTTERYRSTFRAGMENT = 235;

    private static final int LAYOUT_MAINFRAGMENT = 236;

    private static final int LAYOUT_MEFANSACTIVITY = 237;

    private static final int LAYOUT_MEFOLLOWACTIVITY = 238;

    private static final int LAYOUT_MEFOLLOWLISTITEM = 239;

    private static final int LAYOUT_MEGUARDLISTITEM = 240;

    private static final int LAYOUT_MOUNTSDF = 241;

    private static final int LAYOUT_MULTIPLAYLISTFRAGMENT = 242;

    /**
     * Array-taking binding at local id 243, group 4, wrapped into a one-element array on the
     * single-view path.
     */
    private static final int LAYOUT_PACKAGEVIEWPAGER = 243;

    private static final int LAYOUT_PHONEBINDFRAGMENT = 244;

    private static final int LAYOUT_PKFOLLOWANCHORITEMLAYOUT = 245;

    private static final int LAYOUT_PKFOLLOWANCHORLAYOUT = 246;

    private static final int LAYOUT_PKPUNISH = 247;

    private static final int LAYOUT_PKSUCCESS = 248;

    private static final int LAYOUT_PKUSERCONTRIBUTIONACTIVITY = 249;

    /**
     * Last id of group 4: (250-1)/50 = 4.
     */
    private static final int LAYOUT_PUBLICANCHORPREVIEWVIEW = 250;

    /**
     * First id of group 5: (251-1)/50 = 5, the sixth and last group method.
     */
    private static final int LAYOUT_RANKSLIDEITEM = 251;

    private static final int LAYOUT_RECHARGELOTTERYFRAGMENT = 252;

    private static final int LAYOUT_ROOMCARDDF = 253;

    private static final int LAYOUT_ROOMINPUTCHAT = 254;

    private static final int LAYOUT_ROOMTASKITEMLAYOUT = 255;

    private static final int LAYOUT_ROOMTASKITEMSIGN = 256;

    private static final int LAYOUT_ROOMTASKITEMTITLE = 257;

    private static final int LAYOUT_RVGUESTLAYOUT = 258;

    private static final int LAYOUT_SAMEITEMLIST = 259;

    private static final int LAYOUT_SAMELISTFRAGMENT = 260;

    private static final int LAYOUT_SELECTCHATITEMLIST = 261;

    private static final int LAYOUT_SENDGIFTLOTTERYFRAGMENT = 262;

    private static final int LAYOUT_SVGAANIMFRAGMENT = 263;

    private static final int LAYOUT_SVGAANIMFRAGMENTVIDEOCHAT = 264;

    private static final int LAYOUT_USERCARDDF = 265;

    private static final int LAYOUT_USERCENTERACTIVITY = 266;

    private static final int LAYOUT_USERDETAILFRAGMENT = 267;

    private static final int LAYOUT_VIDEOFRAGMENT = 268;

    private static final int LAYOUT_VIEWHOMEBARRAGECONTROL = 269;

    private static final int LAYOUT_VIEWMODIFYSEXINFORMATION = 270;

    private static final int LAYOUT_VIEWREDACTIVEINPUT = 271;

    private static final int LAYOUT_VIEWROOMGIFTPANEL = 272;

    private static final int LAYOUT_VIEWSEARCHNORESULT = 273;

    private static final int LAYOUT_VIEWSUPERTUBEKIT = 274;

    private static final int LAYOUT_VIPDF = 275;

    private static final int LAYOUT_VOICEEMPTY = 276;

    private static final int LAYOUT_VOICELISTFRAGMENT = 277;

    private static final int LAYOUT_VOICELISTTOOLBARFRAGENT = 278;

    private static final int LAYOUT_VOICEPASSWORDVERFY = 279;

    private static final int LAYOUT_VOICEPWVIEW = 280;

    private static final int LAYOUT_VOICETALK = 281;

    private static final int LAYOUT_WAISTHOTANCHORFRAGMENT = 282;

    private static final int LAYOUT_WANFENGHOTANCHORFRAGMENT = 283;

    private static final int LAYOUT_WATCHENDFRAGMENT = 284;

    /**
     * Highest id: (285-1)/50 = 5. Group 5 therefore holds 35 ids, from 251 through 285, not fifty.
     */
    private static final int LAYOUT_WATERHOTANCHORFRAGMENT = 285;

    /**
     * Keyed by R.layout resource id, valued by the local ids above. Capacity 285 matches the
     * number of puts below, so the arrays need not grow while the static block runs. get is a
     * binary search that returns 0 for any id not put.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(285);

    static {
        // Each put pairs a resource id with its local id. A layout missing here gets 0 from get,
        // and getDataBinder returns null for it even if a group method has a case for its
        // constant.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_center_fragment, LAYOUT_ACTIVECENTERFRAGMENT);
        // Value 2 routes through group (2-1)/50 = 0 when getDataBinder later looks this resource
        // up.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_room_manager_list, LAYOUT_ACTIVITYCHATROOMMANAGERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_lottery, LAYOUT_ACTIVITYCREATELOTTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_draw_lottery, LAYOUT_ACTIVITYDRAWLOTTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_effect_setting, LAYOUT_ACTIVITYEFFECTSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fans_guard, LAYOUT_ACTIVITYFANSGUARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fans_medal, LAYOUT_ACTIVITYFANSMEDAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_push_setting, LAYOUT_ACTIVITYLIVEPUSHSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_room_manager, LAYOUT_ACTIVITYLIVEROOMMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery_center, LAYOUT_ACTIVITYLOTTERYCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery_info, LAYOUT_ACTIVITYLOTTERYINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery_list, LAYOUT_ACTIVITYLOTTERYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery_record, LAYOUT_ACTIVITYLOTTERYRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_me_guard, LAYOUT_ACTIVITYMEGUARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_content, LAYOUT_ACTIVITYMESSAGECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_lottery_manager, LAYOUT_ACTIVITYMYLOTTERYMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge_new, LAYOUT_ACTIVITYRECHARGENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_edit, LAYOUT_ACTIVITYROOMEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_pictures, LAYOUT_ACTIVITYROOMPICTURES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_setting, LAYOUT_ACTIVITYROOMSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_theme, LAYOUT_ACTIVITYROOMTHEME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_privacy, LAYOUT_ACTIVITYSECURITYPRIVACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_account, LAYOUT_ACTIVITYSWITCHACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_hide_setting, LAYOUT_ACTIVITYUSERHIDESETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_room_setting, LAYOUT_ACTIVITYVOICEROOMSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anchor_detail_head_layout, LAYOUT_ANCHORDETAILHEADLAYOUT);
        // beauty_layout maps to 28, handled by createBindingGroup1.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_layout, LAYOUT_BEAUTYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_item_fragment, LAYOUT_CAMPAIGNITEMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_bottom_handle, LAYOUT_CHATBOTTOMHANDLE);
        // chat_room_anchor_view maps to 31, a layout whose binding constructor takes an array of
        // root views.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_room_anchor_view, LAYOUT_CHATROOMANCHORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.df_cancel_lock_room_df, LAYOUT_DFCANCELLOCKROOMDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.df_chat_room_set_time, LAYOUT_DFCHATROOMSETTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.df_gift_room_add_time, LAYOUT_DFGIFTROOMADDTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.df_gift_room_anchor_select, LAYOUT_DFGIFTROOMANCHORSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.df_gift_room_user_send, LAYOUT_DFGIFTROOMUSERSEND);
        // df_open_play maps to 37, so (37-1)/50 = 0 selects createBindingGroup1.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.df_open_play, LAYOUT_DFOPENPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.df_voice_room_game, LAYOUT_DFVOICEROOMGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_blessing_bag_fail, LAYOUT_DIALOGBLESSINGBAGFAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_blessing_bag_success, LAYOUT_DIALOGBLESSINGBAGSUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_blind_box, LAYOUT_DIALOGBLINDBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_blind_box_drawe, LAYOUT_DIALOGBLINDBOXDRAWE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_blind_box_drawe_new, LAYOUT_DIALOGBLINDBOXDRAWENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_blind_box_new, LAYOUT_DIALOGBLINDBOXNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_selector, LAYOUT_DIALOGBOTTOMSELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_room_notice, LAYOUT_DIALOGCHATROOMNOTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_up, LAYOUT_DIALOGFREEUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_join_fans_group, LAYOUT_DIALOGJOINFANSGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_picture_preview, LAYOUT_DIALOGPICTUREPREVIEW);
        // dialog_poke_anchor maps to 50, the highest id that still routes to group 0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_poke_anchor, LAYOUT_DIALOGPOKEANCHOR);
        // dialog_pre_red_packet maps to 51, the first id that routes to group 1.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pre_red_packet, LAYOUT_DIALOGPREREDPACKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_red_active, LAYOUT_DIALOGREDACTIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_red_packet_cover, LAYOUT_DIALOGREDPACKETCOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_red_packet_receive, LAYOUT_DIALOGREDPACKETRECEIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_tourist_tip, LAYOUT_DIALOGROOMTOURISTTIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_wx_public_number, LAYOUT_DIALOGROOMWXPUBLICNUMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_splash_tip_df, LAYOUT_DIALOGSPLASHTIPDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tourist_bind_account, LAYOUT_DIALOGTOURISTBINDACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tourist_guide, LAYOUT_DIALOGTOURISTGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upperwheat, LAYOUT_DIALOGUPPERWHEAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upperwheat_voice, LAYOUT_DIALOGUPPERWHEATVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_info_more, LAYOUT_DIALOGUSERINFOMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_invite_audio, LAYOUT_DIALOGVOICEINVITEAUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_room_notice, LAYOUT_DIALOGVOICEROOMNOTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_fragment, LAYOUT_DISCOVERYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emoji_list_item, LAYOUT_EMOJILISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emoji_panel_df, LAYOUT_EMOJIPANELDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.find_rank_item, LAYOUT_FINDRANKITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.five_hundred_lottery_fragment, LAYOUT_FIVEHUNDREDLOTTERYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_anchor_list_item, LAYOUT_FOLLOWANCHORLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_fragment, LAYOUT_FOLLOWFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_logout, LAYOUT_FRAGMENTACCOUNTLOGOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_safe, LAYOUT_FRAGMENTACCOUNTSAFE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audience, LAYOUT_FRAGMENTAUDIENCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_dialog, LAYOUT_FRAGMENTCONFIRMDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_password, LAYOUT_FRAGMENTEDITPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_end_live_new, LAYOUT_FRAGMENTENDLIVENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exit_follow, LAYOUT_FRAGMENTEXITFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_group_member, LAYOUT_FRAGMENTFANSGROUPMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_setting, LAYOUT_FRAGMENTFILTERSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_password, LAYOUT_FRAGMENTFORGETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guard_me, LAYOUT_FRAGMENTGUARDME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_im_home_message, LAYOUT_FRAGMENTIMHOMEMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join_fansgroup, LAYOUT_FRAGMENTJOINFANSGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join_lottery, LAYOUT_FRAGMENTJOINLOTTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_preview, LAYOUT_FRAGMENTLIVEPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_normal, LAYOUT_FRAGMENTLOGINNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_other_way, LAYOUT_FRAGMENTLOGINOTHERWAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_verify_code, LAYOUT_FRAGMENTLOGINVERIFYCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logout_checking, LAYOUT_FRAGMENTLOGOUTCHECKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lottery_detail, LAYOUT_FRAGMENTLOTTERYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lottery_draw, LAYOUT_FRAGMENTLOTTERYDRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_man_made_auth_finish, LAYOUT_FRAGMENTMANMADEAUTHFINISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me_guard, LAYOUT_FRAGMENTMEGUARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me_new, LAYOUT_FRAGMENTMENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mic_invite, LAYOUT_FRAGMENTMICINVITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_step2, LAYOUT_FRAGMENTPHONESTEP2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_city, LAYOUT_FRAGMENTSEARCHCITY);
        // fragment_search_user maps to 100, the highest id of group 1.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_user, LAYOUT_FRAGMENTSEARCHUSER);
        // fragment_split_room_task maps to 101, which begins group 2.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_split_room_task, LAYOUT_FRAGMENTSPLITROOMTASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sticker_template, LAYOUT_FRAGMENTSTICKERTEMPLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_suggest_follow, LAYOUT_FRAGMENTSUGGESTFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_active, LAYOUT_FRAGMENTTASKACTIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_total, LAYOUT_FRAGMENTTASKTOTAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_uplevel_reward, LAYOUT_FRAGMENTUPLEVELREWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip_seat, LAYOUT_FRAGMENTVIPSEAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice, LAYOUT_FRAGMENTVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_anchor_list, LAYOUT_FRAGMENTVOICEANCHORLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_anchor_room, LAYOUT_FRAGMENTVOICEANCHORROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_talk, LAYOUT_FRAGMENTVOICETALK);
        // gift_tab_viewpager maps to 112, another layout whose binding takes a View array.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gift_tab_viewpager, LAYOUT_GIFTTABVIEWPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grape_hot_anchor_fragment, LAYOUT_GRAPEHOTANCHORFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grape_hot_anchor_list_item, LAYOUT_GRAPEHOTANCHORLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grape_item_multiplayer_video, LAYOUT_GRAPEITEMMULTIPLAYERVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guard_me_list_item, LAYOUT_GUARDMELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_sequence_view, LAYOUT_GUIDESEQUENCEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_toolbar_layout, LAYOUT_HOMETOOLBARLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_padding_line, LAYOUT_HORIZONTALPADDINGLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_ad_list_item, LAYOUT_HOTADLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_anchor_fragment, LAYOUT_HOTANCHORFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_anchor_list_item, LAYOUT_HOTANCHORLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_anchor_list_top_item, LAYOUT_HOTANCHORLISTTOPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_game_list_item, LAYOUT_HOTGAMELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_rec_anchor_view, LAYOUT_HOTRECANCHORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_rec_anchor_view_wanfeng, LAYOUT_HOTRECANCHORVIEWWANFENG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_tab_list_item, LAYOUT_HOTTABLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_draw_lottery, LAYOUT_INCLUDEDRAWLOTTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_filter_blur, LAYOUT_INCLUDEFILTERBLUR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_hot_anchor_top, LAYOUT_INCLUDEHOTANCHORTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_lottery_progress, LAYOUT_INCLUDELOTTERYPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_lottery_type1, LAYOUT_INCLUDELOTTERYTYPE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_lottery_type2, LAYOUT_INCLUDELOTTERYTYPE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_svga_head_layout, LAYOUT_INCLUDESVGAHEADLAYOUT);
        // inland_me_shop_recharge_ld maps to 137, served by both getDataBinder overloads.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inland_me_shop_recharge_ld, LAYOUT_INLANDMESHOPRECHARGELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inland_me_shop_vip, LAYOUT_INLANDMESHOPVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interaction_lottery_fragment, LAYOUT_INTERACTIONLOTTERYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_anchor, LAYOUT_ITEMADANCHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_anchor_dark, LAYOUT_ITEMADANCHORDARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_anchor_yanyu, LAYOUT_ITEMADANCHORYANYU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_head, LAYOUT_ITEMBANNERHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_lottery, LAYOUT_ITEMBANNERLOTTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blind_box_draw_gift, LAYOUT_ITEMBLINDBOXDRAWGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blind_box_draw_gift_new, LAYOUT_ITEMBLINDBOXDRAWGIFTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blind_box_gift, LAYOUT_ITEMBLINDBOXGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blind_box_gift_new, LAYOUT_ITEMBLINDBOXGIFTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_select_text, LAYOUT_ITEMBOTTOMSELECTTEXT);
        // item_chat_guard maps to 150, the last id of group 2.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_guard, LAYOUT_ITEMCHATGUARD);
        // item_chat_room_anchor maps to 151, the first id of group 3.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_room_anchor, LAYOUT_ITEMCHATROOMANCHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_room_manager, LAYOUT_ITEMCHATROOMMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_room_notice, LAYOUT_ITEMCHATROOMNOTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer, LAYOUT_ITEMDRAWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty, LAYOUT_ITEMEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fans_group, LAYOUT_ITEMFANSGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fans_medal, LAYOUT_ITEMFANSMEDAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_push_anchor, LAYOUT_ITEMFOLLOWPUSHANCHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend, LAYOUT_ITEMFRIEND);
        // item_gift maps to 160: (160-1)/50 = 3, so createBindingGroup4 builds it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift, LAYOUT_ITEMGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_anchor, LAYOUT_ITEMGIFTANCHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_package, LAYOUT_ITEMGIFTPACKAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_im_message_chat, LAYOUT_ITEMIMMESSAGECHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_roam, LAYOUT_ITEMLISTROAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_room_manager, LAYOUT_ITEMLIVEROOMMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_room_manager_head, LAYOUT_ITEMLIVEROOMMANAGERHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lottery, LAYOUT_ITEMLOTTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lottery_list, LAYOUT_ITEMLOTTERYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lottery_manager, LAYOUT_ITEMLOTTERYMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_fragment, LAYOUT_ITEMMEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_fragment_grid, LAYOUT_ITEMMEFRAGMENTGRID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_grape_fragment, LAYOUT_ITEMMEGRAPEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_ld_fragment, LAYOUT_ITEMMELDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_shop, LAYOUT_ITEMMESHOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_red_give, LAYOUT_ITEMMESSAGEREDGIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_red_grab, LAYOUT_ITEMMESSAGEREDGRAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_vip, LAYOUT_ITEMMESSAGEVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_select_gift, LAYOUT_ITEMMULTISELECTGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multiplayer_video, LAYOUT_ITEMMULTIPLAYERVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picture_card, LAYOUT_ITEMPICTURECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picture_preview, LAYOUT_ITEMPICTUREPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picture_select, LAYOUT_ITEMPICTURESELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pk_contri, LAYOUT_ITEMPKCONTRI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recharge, LAYOUT_ITEMRECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend, LAYOUT_ITEMRECOMMEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_message, LAYOUT_ITEMRECYCLEMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_message_vipshort, LAYOUT_ITEMRECYCLEMESSAGEVIPSHORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_red_packet_member, LAYOUT_ITEMREDPACKETMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_red_packet_rank, LAYOUT_ITEMREDPACKETRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_function, LAYOUT_ITEMROOMFUNCTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_manager, LAYOUT_ITEMROOMMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_anchor, LAYOUT_ITEMSEARCHANCHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_gift_room, LAYOUT_ITEMSELECTGIFTROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_gift_room_2, LAYOUT_ITEMSELECTGIFTROOM2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_manager, LAYOUT_ITEMSETTINGMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker_template, LAYOUT_ITEMSTICKERTEMPLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_suggest_follow, LAYOUT_ITEMSUGGESTFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch_account, LAYOUT_ITEMSWITCHACCOUNT);
        // item_switch_send maps to 200, the last id of group 3.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch_send, LAYOUT_ITEMSWITCHSEND);
        // item_task_acitve maps to 201, the first id of group 4.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_acitve, LAYOUT_ITEMTASKACITVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_sign, LAYOUT_ITEMTASKSIGN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_image, LAYOUT_ITEMTEXTIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_theme_selector, LAYOUT_ITEMTHEMESELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upper_wheat, LAYOUT_ITEMUPPERWHEAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upper_wheat_voice, LAYOUT_ITEMUPPERWHEATVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_login_info, LAYOUT_ITEMUSERLOGININFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_anchor_view, LAYOUT_ITEMVIDEOANCHORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_seat, LAYOUT_ITEMVIPSEAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_user, LAYOUT_ITEMVIPUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_anchor_list, LAYOUT_ITEMVOICEANCHORLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_anchor_list_new, LAYOUT_ITEMVOICEANCHORLISTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_room, LAYOUT_ITEMVOICEROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_room_game, LAYOUT_ITEMVOICEROOMGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_room_ld, LAYOUT_ITEMVOICEROOMLD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_star_anchor, LAYOUT_ITEMVOICESTARANCHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_account_logout, LAYOUT_LAYOUTACCOUNTLOGOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ad_item, LAYOUT_LAYOUTADITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_room_act, LAYOUT_LAYOUTBANNERROOMACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_room_act_voice, LAYOUT_LAYOUTBANNERROOMACTVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gift_room_more_setting, LAYOUT_LAYOUTGIFTROOMMORESETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guard_add, LAYOUT_LAYOUTGUARDADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guard_star, LAYOUT_LAYOUTGUARDSTAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guard_user, LAYOUT_LAYOUTGUARDUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input, LAYOUT_LAYOUTINPUT);
        // layout_login_agree maps to 226, the group 4 layout whose binding takes a View array.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_agree, LAYOUT_LAYOUTLOGINAGREE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_system_message, LAYOUT_LAYOUTSYSTEMMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vs_web, LAYOUT_LAYOUTVSWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_webview, LAYOUT_LAYOUTWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_broadcast_fragment, LAYOUT_LIVEBROADCASTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_list_fragment, LAYOUT_LOCATIONLISTFRAGMENT);
        // The resource id of login_module_layout maps to the single local id 232; which of its
        // three language folders was inflated is decided later from the view tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_module_layout, LAYOUT_LOGINMODULELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lottery_center_item, LAYOUT_LOTTERYCENTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lottery_record_item, LAYOUT_LOTTERYRECORDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lottery_rst_fragment, LAYOUT_LOTTERYRSTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_fans_activity, LAYOUT_MEFANSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_follow_activity, LAYOUT_MEFOLLOWACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_follow_list_item, LAYOUT_MEFOLLOWLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_guard_list_item, LAYOUT_MEGUARDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mounts_df, LAYOUT_MOUNTSDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiplay_list_fragment, LAYOUT_MULTIPLAYLISTFRAGMENT);
        // package_viewpager maps to 243, the last of the six array-taking layouts by id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.package_viewpager, LAYOUT_PACKAGEVIEWPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_bind_fragment, LAYOUT_PHONEBINDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pk_follow_anchor_item_layout, LAYOUT_PKFOLLOWANCHORITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pk_follow_anchor_layout, LAYOUT_PKFOLLOWANCHORLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pk_punish, LAYOUT_PKPUNISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pk_success, LAYOUT_PKSUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pk_user_contribution_activity, LAYOUT_PKUSERCONTRIBUTIONACTIVITY);
        // public_anchor_preview_view maps to 250, the last id of group 4.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.public_anchor_preview_view, LAYOUT_PUBLICANCHORPREVIEWVIEW);
        // rank_slide_item maps to 251, the first id of group 5.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rank_slide_item, LAYOUT_RANKSLIDEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_lottery_fragment, LAYOUT_RECHARGELOTTERYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_card_df, LAYOUT_ROOMCARDDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_input_chat, LAYOUT_ROOMINPUTCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_task_item_layout, LAYOUT_ROOMTASKITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_task_item_sign, LAYOUT_ROOMTASKITEMSIGN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_task_item_title, LAYOUT_ROOMTASKITEMTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_guest_layout, LAYOUT_RVGUESTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.same_item_list, LAYOUT_SAMEITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.same_list_fragment, LAYOUT_SAMELISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_chat_item_list, LAYOUT_SELECTCHATITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_gift_lottery_fragment, LAYOUT_SENDGIFTLOTTERYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.svga_anim_fragment, LAYOUT_SVGAANIMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.svga_anim_fragment_video_chat, LAYOUT_SVGAANIMFRAGMENTVIDEOCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_card_df, LAYOUT_USERCARDDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_center_activity, LAYOUT_USERCENTERACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_detail_fragment, LAYOUT_USERDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_fragment, LAYOUT_VIDEOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_barrage_control, LAYOUT_VIEWHOMEBARRAGECONTROL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_modify_sex_information, LAYOUT_VIEWMODIFYSEXINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_red_active_input, LAYOUT_VIEWREDACTIVEINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_room_gift_panel, LAYOUT_VIEWROOMGIFTPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_no_result, LAYOUT_VIEWSEARCHNORESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_supertube_kit, LAYOUT_VIEWSUPERTUBEKIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_df, LAYOUT_VIPDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_empty, LAYOUT_VOICEEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_list_fragment, LAYOUT_VOICELISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_list_toolbar_fragent, LAYOUT_VOICELISTTOOLBARFRAGENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_password_verfy, LAYOUT_VOICEPASSWORDVERFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_pw_view, LAYOUT_VOICEPWVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_talk, LAYOUT_VOICETALK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.waist_hot_anchor_fragment, LAYOUT_WAISTHOTANCHORFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wanfeng_hot_anchor_fragment, LAYOUT_WANFENGHOTANCHORFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.watch_end_fragment, LAYOUT_WATCHENDFRAGMENT);
        // Last entry, 285. After the static block ends, the methods of this class only read this
        // table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.water_hot_anchor_fragment, LAYOUT_WATERHOTANCHORFRAGMENT);
    }

    /**
     * Returns a fresh list on every call. Its three entries are new mapper instances from other
     * packages: the data binding base adapters, com.chad.library and com.tg.base.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Initial capacity 3 matches the three adds below, so the list never grows.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // Entries appear in the list in the order they are added; this method itself does not
        // order or merge their lookups.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.tg.base.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a single root view in three steps: translate layoutId to a local id, require a
     * non-null tag, then choose one of six group methods by (local id - 1) / 50. For example,
     * item_gift has local id 160, (160-1)/50 = 3, so createBindingGroup4 builds it. A layout
     * foreign to this module yields local id 0, and the method returns null without reading the
     * tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, which is why no local id is 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive local ids belong to this module; anything else falls through to the null
        // return.
        if(localizedLayoutId > 0) {
            // The tag holds the folder/name string that each case compares against; it is read
            // once here and passed down to the group method.
            final Object tag = view.getTag();
            // A null tag cannot equal any case string, so the method fails here with a
            // RuntimeException instead of reaching a case's IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // layouts are split into groups of 50; local ids start at 1
            int groupIndex = (localizedLayoutId - 1) / 50;
            // Integer division sends ids 1-50 to 0, 51-100 to 1, and so on up to 251-285 to 5.
            // Local ids never exceed 285, so no index above 5 occurs.
            switch(groupIndex) {
                // Group 0: ids 1-50, from active_center_fragment through dialog_poke_anchor.
                case 0: {
                    return createBindingGroup1(component, view, localizedLayoutId, tag);
                }
                // Group 1: ids 51-100, from dialog_pre_red_packet through fragment_search_user.
                case 1: {
                    return createBindingGroup2(component, view, localizedLayoutId, tag);
                }
                // Group 2: ids 101-150, from fragment_split_room_task through item_chat_guard.
                case 2: {
                    return createBindingGroup3(component, view, localizedLayoutId, tag);
                }
                // Group 3: ids 151-200, from item_chat_room_anchor through item_switch_send.
                case 3: {
                    return createBindingGroup4(component, view, localizedLayoutId, tag);
                }
                // Group 4: ids 201-250, from item_task_acitve through public_anchor_preview_view,
                // including the three-way login_module_layout case.
                case 4: {
                    return createBindingGroup5(component, view, localizedLayoutId, tag);
                }
                // Group 5: ids 251-285, from rank_slide_item through water_hot_anchor_fragment.
                case 5: {
                    return createBindingGroup6(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for layout ids unknown to this module. A group method whose switch lacks a case
        // for the id it receives also returns null.
        return null;
    }

    /**
     * Looks up a binding-variable id in InnerBrLookup. Ids 0 to 21 have names, and any other id
     * gives null, the SparseArray result for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // sKeys is not a compile-time constant, so the first access here runs InnerBrLookup's
        // static initializer; the 22 names are loaded on first call, not when this class loads.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Reverse lookup from a tag string such as "layout/vip_df_0" to its R.layout id. Returns 0 for
     * a null or unknown tag, the same "not found" value the SparseIntArray uses.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get(null) would only miss here, but returning early also skips loading
        // InnerLayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        // The first call loads InnerLayoutIdLookup's 287 entries; all three login_module_layout
        // tags return the same resource id.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only after the null test, so a missing tag returns 0 instead of
        // throwing NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Handles layouts whose binding takes several root views. Only six local ids have a case here;
     * every other layout, even one known to this module, returns null from this overload. The tag
     * is read from the first view only.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation from resource id to local id as the single-view overload; an unknown
        // layout gives 0 and skips the switch.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root view's tag is checked; tags on the other views in the array are
            // not examined.
            final Object tag = views[0].getTag();
            // A missing tag on the first view throws here, as it does in the single-view overload.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no group split here: six cases fit in one switch on the local id, and every
            // other id falls out to null.
            switch(localizedLayoutId) {
                // Local id 31. createBindingGroup1 also handles this layout by wrapping its lone
                // view into a one-element array for the same constructor.
                case  LAYOUT_CHATROOMANCHORVIEW: {
                    if ("layout/chat_room_anchor_view_0".equals(tag)) {
                        return new ChatRoomAnchorViewBindingImpl(component, views);
                    }
                    // Any other tag reaches this throw, for instance
                    // "layout-en/chat_room_anchor_view_0", which this case does not accept; the
                    // message quotes the received value.
                    throw new IllegalArgumentException("The tag for chat_room_anchor_view is invalid. Received: " + tag);
                }
                // Local id 112. createBindingGroup3 wraps a single view for this constructor,
                // while this case passes the caller's whole array.
                case  LAYOUT_GIFTTABVIEWPAGER: {
                    if ("layout/gift_tab_viewpager_0".equals(tag)) {
                        return new GiftTabViewpagerBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for gift_tab_viewpager is invalid. Received: " + tag);
                }
                // Local id 226; on the single-view path it is routed to createBindingGroup5.
                case  LAYOUT_LAYOUTLOGINAGREE: {
                    if ("layout/layout_login_agree_0".equals(tag)) {
                        return new LayoutLoginAgreeBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for layout_login_agree is invalid. Received: " + tag);
                }
                // Local id 243, also wrapped into a one-element array by createBindingGroup5.
                case  LAYOUT_PACKAGEVIEWPAGER: {
                    if ("layout/package_viewpager_0".equals(tag)) {
                        return new PackageViewpagerBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for package_viewpager is invalid. Received: " + tag);
                }
                // Local id 137; createBindingGroup3 has the matching single-view case.
                case  LAYOUT_INLANDMESHOPRECHARGELD: {
                    if ("layout/inland_me_shop_recharge_ld_0".equals(tag)) {
                        return new InlandMeShopRechargeLdBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for inland_me_shop_recharge_ld is invalid. Received: " + tag);
                }
                // Local id 138, the last of the six array-taking layouts in this switch.
                case  LAYOUT_INLANDMESHOPVIP: {
                    if ("layout/inland_me_shop_vip_0".equals(tag)) {
                        return new InlandMeShopVipBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for inland_me_shop_vip is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the layout is unknown or is not one of the six array-taking layouts.
        return null;
    }

    /**
     * Builds bindings for local ids 1-50. Every case follows one pattern: compare the exact tag
     * string, construct the BindingImpl with the component and root view on a match, or else throw
     * IllegalArgumentException naming the layout and the received tag. No case falls through into
     * the next.
     */
    private ViewDataBinding createBindingGroup1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // The switch is on the local id, so only constants from 1 to 50 can reach a case here; a
        // constant from another range placed in this method would never be selected.
        switch(localizedLayoutId) {
            // Local id 1, the lowest: (1-1)/50 = 0 brings active_center_fragment here.
            case  LAYOUT_ACTIVECENTERFRAGMENT: {
                // The literal is the receiver of equals, so the comparison itself never
                // dereferences the tag; a non-String tag simply compares unequal and the case
                // throws.
                if ("layout/active_center_fragment_0".equals(tag)) {
                    return new ActiveCenterFragmentBindingImpl(component, view);
                }
                // Reached for any tag other than the exact string above, such as one with a
                // different folder prefix or index suffix; the message names the layout and shows
                // the received value.
                throw new IllegalArgumentException("The tag for active_center_fragment is invalid. Received: " + tag);
            }
            // Local id 2; tag must be exactly "layout/activity_chat_room_manager_list_0".
            case  LAYOUT_ACTIVITYCHATROOMMANAGERLIST: {
                if ("layout/activity_chat_room_manager_list_0".equals(tag)) {
                    return new ActivityChatRoomManagerListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat_room_manager_list is invalid. Received: " + tag);
            }
            // Local id 3, grouped by (3-1)/50 = 0.
            case  LAYOUT_ACTIVITYCREATELOTTERY: {
                if ("layout/activity_create_lottery_0".equals(tag)) {
                    return new ActivityCreateLotteryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_create_lottery is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDRAWLOTTERY: {
                if ("layout/activity_draw_lottery_0".equals(tag)) {
                    return new ActivityDrawLotteryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_draw_lottery is invalid. Received: " + tag);
            }
            // Local id 5. The constructor takes the single root view, unlike the array-taking case
            // for id 31 further down.
            case  LAYOUT_ACTIVITYEFFECTSETTING: {
                if ("layout/activity_effect_setting_0".equals(tag)) {
                    return new ActivityEffectSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_effect_setting is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFANSGUARD: {
                if ("layout/activity_fans_guard_0".equals(tag)) {
                    return new ActivityFansGuardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fans_guard is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFANSMEDAL: {
                if ("layout/activity_fans_medal_0".equals(tag)) {
                    return new ActivityFansMedalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fans_medal is invalid. Received: " + tag);
            }
            // Local id 8; activity_live_push_setting has one accepted tag variant, so any other
            // folder prefix throws.
            case  LAYOUT_ACTIVITYLIVEPUSHSETTING: {
                if ("layout/activity_live_push_setting_0".equals(tag)) {
                    return new ActivityLivePushSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_live_push_setting is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLIVEROOMMANAGER: {
                if ("layout/activity_live_room_manager_0".equals(tag)) {
                    return new ActivityLiveRoomManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_live_room_manager is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLOTTERYCENTER: {
                if ("layout/activity_lottery_center_0".equals(tag)) {
                    return new ActivityLotteryCenterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_lottery_center is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLOTTERYINFO: {
                if ("layout/activity_lottery_info_0".equals(tag)) {
                    return new ActivityLotteryInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_lottery_info is invalid. Received: " + tag);
            }
            // Local id 12. Its tag differs from activity_lottery_record's only in the name part,
            // and equals tells the two apart exactly.
            case  LAYOUT_ACTIVITYLOTTERYLIST: {
                if ("layout/activity_lottery_list_0".equals(tag)) {
                    return new ActivityLotteryListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_lottery_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLOTTERYRECORD: {
                if ("layout/activity_lottery_record_0".equals(tag)) {
                    return new ActivityLotteryRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_lottery_record is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMEGUARD: {
                if ("layout/activity_me_guard_0".equals(tag)) {
                    return new ActivityMeGuardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_me_guard is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMESSAGECONTENT: {
                if ("layout/activity_message_content_0".equals(tag)) {
                    return new ActivityMessageContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_message_content is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMYLOTTERYMANAGER: {
                if ("layout/activity_my_lottery_manager_0".equals(tag)) {
                    return new ActivityMyLotteryManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_lottery_manager is invalid. Received: " + tag);
            }
            // Local id 17; a tag that only resembles "layout/activity_recharge_new_0", for
            // instance with different letter case, fails equals and throws.
            case  LAYOUT_ACTIVITYRECHARGENEW: {
                if ("layout/activity_recharge_new_0".equals(tag)) {
                    return new ActivityRechargeNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recharge_new is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYROOMEDIT: {
                if ("layout/activity_room_edit_0".equals(tag)) {
                    return new ActivityRoomEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_edit is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYROOMPICTURES: {
                if ("layout/activity_room_pictures_0".equals(tag)) {
                    return new ActivityRoomPicturesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_pictures is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYROOMSETTING: {
                if ("layout/activity_room_setting_0".equals(tag)) {
                    return new ActivityRoomSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
            }
            // Local id 21, routed here by (21-1)/50 = 0.
            case  LAYOUT_ACTIVITYROOMTHEME: {
                if ("layout/activity_room_theme_0".equals(tag)) {
                    return new ActivityRoomThemeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_theme is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSECURITYPRIVACY: {
                if ("layout/activity_security_privacy_0".equals(tag)) {
                    return new ActivitySecurityPrivacyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_security_privacy is invalid. Received: " + tag);
            }
            // Local id 23. activity_setting has a one-string tag check like every layout here
            // except login_module_layout.
            case  LAYOUT_ACTIVITYSETTING: {
                if ("layout/activity_setting_0".equals(tag)) {
                    return new ActivitySettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSWITCHACCOUNT: {
                if ("layout/activity_switch_account_0".equals(tag)) {
                    return new ActivitySwitchAccountBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_switch_account is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYUSERHIDESETTING: {
                if ("layout/activity_user_hide_setting_0".equals(tag)) {
                    return new ActivityUserHideSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_hide_setting is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYVOICEROOMSETTING: {
                if ("layout/activity_voice_room_setting_0".equals(tag)) {
                    return new ActivityVoiceRoomSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_voice_room_setting is invalid. Received: " + tag);
            }
            case  LAYOUT_ANCHORDETAILHEADLAYOUT: {
                if ("layout/anchor_detail_head_layout_0".equals(tag)) {
                    return new AnchorDetailHeadLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for anchor_detail_head_layout is invalid. Received: " + tag);
            }
            // Local id 28; the BindingImpl receives the component passed to getDataBinder
            // unchanged.
            case  LAYOUT_BEAUTYLAYOUT: {
                if ("layout/beauty_layout_0".equals(tag)) {
                    return new BeautyLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for beauty_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_CAMPAIGNITEMFRAGMENT: {
                if ("layout/campaign_item_fragment_0".equals(tag)) {
                    return new CampaignItemFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for campaign_item_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATBOTTOMHANDLE: {
                if ("layout/chat_bottom_handle_0".equals(tag)) {
                    return new ChatBottomHandleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_bottom_handle is invalid. Received: " + tag);
            }
            // Local id 31. This binding's constructor takes a View array, so the single root view
            // is wrapped in a one-element array; the View[] overload serves the same layout with a
            // caller-supplied array.
            case  LAYOUT_CHATROOMANCHORVIEW: {
                if ("layout/chat_room_anchor_view_0".equals(tag)) {
                    // The array holds just the one view passed in; the array-taking constructor
                    // accepts it the same way as a longer array from the other overload.
                    return new ChatRoomAnchorViewBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for chat_room_anchor_view is invalid. Received: " + tag);
            }
            // Local id 32, the first of seven df_ layouts numbered 32 through 38.
            case  LAYOUT_DFCANCELLOCKROOMDF: {
                if ("layout/df_cancel_lock_room_df_0".equals(tag)) {
                    return new DfCancelLockRoomDfBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for df_cancel_lock_room_df is invalid. Received: " + tag);
            }
            case  LAYOUT_DFCHATROOMSETTIME: {
                if ("layout/df_chat_room_set_time_0".equals(tag)) {
                    return new DfChatRoomSetTimeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for df_chat_room_set_time is invalid. Received: " + tag);
            }
            case  LAYOUT_DFGIFTROOMADDTIME: {
                if ("layout/df_gift_room_add_time_0".equals(tag)) {
                    return new DfGiftRoomAddTimeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for df_gift_room_add_time is invalid. Received: " + tag);
            }
            case  LAYOUT_DFGIFTROOMANCHORSELECT: {
                if ("layout/df_gift_room_anchor_select_0".equals(tag)) {
                    return new DfGiftRoomAnchorSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for df_gift_room_anchor_select is invalid. Received: " + tag);
            }
            case  LAYOUT_DFGIFTROOMUSERSEND: {
                if ("layout/df_gift_room_user_send_0".equals(tag)) {
                    return new DfGiftRoomUserSendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for df_gift_room_user_send is invalid. Received: " + tag);
            }
            // Local id 37: (37-1)/50 = 0 lands here.
            case  LAYOUT_DFOPENPLAY: {
                if ("layout/df_open_play_0".equals(tag)) {
                    return new DfOpenPlayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for df_open_play is invalid. Received: " + tag);
            }
            case  LAYOUT_DFVOICEROOMGAME: {
                if ("layout/df_voice_room_game_0".equals(tag)) {
                    return new DfVoiceRoomGameBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for df_voice_room_game is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGBLESSINGBAGFAIL: {
                if ("layout/dialog_blessing_bag_fail_0".equals(tag)) {
                    return new DialogBlessingBagFailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_blessing_bag_fail is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGBLESSINGBAGSUCCESS: {
                if ("layout/dialog_blessing_bag_success_0".equals(tag)) {
                    return new DialogBlessingBagSuccessBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_blessing_bag_success is invalid. Received: " + tag);
            }
            // Local id 41, first of the four dialog_blind_box layouts, 41 to 44.
            case  LAYOUT_DIALOGBLINDBOX: {
                if ("layout/dialog_blind_box_0".equals(tag)) {
                    return new DialogBlindBoxBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_blind_box is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGBLINDBOXDRAWE: {
                if ("layout/dialog_blind_box_drawe_0".equals(tag)) {
                    return new DialogBlindBoxDraweBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_blind_box_drawe is invalid. Received: " + tag);
            }
            // Local id 43, which sorts between dialog_blind_box_drawe and dialog_blind_box_new.
            case  LAYOUT_DIALOGBLINDBOXDRAWENEW: {
                if ("layout/dialog_blind_box_drawe_new_0".equals(tag)) {
                    return new DialogBlindBoxDraweNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_blind_box_drawe_new is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGBLINDBOXNEW: {
                if ("layout/dialog_blind_box_new_0".equals(tag)) {
                    return new DialogBlindBoxNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_blind_box_new is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGBOTTOMSELECTOR: {
                if ("layout/dialog_bottom_selector_0".equals(tag)) {
                    return new DialogBottomSelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_bottom_selector is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGCHATROOMNOTICE: {
                if ("layout/dialog_chat_room_notice_0".equals(tag)) {
                    return new DialogChatRoomNoticeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_chat_room_notice is invalid. Received: " + tag);
            }
            // Local id 47; tag must be exactly "layout/dialog_free_up_0".
            case  LAYOUT_DIALOGFREEUP: {
                if ("layout/dialog_free_up_0".equals(tag)) {
                    return new DialogFreeUpBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_free_up is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGJOINFANSGROUP: {
                if ("layout/dialog_join_fans_group_0".equals(tag)) {
                    return new DialogJoinFansGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_join_fans_group is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGPICTUREPREVIEW: {
                if ("layout/dialog_picture_preview_0".equals(tag)) {
                    return new DialogPicturePreviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_picture_preview is invalid. Received: " + tag);
            }
            // Local id 50, the highest this method serves; 51 already goes to createBindingGroup2.
            case  LAYOUT_DIALOGPOKEANCHOR: {
                if ("layout/dialog_poke_anchor_0".equals(tag)) {
                    return new DialogPokeAnchorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_poke_anchor is invalid. Received: " + tag);
            }
        }
        // Returned only when an id outside 1-50 reaches this method, which getDataBinder's routing
        // does not do.
        return null;
    }

    /**
     * Builds bindings for local ids 51-100 with the same tag check and constructor pattern as
     * group 0. Every case here takes a single root view.
     */
    private ViewDataBinding createBindingGroup2(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Only constants from 51 to 100 are reachable here, because getDataBinder sends just
        // (id-1)/50 = 1 to this method.
        switch(localizedLayoutId) {
            // Local id 51: (51-1)/50 = 1 makes dialog_pre_red_packet the first case of this group.
            case  LAYOUT_DIALOGPREREDPACKET: {
                if ("layout/dialog_pre_red_packet_0".equals(tag)) {
                    return new DialogPreRedPacketBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_pre_red_packet is invalid. Received: " + tag);
            }
            // Local id 52; the tag must match "layout/dialog_red_active_0" exactly.
            case  LAYOUT_DIALOGREDACTIVE: {
                if ("layout/dialog_red_active_0".equals(tag)) {
                    return new DialogRedActiveBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_red_active is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGREDPACKETCOVER: {
                if ("layout/dialog_red_packet_cover_0".equals(tag)) {
                    return new DialogRedPacketCoverBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_red_packet_cover is invalid. Received: " + tag);
            }
            // Local id 54, the last of the three dialog_red_ layouts from 52 to 54.
            case  LAYOUT_DIALOGREDPACKETRECEIVE: {
                if ("layout/dialog_red_packet_receive_0".equals(tag)) {
                    return new DialogRedPacketReceiveBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_red_packet_receive is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGROOMTOURISTTIP: {
                if ("layout/dialog_room_tourist_tip_0".equals(tag)) {
                    return new DialogRoomTouristTipBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_room_tourist_tip is invalid. Received: " + tag);
            }
            // Local id 56; the tag string contains the full layout name, so a shorter or longer
            // name fails.
            case  LAYOUT_DIALOGROOMWXPUBLICNUMBER: {
                if ("layout/dialog_room_wx_public_number_0".equals(tag)) {
                    return new DialogRoomWxPublicNumberBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_room_wx_public_number is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGSPLASHTIPDF: {
                if ("layout/dialog_splash_tip_df_0".equals(tag)) {
                    return new DialogSplashTipDfBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_splash_tip_df is invalid. Received: " + tag);
            }
            // Local id 58, first of the two dialog_tourist_ layouts.
            case  LAYOUT_DIALOGTOURISTBINDACCOUNT: {
                if ("layout/dialog_tourist_bind_account_0".equals(tag)) {
                    return new DialogTouristBindAccountBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tourist_bind_account is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGTOURISTGUIDE: {
                if ("layout/dialog_tourist_guide_0".equals(tag)) {
                    return new DialogTouristGuideBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tourist_guide is invalid. Received: " + tag);
            }
            // Local id 60; dialog_upperwheat precedes dialog_upperwheat_voice at 61 by the prefix
            // rule.
            case  LAYOUT_DIALOGUPPERWHEAT: {
                if ("layout/dialog_upperwheat_0".equals(tag)) {
                    return new DialogUpperwheatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_upperwheat is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGUPPERWHEATVOICE: {
                if ("layout/dialog_upperwheat_voice_0".equals(tag)) {
                    return new DialogUpperwheatVoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_upperwheat_voice is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGUSERINFOMORE: {
                if ("layout/dialog_user_info_more_0".equals(tag)) {
                    return new DialogUserInfoMoreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_user_info_more is invalid. Received: " + tag);
            }
            // Local id 63: (63-1)/50 = 1.
            case  LAYOUT_DIALOGVOICEINVITEAUDIO: {
                if ("layout/dialog_voice_invite_audio_0".equals(tag)) {
                    return new DialogVoiceInviteAudioBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_voice_invite_audio is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGVOICEROOMNOTICE: {
                if ("layout/dialog_voice_room_notice_0".equals(tag)) {
                    return new DialogVoiceRoomNoticeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_voice_room_notice is invalid. Received: " + tag);
            }
            // Local id 65. A non-String tag on the view makes equals return false and this case
            // throw.
            case  LAYOUT_DISCOVERYFRAGMENT: {
                if ("layout/discovery_fragment_0".equals(tag)) {
                    return new DiscoveryFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for discovery_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_EMOJILISTITEM: {
                if ("layout/emoji_list_item_0".equals(tag)) {
                    return new EmojiListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for emoji_list_item is invalid. Received: " + tag);
            }
            // Local id 67; emoji_panel_df follows emoji_list_item because 'p' sorts after 'l'.
            case  LAYOUT_EMOJIPANELDF: {
                if ("layout/emoji_panel_df_0".equals(tag)) {
                    return new EmojiPanelDfBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for emoji_panel_df is invalid. Received: " + tag);
            }
            case  LAYOUT_FINDRANKITEM: {
                if ("layout/find_rank_item_0".equals(tag)) {
                    return new FindRankItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for find_rank_item is invalid. Received: " + tag);
            }
            // Local id 69, routed here by (69-1)/50 = 1.
            case  LAYOUT_FIVEHUNDREDLOTTERYFRAGMENT: {
                if ("layout/five_hundred_lottery_fragment_0".equals(tag)) {
                    return new FiveHundredLotteryFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for five_hundred_lottery_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_FOLLOWANCHORLISTITEM: {
                if ("layout/follow_anchor_list_item_0".equals(tag)) {
                    return new FollowAnchorListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_anchor_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FOLLOWFRAGMENT: {
                if ("layout/follow_fragment_0".equals(tag)) {
                    return new FollowFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_fragment is invalid. Received: " + tag);
            }
            // Local id 72, first of the fragment_ layouts, which run through id 111 and span
            // groups 1 and 2.
            case  LAYOUT_FRAGMENTACCOUNTLOGOUT: {
                if ("layout/fragment_account_logout_0".equals(tag)) {
                    return new FragmentAccountLogoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_account_logout is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTACCOUNTSAFE: {
                if ("layout/fragment_account_safe_0".equals(tag)) {
                    return new FragmentAccountSafeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_account_safe is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTAUDIENCE: {
                if ("layout/fragment_audience_0".equals(tag)) {
                    return new FragmentAudienceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_audience is invalid. Received: " + tag);
            }
            // Local id 75; the tag names fragment_confirm_dialog and nothing else is accepted.
            case  LAYOUT_FRAGMENTCONFIRMDIALOG: {
                if ("layout/fragment_confirm_dialog_0".equals(tag)) {
                    return new FragmentConfirmDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_confirm_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITPASSWORD: {
                if ("layout/fragment_edit_password_0".equals(tag)) {
                    return new FragmentEditPasswordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_password is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITPROFILE: {
                if ("layout/fragment_edit_profile_0".equals(tag)) {
                    return new FragmentEditProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
            }
            // Local id 78; the constructor gets the same view whose tag was just checked.
            case  LAYOUT_FRAGMENTENDLIVENEW: {
                if ("layout/fragment_end_live_new_0".equals(tag)) {
                    return new FragmentEndLiveNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_end_live_new is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEXITFOLLOW: {
                if ("layout/fragment_exit_follow_0".equals(tag)) {
                    return new FragmentExitFollowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_exit_follow is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTFANSGROUPMEMBER: {
                if ("layout/fragment_fans_group_member_0".equals(tag)) {
                    return new FragmentFansGroupMemberBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_fans_group_member is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTFILTERSETTING: {
                if ("layout/fragment_filter_setting_0".equals(tag)) {
                    return new FragmentFilterSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_filter_setting is invalid. Received: " + tag);
            }
            // Local id 82: (82-1)/50 = 1.
            case  LAYOUT_FRAGMENTFORGETPASSWORD: {
                if ("layout/fragment_forget_password_0".equals(tag)) {
                    return new FragmentForgetPasswordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_forget_password is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTGUARDME: {
                if ("layout/fragment_guard_me_0".equals(tag)) {
                    return new FragmentGuardMeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_guard_me is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTIMHOMEMESSAGE: {
                if ("layout/fragment_im_home_message_0".equals(tag)) {
                    return new FragmentImHomeMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_im_home_message is invalid. Received: " + tag);
            }
            // Local id 85; the tag spells "fansgroup" as one word, matching the layout name.
            case  LAYOUT_FRAGMENTJOINFANSGROUP: {
                if ("layout/fragment_join_fansgroup_0".equals(tag)) {
                    return new FragmentJoinFansgroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_join_fansgroup is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTJOINLOTTERY: {
                if ("layout/fragment_join_lottery_0".equals(tag)) {
                    return new FragmentJoinLotteryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_join_lottery is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLIVEPREVIEW: {
                if ("layout/fragment_live_preview_0".equals(tag)) {
                    return new FragmentLivePreviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_live_preview is invalid. Received: " + tag);
            }
            // Local id 88, first of three fragment_login_ layouts, 88 to 90.
            case  LAYOUT_FRAGMENTLOGINNORMAL: {
                if ("layout/fragment_login_normal_0".equals(tag)) {
                    return new FragmentLoginNormalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_normal is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLOGINOTHERWAY: {
                if ("layout/fragment_login_other_way_0".equals(tag)) {
                    return new FragmentLoginOtherWayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_other_way is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLOGINVERIFYCODE: {
                if ("layout/fragment_login_verify_code_0".equals(tag)) {
                    return new FragmentLoginVerifyCodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_verify_code is invalid. Received: " + tag);
            }
            // Local id 91; a mismatched tag throws with "fragment_logout_checking" in the message.
            case  LAYOUT_FRAGMENTLOGOUTCHECKING: {
                if ("layout/fragment_logout_checking_0".equals(tag)) {
                    return new FragmentLogoutCheckingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_logout_checking is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLOTTERYDETAIL: {
                if ("layout/fragment_lottery_detail_0".equals(tag)) {
                    return new FragmentLotteryDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lottery_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLOTTERYDRAW: {
                if ("layout/fragment_lottery_draw_0".equals(tag)) {
                    return new FragmentLotteryDrawBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lottery_draw is invalid. Received: " + tag);
            }
            // Local id 94: (94-1)/50 = 1 still routes here.
            case  LAYOUT_FRAGMENTMANMADEAUTHFINISH: {
                if ("layout/fragment_man_made_auth_finish_0".equals(tag)) {
                    return new FragmentManMadeAuthFinishBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_man_made_auth_finish is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMEGUARD: {
                if ("layout/fragment_me_guard_0".equals(tag)) {
                    return new FragmentMeGuardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_me_guard is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMENEW: {
                if ("layout/fragment_me_new_0".equals(tag)) {
                    return new FragmentMeNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_me_new is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMICINVITE: {
                if ("layout/fragment_mic_invite_0".equals(tag)) {
                    return new FragmentMicInviteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mic_invite is invalid. Received: " + tag);
            }
            // Local id 98; the digit in "step2" is part of the name and must appear in the tag.
            case  LAYOUT_FRAGMENTPHONESTEP2: {
                if ("layout/fragment_phone_step2_0".equals(tag)) {
                    return new FragmentPhoneStep2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_phone_step2 is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSEARCHCITY: {
                if ("layout/fragment_search_city_0".equals(tag)) {
                    return new FragmentSearchCityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search_city is invalid. Received: " + tag);
            }
            // Local id 100, this group's top; (100-1)/50 = 1 because integer division drops the
            // remainder 49.
            case  LAYOUT_FRAGMENTSEARCHUSER: {
                if ("layout/fragment_search_user_0".equals(tag)) {
                    return new FragmentSearchUserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search_user is invalid. Received: " + tag);
            }
        }
        // Returned only when an id outside 51-100 reaches this method, which getDataBinder's
        // routing does not do.
        return null;
    }

    /**
     * Builds bindings for local ids 101-150. Two cases here, gift_tab_viewpager and the two
     * inland_me_shop layouts, wrap the single view in a one-element array for array-taking
     * constructors.
     */
    private ViewDataBinding createBindingGroup3(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Reached only for (id-1)/50 = 2.
        switch(localizedLayoutId) {
            // Local id 101, the first of group 2: (101-1)/50 = 2.
            case  LAYOUT_FRAGMENTSPLITROOMTASK: {
                if ("layout/fragment_split_room_task_0".equals(tag)) {
                    return new FragmentSplitRoomTaskBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_split_room_task is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSTICKERTEMPLATE: {
                if ("layout/fragment_sticker_template_0".equals(tag)) {
                    return new FragmentStickerTemplateBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sticker_template is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSUGGESTFOLLOW: {
                if ("layout/fragment_suggest_follow_0".equals(tag)) {
                    return new FragmentSuggestFollowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_suggest_follow is invalid. Received: " + tag);
            }
            // Local id 104; fragment_task_active precedes fragment_task_total alphabetically.
            case  LAYOUT_FRAGMENTTASKACTIVE: {
                if ("layout/fragment_task_active_0".equals(tag)) {
                    return new FragmentTaskActiveBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_task_active is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTASKTOTAL: {
                if ("layout/fragment_task_total_0".equals(tag)) {
                    return new FragmentTaskTotalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_task_total is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTUPLEVELREWARD: {
                if ("layout/fragment_uplevel_reward_0".equals(tag)) {
                    return new FragmentUplevelRewardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_uplevel_reward is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTVIPSEAT: {
                if ("layout/fragment_vip_seat_0".equals(tag)) {
                    return new FragmentVipSeatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_vip_seat is invalid. Received: " + tag);
            }
            // Local id 108; fragment_voice has its own case, separate from the fragment_voice_*
            // layouts after it.
            case  LAYOUT_FRAGMENTVOICE: {
                if ("layout/fragment_voice_0".equals(tag)) {
                    return new FragmentVoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_voice is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTVOICEANCHORLIST: {
                if ("layout/fragment_voice_anchor_list_0".equals(tag)) {
                    return new FragmentVoiceAnchorListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_voice_anchor_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTVOICEANCHORROOM: {
                if ("layout/fragment_voice_anchor_room_0".equals(tag)) {
                    return new FragmentVoiceAnchorRoomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_voice_anchor_room is invalid. Received: " + tag);
            }
            // Local id 111, the last fragment_ layout.
            case  LAYOUT_FRAGMENTVOICETALK: {
                if ("layout/fragment_voice_talk_0".equals(tag)) {
                    return new FragmentVoiceTalkBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_voice_talk is invalid. Received: " + tag);
            }
            // Local id 112. Its binding constructor takes a View array, so the single view is
            // wrapped here, while the View[] overload passes a caller's array unchanged.
            case  LAYOUT_GIFTTABVIEWPAGER: {
                if ("layout/gift_tab_viewpager_0".equals(tag)) {
                    return new GiftTabViewpagerBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for gift_tab_viewpager is invalid. Received: " + tag);
            }
            // Local id 113, first of three grape_ layouts, 113 to 115.
            case  LAYOUT_GRAPEHOTANCHORFRAGMENT: {
                if ("layout/grape_hot_anchor_fragment_0".equals(tag)) {
                    return new GrapeHotAnchorFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for grape_hot_anchor_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_GRAPEHOTANCHORLISTITEM: {
                if ("layout/grape_hot_anchor_list_item_0".equals(tag)) {
                    return new GrapeHotAnchorListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for grape_hot_anchor_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_GRAPEITEMMULTIPLAYERVIDEO: {
                if ("layout/grape_item_multiplayer_video_0".equals(tag)) {
                    return new GrapeItemMultiplayerVideoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for grape_item_multiplayer_video is invalid. Received: " + tag);
            }
            case  LAYOUT_GUARDMELISTITEM: {
                if ("layout/guard_me_list_item_0".equals(tag)) {
                    return new GuardMeListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for guard_me_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_GUIDESEQUENCEVIEW: {
                if ("layout/guide_sequence_view_0".equals(tag)) {
                    return new GuideSequenceViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for guide_sequence_view is invalid. Received: " + tag);
            }
            // Local id 118: (118-1)/50 = 2.
            case  LAYOUT_HOMEACTIVITY: {
                if ("layout/home_activity_0".equals(tag)) {
                    return new HomeActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_HOMEFRAGMENT: {
                if ("layout/home_fragment_0".equals(tag)) {
                    return new HomeFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_HOMETOOLBARLAYOUT: {
                if ("layout/home_toolbar_layout_0".equals(tag)) {
                    return new HomeToolbarLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_toolbar_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_HORIZONTALPADDINGLINE: {
                if ("layout/horizontal_padding_line_0".equals(tag)) {
                    return new HorizontalPaddingLineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for horizontal_padding_line is invalid. Received: " + tag);
            }
            case  LAYOUT_HOTADLISTITEM: {
                if ("layout/hot_ad_list_item_0".equals(tag)) {
                    return new HotAdListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_ad_list_item is invalid. Received: " + tag);
            }
            // Local id 123; hot_anchor_fragment, hot_anchor_list_item and hot_anchor_list_top_item
            // are three distinct tags, 123 to 125.
            case  LAYOUT_HOTANCHORFRAGMENT: {
                if ("layout/hot_anchor_fragment_0".equals(tag)) {
                    return new HotAnchorFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_anchor_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_HOTANCHORLISTITEM: {
                if ("layout/hot_anchor_list_item_0".equals(tag)) {
                    return new HotAnchorListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_anchor_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_HOTANCHORLISTTOPITEM: {
                if ("layout/hot_anchor_list_top_item_0".equals(tag)) {
                    return new HotAnchorListTopItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_anchor_list_top_item is invalid. Received: " + tag);
            }
            case  LAYOUT_HOTGAMELISTITEM: {
                if ("layout/hot_game_list_item_0".equals(tag)) {
                    return new HotGameListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_game_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_HOTRECANCHORVIEW: {
                if ("layout/hot_rec_anchor_view_0".equals(tag)) {
                    return new HotRecAnchorViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_rec_anchor_view is invalid. Received: " + tag);
            }
            // Local id 128; a tag missing the "_wanfeng" part belongs to hot_rec_anchor_view and
            // is handled by the case for 127.
            case  LAYOUT_HOTRECANCHORVIEWWANFENG: {
                if ("layout/hot_rec_anchor_view_wanfeng_0".equals(tag)) {
                    return new HotRecAnchorViewWanfengBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_rec_anchor_view_wanfeng is invalid. Received: " + tag);
            }
            case  LAYOUT_HOTTABLISTITEM: {
                if ("layout/hot_tab_list_item_0".equals(tag)) {
                    return new HotTabListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_tab_list_item is invalid. Received: " + tag);
            }
            // Local id 130, first of the seven include_ layouts, 130 to 136.
            case  LAYOUT_INCLUDEDRAWLOTTERY: {
                if ("layout/include_draw_lottery_0".equals(tag)) {
                    return new IncludeDrawLotteryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_draw_lottery is invalid. Received: " + tag);
            }
            case  LAYOUT_INCLUDEFILTERBLUR: {
                if ("layout/include_filter_blur_0".equals(tag)) {
                    return new IncludeFilterBlurBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_filter_blur is invalid. Received: " + tag);
            }
            case  LAYOUT_INCLUDEHOTANCHORTOP: {
                if ("layout/include_hot_anchor_top_0".equals(tag)) {
                    return new IncludeHotAnchorTopBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_hot_anchor_top is invalid. Received: " + tag);
            }
            case  LAYOUT_INCLUDELOTTERYPROGRESS: {
                if ("layout/include_lottery_progress_0".equals(tag)) {
                    return new IncludeLotteryProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_lottery_progress is invalid. Received: " + tag);
            }
            // Local id 134; include_lottery_type1 and type2 differ by one digit in their tags.
            case  LAYOUT_INCLUDELOTTERYTYPE1: {
                if ("layout/include_lottery_type1_0".equals(tag)) {
                    return new IncludeLotteryType1BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_lottery_type1 is invalid. Received: " + tag);
            }
            case  LAYOUT_INCLUDELOTTERYTYPE2: {
                if ("layout/include_lottery_type2_0".equals(tag)) {
                    return new IncludeLotteryType2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_lottery_type2 is invalid. Received: " + tag);
            }
            case  LAYOUT_INCLUDESVGAHEADLAYOUT: {
                if ("layout/include_svga_head_layout_0".equals(tag)) {
                    return new IncludeSvgaHeadLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_svga_head_layout is invalid. Received: " + tag);
            }
            // Local id 137. This array-taking binding receives a one-element array built from the
            // single view.
            case  LAYOUT_INLANDMESHOPRECHARGELD: {
                if ("layout/inland_me_shop_recharge_ld_0".equals(tag)) {
                    return new InlandMeShopRechargeLdBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for inland_me_shop_recharge_ld is invalid. Received: " + tag);
            }
            // Local id 138, wrapped into a one-element array like the case above.
            case  LAYOUT_INLANDMESHOPVIP: {
                if ("layout/inland_me_shop_vip_0".equals(tag)) {
                    return new InlandMeShopVipBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for inland_me_shop_vip is invalid. Received: " + tag);
            }
            // Local id 139: (139-1)/50 = 2.
            case  LAYOUT_INTERACTIONLOTTERYFRAGMENT: {
                if ("layout/interaction_lottery_fragment_0".equals(tag)) {
                    return new InteractionLotteryFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for interaction_lottery_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMADANCHOR: {
                if ("layout/item_ad_anchor_0".equals(tag)) {
                    return new ItemAdAnchorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_ad_anchor is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMADANCHORDARK: {
                if ("layout/item_ad_anchor_dark_0".equals(tag)) {
                    return new ItemAdAnchorDarkBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_ad_anchor_dark is invalid. Received: " + tag);
            }
            // Local id 142, third of the item_ad_anchor layouts, 140 to 142.
            case  LAYOUT_ITEMADANCHORYANYU: {
                if ("layout/item_ad_anchor_yanyu_0".equals(tag)) {
                    return new ItemAdAnchorYanyuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_ad_anchor_yanyu is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBANNERHEAD: {
                if ("layout/item_banner_head_0".equals(tag)) {
                    return new ItemBannerHeadBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_banner_head is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBANNERLOTTERY: {
                if ("layout/item_banner_lottery_0".equals(tag)) {
                    return new ItemBannerLotteryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_banner_lottery is invalid. Received: " + tag);
            }
            // Local id 145; the blind-box item layouts occupy 145 to 148, each with its own exact
            // tag.
            case  LAYOUT_ITEMBLINDBOXDRAWGIFT: {
                if ("layout/item_blind_box_draw_gift_0".equals(tag)) {
                    return new ItemBlindBoxDrawGiftBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_blind_box_draw_gift is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBLINDBOXDRAWGIFTNEW: {
                if ("layout/item_blind_box_draw_gift_new_0".equals(tag)) {
                    return new ItemBlindBoxDrawGiftNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_blind_box_draw_gift_new is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBLINDBOXGIFT: {
                if ("layout/item_blind_box_gift_0".equals(tag)) {
                    return new ItemBlindBoxGiftBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_blind_box_gift is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBLINDBOXGIFTNEW: {
                if ("layout/item_blind_box_gift_new_0".equals(tag)) {
                    return new ItemBlindBoxGiftNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_blind_box_gift_new is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBOTTOMSELECTTEXT: {
                if ("layout/item_bottom_select_text_0".equals(tag)) {
                    return new ItemBottomSelectTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_bottom_select_text is invalid. Received: " + tag);
            }
            // Local id 150, the highest this method serves.
            case  LAYOUT_ITEMCHATGUARD: {
                if ("layout/item_chat_guard_0".equals(tag)) {
                    return new ItemChatGuardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_chat_guard is invalid. Received: " + tag);
            }
        }
        // Returned only when an id outside 101-150 reaches this method, which getDataBinder's
        // routing does not do.
        return null;
    }

    /**
     * Builds bindings for local ids 151-200, all from single root views with one accepted tag per
     * layout.
     */
    private ViewDataBinding createBindingGroup4(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Reached only for (id-1)/50 = 3.
        switch(localizedLayoutId) {
            // Local id 151: (151-1)/50 = 3 makes item_chat_room_anchor the first case here.
            case  LAYOUT_ITEMCHATROOMANCHOR: {
                if ("layout/item_chat_room_anchor_0".equals(tag)) {
                    return new ItemChatRoomAnchorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_chat_room_anchor is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHATROOMMANAGER: {
                if ("layout/item_chat_room_manager_0".equals(tag)) {
                    return new ItemChatRoomManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_chat_room_manager is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHATROOMNOTICE: {
                if ("layout/item_chat_room_notice_0".equals(tag)) {
                    return new ItemChatRoomNoticeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_chat_room_notice is invalid. Received: " + tag);
            }
            // Local id 154, grouped by (154-1)/50 = 3.
            case  LAYOUT_ITEMDRAWER: {
                if ("layout/item_drawer_0".equals(tag)) {
                    return new ItemDrawerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_drawer is invalid. Received: " + tag);
            }
            // Local id 155; only the exact tag "layout/item_empty_0" constructs
            // ItemEmptyBindingImpl.
            case  LAYOUT_ITEMEMPTY: {
                if ("layout/item_empty_0".equals(tag)) {
                    return new ItemEmptyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFANSGROUP: {
                if ("layout/item_fans_group_0".equals(tag)) {
                    return new ItemFansGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_fans_group is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFANSMEDAL: {
                if ("layout/item_fans_medal_0".equals(tag)) {
                    return new ItemFansMedalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_fans_medal is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFOLLOWPUSHANCHOR: {
                if ("layout/item_follow_push_anchor_0".equals(tag)) {
                    return new ItemFollowPushAnchorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_follow_push_anchor is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFRIEND: {
                if ("layout/item_friend_0".equals(tag)) {
                    return new ItemFriendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
            }
            // Local id 160: (160-1)/50 = 3, the worked example of the routing in getDataBinder.
            case  LAYOUT_ITEMGIFT: {
                if ("layout/item_gift_0".equals(tag)) {
                    return new ItemGiftBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_gift is invalid. Received: " + tag);
            }
            // Local id 161; item_gift_anchor follows item_gift by the prefix rule.
            case  LAYOUT_ITEMGIFTANCHOR: {
                if ("layout/item_gift_anchor_0".equals(tag)) {
                    return new ItemGiftAnchorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_gift_anchor is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGIFTPACKAGE: {
                if ("layout/item_gift_package_0".equals(tag)) {
                    return new ItemGiftPackageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_gift_package is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMIMMESSAGECHAT: {
                if ("layout/item_im_message_chat_0".equals(tag)) {
                    return new ItemImMessageChatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_im_message_chat is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLISTROAM: {
                if ("layout/item_list_roam_0".equals(tag)) {
                    return new ItemListRoamBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_list_roam is invalid. Received: " + tag);
            }
            // Local id 165; item_live_room_manager_head at 166 has a separate tag and class.
            case  LAYOUT_ITEMLIVEROOMMANAGER: {
                if ("layout/item_live_room_manager_0".equals(tag)) {
                    return new ItemLiveRoomManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_live_room_manager is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLIVEROOMMANAGERHEAD: {
                if ("layout/item_live_room_manager_head_0".equals(tag)) {
                    return new ItemLiveRoomManagerHeadBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_live_room_manager_head is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLOTTERY: {
                if ("layout/item_lottery_0".equals(tag)) {
                    return new ItemLotteryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_lottery is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLOTTERYLIST: {
                if ("layout/item_lottery_list_0".equals(tag)) {
                    return new ItemLotteryListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_lottery_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLOTTERYMANAGER: {
                if ("layout/item_lottery_manager_0".equals(tag)) {
                    return new ItemLotteryManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_lottery_manager is invalid. Received: " + tag);
            }
            // Local id 170, first of four item_me_ layouts ending with item_me_ld_fragment at 173.
            case  LAYOUT_ITEMMEFRAGMENT: {
                if ("layout/item_me_fragment_0".equals(tag)) {
                    return new ItemMeFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_me_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMEFRAGMENTGRID: {
                if ("layout/item_me_fragment_grid_0".equals(tag)) {
                    return new ItemMeFragmentGridBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_me_fragment_grid is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMEGRAPEFRAGMENT: {
                if ("layout/item_me_grape_fragment_0".equals(tag)) {
                    return new ItemMeGrapeFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_me_grape_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMELDFRAGMENT: {
                if ("layout/item_me_ld_fragment_0".equals(tag)) {
                    return new ItemMeLdFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_me_ld_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESHOP: {
                if ("layout/item_me_shop_0".equals(tag)) {
                    return new ItemMeShopBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_me_shop is invalid. Received: " + tag);
            }
            // Local id 175; item_message_red_give and item_message_red_grab, 175 and 176, differ
            // only in the last word of their tags.
            case  LAYOUT_ITEMMESSAGEREDGIVE: {
                if ("layout/item_message_red_give_0".equals(tag)) {
                    return new ItemMessageRedGiveBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_message_red_give is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGEREDGRAB: {
                if ("layout/item_message_red_grab_0".equals(tag)) {
                    return new ItemMessageRedGrabBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_message_red_grab is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGEVIP: {
                if ("layout/item_message_vip_0".equals(tag)) {
                    return new ItemMessageVipBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_message_vip is invalid. Received: " + tag);
            }
            // Local id 178; it sorts before item_multiplayer_video at 179 because '_' precedes
            // 'p'.
            case  LAYOUT_ITEMMULTISELECTGIFT: {
                if ("layout/item_multi_select_gift_0".equals(tag)) {
                    return new ItemMultiSelectGiftBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_multi_select_gift is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMULTIPLAYERVIDEO: {
                if ("layout/item_multiplayer_video_0".equals(tag)) {
                    return new ItemMultiplayerVideoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_multiplayer_video is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPICTURECARD: {
                if ("layout/item_picture_card_0".equals(tag)) {
                    return new ItemPictureCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_picture_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPICTUREPREVIEW: {
                if ("layout/item_picture_preview_0".equals(tag)) {
                    return new ItemPicturePreviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_picture_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPICTURESELECT: {
                if ("layout/item_picture_select_0".equals(tag)) {
                    return new ItemPictureSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_picture_select is invalid. Received: " + tag);
            }
            // Local id 183: (183-1)/50 = 3.
            case  LAYOUT_ITEMPKCONTRI: {
                if ("layout/item_pk_contri_0".equals(tag)) {
                    return new ItemPkContriBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_pk_contri is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMRECHARGE: {
                if ("layout/item_recharge_0".equals(tag)) {
                    return new ItemRechargeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_recharge is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMRECOMMEND: {
                if ("layout/item_recommend_0".equals(tag)) {
                    return new ItemRecommendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_recommend is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMRECYCLEMESSAGE: {
                if ("layout/item_recycle_message_0".equals(tag)) {
                    return new ItemRecycleMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_recycle_message is invalid. Received: " + tag);
            }
            // Local id 187; the tag's "vipshort" suffix separates it from item_recycle_message at
            // 186.
            case  LAYOUT_ITEMRECYCLEMESSAGEVIPSHORT: {
                if ("layout/item_recycle_message_vipshort_0".equals(tag)) {
                    return new ItemRecycleMessageVipshortBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_recycle_message_vipshort is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMREDPACKETMEMBER: {
                if ("layout/item_red_packet_member_0".equals(tag)) {
                    return new ItemRedPacketMemberBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_red_packet_member is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMREDPACKETRANK: {
                if ("layout/item_red_packet_rank_0".equals(tag)) {
                    return new ItemRedPacketRankBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_red_packet_rank is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMROOMFUNCTION: {
                if ("layout/item_room_function_0".equals(tag)) {
                    return new ItemRoomFunctionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_room_function is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMROOMMANAGER: {
                if ("layout/item_room_manager_0".equals(tag)) {
                    return new ItemRoomManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_room_manager is invalid. Received: " + tag);
            }
            // Local id 192; item_search precedes item_search_anchor at 193.
            case  LAYOUT_ITEMSEARCH: {
                if ("layout/item_search_0".equals(tag)) {
                    return new ItemSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSEARCHANCHOR: {
                if ("layout/item_search_anchor_0".equals(tag)) {
                    return new ItemSearchAnchorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search_anchor is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSELECTGIFTROOM: {
                if ("layout/item_select_gift_room_0".equals(tag)) {
                    return new ItemSelectGiftRoomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_gift_room is invalid. Received: " + tag);
            }
            // Local id 195; the "_2" belongs to the layout name, so the tag carries "_2_0".
            case  LAYOUT_ITEMSELECTGIFTROOM2: {
                if ("layout/item_select_gift_room_2_0".equals(tag)) {
                    return new ItemSelectGiftRoom2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_gift_room_2 is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSETTINGMANAGER: {
                if ("layout/item_setting_manager_0".equals(tag)) {
                    return new ItemSettingManagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_setting_manager is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSTICKERTEMPLATE: {
                if ("layout/item_sticker_template_0".equals(tag)) {
                    return new ItemStickerTemplateBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_sticker_template is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSUGGESTFOLLOW: {
                if ("layout/item_suggest_follow_0".equals(tag)) {
                    return new ItemSuggestFollowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_suggest_follow is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSWITCHACCOUNT: {
                if ("layout/item_switch_account_0".equals(tag)) {
                    return new ItemSwitchAccountBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_switch_account is invalid. Received: " + tag);
            }
            // Local id 200, the highest this method serves; 201 moves to createBindingGroup5.
            case  LAYOUT_ITEMSWITCHSEND: {
                if ("layout/item_switch_send_0".equals(tag)) {
                    return new ItemSwitchSendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_switch_send is invalid. Received: " + tag);
            }
        }
        // Returned only when an id outside 151-200 reaches this method, which getDataBinder's
        // routing does not do.
        return null;
    }

    /**
     * Builds bindings for local ids 201-250. It has the one case with several accepted tags
     * (login_module_layout) and two cases that wrap the view for array-taking constructors.
     */
    private ViewDataBinding createBindingGroup5(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Reached only for (id-1)/50 = 4.
        switch(localizedLayoutId) {
            // Local id 201: (201-1)/50 = 4. The tag spells "acitve" exactly as the layout name
            // does.
            case  LAYOUT_ITEMTASKACITVE: {
                if ("layout/item_task_acitve_0".equals(tag)) {
                    return new ItemTaskAcitveBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_task_acitve is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTASKSIGN: {
                if ("layout/item_task_sign_0".equals(tag)) {
                    return new ItemTaskSignBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_task_sign is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTEXTIMAGE: {
                if ("layout/item_text_image_0".equals(tag)) {
                    return new ItemTextImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_text_image is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTHEMESELECTOR: {
                if ("layout/item_theme_selector_0".equals(tag)) {
                    return new ItemThemeSelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_theme_selector is invalid. Received: " + tag);
            }
            // Local id 205, first of the two item_upper_wheat layouts.
            case  LAYOUT_ITEMUPPERWHEAT: {
                if ("layout/item_upper_wheat_0".equals(tag)) {
                    return new ItemUpperWheatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_upper_wheat is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMUPPERWHEATVOICE: {
                if ("layout/item_upper_wheat_voice_0".equals(tag)) {
                    return new ItemUpperWheatVoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_upper_wheat_voice is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMUSERLOGININFO: {
                if ("layout/item_user_login_info_0".equals(tag)) {
                    return new ItemUserLoginInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_user_login_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVIDEOANCHORVIEW: {
                if ("layout/item_video_anchor_view_0".equals(tag)) {
                    return new ItemVideoAnchorViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_video_anchor_view is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVIPSEAT: {
                if ("layout/item_vip_seat_0".equals(tag)) {
                    return new ItemVipSeatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vip_seat is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVIPUSER: {
                if ("layout/item_vip_user_0".equals(tag)) {
                    return new ItemVipUserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vip_user is invalid. Received: " + tag);
            }
            // Local id 211; item_voice_anchor_list_new at 212 needs its own tag.
            case  LAYOUT_ITEMVOICEANCHORLIST: {
                if ("layout/item_voice_anchor_list_0".equals(tag)) {
                    return new ItemVoiceAnchorListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_anchor_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVOICEANCHORLISTNEW: {
                if ("layout/item_voice_anchor_list_new_0".equals(tag)) {
                    return new ItemVoiceAnchorListNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_anchor_list_new is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVOICEROOM: {
                if ("layout/item_voice_room_0".equals(tag)) {
                    return new ItemVoiceRoomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_room is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVOICEROOMGAME: {
                if ("layout/item_voice_room_game_0".equals(tag)) {
                    return new ItemVoiceRoomGameBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_room_game is invalid. Received: " + tag);
            }
            // Local id 215: (215-1)/50 = 4.
            case  LAYOUT_ITEMVOICEROOMLD: {
                if ("layout/item_voice_room_ld_0".equals(tag)) {
                    return new ItemVoiceRoomLdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_room_ld is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVOICESTARANCHOR: {
                if ("layout/item_voice_star_anchor_0".equals(tag)) {
                    return new ItemVoiceStarAnchorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_star_anchor is invalid. Received: " + tag);
            }
            // Local id 217, first of thirteen layout_ layouts, 217 to 229.
            case  LAYOUT_LAYOUTACCOUNTLOGOUT: {
                if ("layout/layout_account_logout_0".equals(tag)) {
                    return new LayoutAccountLogoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_account_logout is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTADITEM: {
                if ("layout/layout_ad_item_0".equals(tag)) {
                    return new LayoutAdItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_ad_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBANNERROOMACT: {
                if ("layout/layout_banner_room_act_0".equals(tag)) {
                    return new LayoutBannerRoomActBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_banner_room_act is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBANNERROOMACTVOICE: {
                if ("layout/layout_banner_room_act_voice_0".equals(tag)) {
                    return new LayoutBannerRoomActVoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_banner_room_act_voice is invalid. Received: " + tag);
            }
            // Local id 221; the tag names layout_gift_room_more_setting in full.
            case  LAYOUT_LAYOUTGIFTROOMMORESETTING: {
                if ("layout/layout_gift_room_more_setting_0".equals(tag)) {
                    return new LayoutGiftRoomMoreSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_gift_room_more_setting is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTGUARDADD: {
                if ("layout/layout_guard_add_0".equals(tag)) {
                    return new LayoutGuardAddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_guard_add is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTGUARDSTAR: {
                if ("layout/layout_guard_star_0".equals(tag)) {
                    return new LayoutGuardStarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_guard_star is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTGUARDUSER: {
                if ("layout/layout_guard_user_0".equals(tag)) {
                    return new LayoutGuardUserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_guard_user is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTINPUT: {
                if ("layout/layout_input_0".equals(tag)) {
                    return new LayoutInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_input is invalid. Received: " + tag);
            }
            // Local id 226. The binding takes a View array, so the single view is wrapped in a
            // one-element array.
            case  LAYOUT_LAYOUTLOGINAGREE: {
                if ("layout/layout_login_agree_0".equals(tag)) {
                    return new LayoutLoginAgreeBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for layout_login_agree is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTSYSTEMMESSAGE: {
                if ("layout/layout_system_message_0".equals(tag)) {
                    return new LayoutSystemMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_system_message is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTVSWEB: {
                if ("layout/layout_vs_web_0".equals(tag)) {
                    return new LayoutVsWebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_vs_web is invalid. Received: " + tag);
            }
            // Local id 229, the last layout_ entry.
            case  LAYOUT_LAYOUTWEBVIEW: {
                if ("layout/layout_webview_0".equals(tag)) {
                    return new LayoutWebviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_webview is invalid. Received: " + tag);
            }
            case  LAYOUT_LIVEBROADCASTFRAGMENT: {
                if ("layout/live_broadcast_fragment_0".equals(tag)) {
                    return new LiveBroadcastFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for live_broadcast_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_LOCATIONLISTFRAGMENT: {
                if ("layout/location_list_fragment_0".equals(tag)) {
                    return new LocationListFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for location_list_fragment is invalid. Received: " + tag);
            }
            // Local id 232, the only case that accepts three tags. Each folder variant has its own
            // binding class: layout gives the base class, layout-zh-rTW and layout-en give the
            // language-specific ones. Tags are checked in that order, and anything else throws.
            case  LAYOUT_LOGINMODULELAYOUT: {
                if ("layout/login_module_layout_0".equals(tag)) {
                    return new LoginModuleLayoutBindingImpl(component, view);
                }
                // The "layout-zh-rTW/" prefix is the resource folder for Traditional Chinese as
                // used in Taiwan, so the tag alone picks the binding class, even though
                // getDataBinder was passed the same layout id.
                if ("layout-zh-rTW/login_module_layout_0".equals(tag)) {
                    return new LoginModuleLayoutBindingZhRTWImpl(component, view);
                }
                // The English-folder tag selects LoginModuleLayoutBindingEnImpl; a tag from any
                // other language folder is rejected below.
                if ("layout-en/login_module_layout_0".equals(tag)) {
                    return new LoginModuleLayoutBindingEnImpl(component, view);
                }
                // The message names only login_module_layout, not which of its three folder
                // variants was expected.
                throw new IllegalArgumentException("The tag for login_module_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_LOTTERYCENTERITEM: {
                if ("layout/lottery_center_item_0".equals(tag)) {
                    return new LotteryCenterItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for lottery_center_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LOTTERYRECORDITEM: {
                if ("layout/lottery_record_item_0".equals(tag)) {
                    return new LotteryRecordItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for lottery_record_item is invalid. Received: " + tag);
            }
            // Local id 235; the tag must read "lottery_rst_fragment" as written.
            case  LAYOUT_LOTTERYRSTFRAGMENT: {
                if ("layout/lottery_rst_fragment_0".equals(tag)) {
                    return new LotteryRstFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for lottery_rst_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_MAINFRAGMENT: {
                if ("layout/main_fragment_0".equals(tag)) {
                    return new MainFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_MEFANSACTIVITY: {
                if ("layout/me_fans_activity_0".equals(tag)) {
                    return new MeFansActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for me_fans_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_MEFOLLOWACTIVITY: {
                if ("layout/me_follow_activity_0".equals(tag)) {
                    return new MeFollowActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for me_follow_activity is invalid. Received: " + tag);
            }
            // Local id 239: (239-1)/50 = 4.
            case  LAYOUT_MEFOLLOWLISTITEM: {
                if ("layout/me_follow_list_item_0".equals(tag)) {
                    return new MeFollowListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for me_follow_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_MEGUARDLISTITEM: {
                if ("layout/me_guard_list_item_0".equals(tag)) {
                    return new MeGuardListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for me_guard_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_MOUNTSDF: {
                if ("layout/mounts_df_0".equals(tag)) {
                    return new MountsDfBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for mounts_df is invalid. Received: " + tag);
            }
            case  LAYOUT_MULTIPLAYLISTFRAGMENT: {
                if ("layout/multiplay_list_fragment_0".equals(tag)) {
                    return new MultiplayListFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for multiplay_list_fragment is invalid. Received: " + tag);
            }
            // Local id 243. The binding takes a View array, so the lone view is wrapped here,
            // while the View[] overload accepts several roots.
            case  LAYOUT_PACKAGEVIEWPAGER: {
                if ("layout/package_viewpager_0".equals(tag)) {
                    return new PackageViewpagerBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for package_viewpager is invalid. Received: " + tag);
            }
            case  LAYOUT_PHONEBINDFRAGMENT: {
                if ("layout/phone_bind_fragment_0".equals(tag)) {
                    return new PhoneBindFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for phone_bind_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PKFOLLOWANCHORITEMLAYOUT: {
                if ("layout/pk_follow_anchor_item_layout_0".equals(tag)) {
                    return new PkFollowAnchorItemLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pk_follow_anchor_item_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_PKFOLLOWANCHORLAYOUT: {
                if ("layout/pk_follow_anchor_layout_0".equals(tag)) {
                    return new PkFollowAnchorLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pk_follow_anchor_layout is invalid. Received: " + tag);
            }
            // Local id 247; pk_punish and pk_success, 247 and 248, each have a one-word tag after
            // the prefix.
            case  LAYOUT_PKPUNISH: {
                if ("layout/pk_punish_0".equals(tag)) {
                    return new PkPunishBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pk_punish is invalid. Received: " + tag);
            }
            case  LAYOUT_PKSUCCESS: {
                if ("layout/pk_success_0".equals(tag)) {
                    return new PkSuccessBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pk_success is invalid. Received: " + tag);
            }
            case  LAYOUT_PKUSERCONTRIBUTIONACTIVITY: {
                if ("layout/pk_user_contribution_activity_0".equals(tag)) {
                    return new PkUserContributionActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pk_user_contribution_activity is invalid. Received: " + tag);
            }
            // Local id 250, the highest this method serves.
            case  LAYOUT_PUBLICANCHORPREVIEWVIEW: {
                if ("layout/public_anchor_preview_view_0".equals(tag)) {
                    return new PublicAnchorPreviewViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for public_anchor_preview_view is invalid. Received: " + tag);
            }
        }
        // Returned only when an id outside 201-250 reaches this method, which getDataBinder's
        // routing does not do.
        return null;
    }

    /**
     * Builds bindings for local ids 251-285. With 35 ids it is the smallest group, and every case
     * takes one root view.
     */
    private ViewDataBinding createBindingGroup6(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Reached only for (id-1)/50 = 5. Ids 286 to 300 would also route here but have no
        // constants, so they cannot occur.
        switch(localizedLayoutId) {
            // Local id 251: (251-1)/50 = 5 makes rank_slide_item the first case of the last group.
            case  LAYOUT_RANKSLIDEITEM: {
                if ("layout/rank_slide_item_0".equals(tag)) {
                    return new RankSlideItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for rank_slide_item is invalid. Received: " + tag);
            }
            case  LAYOUT_RECHARGELOTTERYFRAGMENT: {
                if ("layout/recharge_lottery_fragment_0".equals(tag)) {
                    return new RechargeLotteryFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recharge_lottery_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_ROOMCARDDF: {
                if ("layout/room_card_df_0".equals(tag)) {
                    return new RoomCardDfBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for room_card_df is invalid. Received: " + tag);
            }
            case  LAYOUT_ROOMINPUTCHAT: {
                if ("layout/room_input_chat_0".equals(tag)) {
                    return new RoomInputChatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for room_input_chat is invalid. Received: " + tag);
            }
            // Local id 255, first of three room_task_item_ layouts, 255 to 257.
            case  LAYOUT_ROOMTASKITEMLAYOUT: {
                if ("layout/room_task_item_layout_0".equals(tag)) {
                    return new RoomTaskItemLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for room_task_item_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ROOMTASKITEMSIGN: {
                if ("layout/room_task_item_sign_0".equals(tag)) {
                    return new RoomTaskItemSignBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for room_task_item_sign is invalid. Received: " + tag);
            }
            case  LAYOUT_ROOMTASKITEMTITLE: {
                if ("layout/room_task_item_title_0".equals(tag)) {
                    return new RoomTaskItemTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for room_task_item_title is invalid. Received: " + tag);
            }
            case  LAYOUT_RVGUESTLAYOUT: {
                if ("layout/rv_guest_layout_0".equals(tag)) {
                    return new RvGuestLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for rv_guest_layout is invalid. Received: " + tag);
            }
            // Local id 259; same_item_list and same_list_fragment, 259 and 260, have separate
            // tags.
            case  LAYOUT_SAMEITEMLIST: {
                if ("layout/same_item_list_0".equals(tag)) {
                    return new SameItemListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for same_item_list is invalid. Received: " + tag);
            }
            case  LAYOUT_SAMELISTFRAGMENT: {
                if ("layout/same_list_fragment_0".equals(tag)) {
                    return new SameListFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for same_list_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_SELECTCHATITEMLIST: {
                if ("layout/select_chat_item_list_0".equals(tag)) {
                    return new SelectChatItemListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for select_chat_item_list is invalid. Received: " + tag);
            }
            case  LAYOUT_SENDGIFTLOTTERYFRAGMENT: {
                if ("layout/send_gift_lottery_fragment_0".equals(tag)) {
                    return new SendGiftLotteryFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for send_gift_lottery_fragment is invalid. Received: " + tag);
            }
            // Local id 263; the video-chat variant at 264 needs the longer tag.
            case  LAYOUT_SVGAANIMFRAGMENT: {
                if ("layout/svga_anim_fragment_0".equals(tag)) {
                    return new SvgaAnimFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for svga_anim_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_SVGAANIMFRAGMENTVIDEOCHAT: {
                if ("layout/svga_anim_fragment_video_chat_0".equals(tag)) {
                    return new SvgaAnimFragmentVideoChatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for svga_anim_fragment_video_chat is invalid. Received: " + tag);
            }
            case  LAYOUT_USERCARDDF: {
                if ("layout/user_card_df_0".equals(tag)) {
                    return new UserCardDfBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_card_df is invalid. Received: " + tag);
            }
            case  LAYOUT_USERCENTERACTIVITY: {
                if ("layout/user_center_activity_0".equals(tag)) {
                    return new UserCenterActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_center_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_USERDETAILFRAGMENT: {
                if ("layout/user_detail_fragment_0".equals(tag)) {
                    return new UserDetailFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_detail_fragment is invalid. Received: " + tag);
            }
            // Local id 268: (268-1)/50 = 5.
            case  LAYOUT_VIDEOFRAGMENT: {
                if ("layout/video_fragment_0".equals(tag)) {
                    return new VideoFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for video_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWHOMEBARRAGECONTROL: {
                if ("layout/view_home_barrage_control_0".equals(tag)) {
                    return new ViewHomeBarrageControlBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_home_barrage_control is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWMODIFYSEXINFORMATION: {
                if ("layout/view_modify_sex_information_0".equals(tag)) {
                    return new ViewModifySexInformationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_modify_sex_information is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWREDACTIVEINPUT: {
                if ("layout/view_red_active_input_0".equals(tag)) {
                    return new ViewRedActiveInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_red_active_input is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWROOMGIFTPANEL: {
                if ("layout/view_room_gift_panel_0".equals(tag)) {
                    return new ViewRoomGiftPanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_room_gift_panel is invalid. Received: " + tag);
            }
            // Local id 273; only the exact tag constructs ViewSearchNoResultBindingImpl.
            case  LAYOUT_VIEWSEARCHNORESULT: {
                if ("layout/view_search_no_result_0".equals(tag)) {
                    return new ViewSearchNoResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_search_no_result is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWSUPERTUBEKIT: {
                if ("layout/view_supertube_kit_0".equals(tag)) {
                    return new ViewSupertubeKitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_supertube_kit is invalid. Received: " + tag);
            }
            case  LAYOUT_VIPDF: {
                if ("layout/vip_df_0".equals(tag)) {
                    return new VipDfBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for vip_df is invalid. Received: " + tag);
            }
            // Local id 276, first of six voice_ layouts, 276 to 281.
            case  LAYOUT_VOICEEMPTY: {
                if ("layout/voice_empty_0".equals(tag)) {
                    return new VoiceEmptyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for voice_empty is invalid. Received: " + tag);
            }
            case  LAYOUT_VOICELISTFRAGMENT: {
                if ("layout/voice_list_fragment_0".equals(tag)) {
                    return new VoiceListFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for voice_list_fragment is invalid. Received: " + tag);
            }
            // Local id 278; the tag spells "fragent" as the layout name does, and a corrected
            // spelling would fail.
            case  LAYOUT_VOICELISTTOOLBARFRAGENT: {
                if ("layout/voice_list_toolbar_fragent_0".equals(tag)) {
                    return new VoiceListToolbarFragentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for voice_list_toolbar_fragent is invalid. Received: " + tag);
            }
            // Local id 279; "verfy" in the tag matches the layout name letter for letter.
            case  LAYOUT_VOICEPASSWORDVERFY: {
                if ("layout/voice_password_verfy_0".equals(tag)) {
                    return new VoicePasswordVerfyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for voice_password_verfy is invalid. Received: " + tag);
            }
            case  LAYOUT_VOICEPWVIEW: {
                if ("layout/voice_pw_view_0".equals(tag)) {
                    return new VoicePwViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for voice_pw_view is invalid. Received: " + tag);
            }
            case  LAYOUT_VOICETALK: {
                if ("layout/voice_talk_0".equals(tag)) {
                    return new VoiceTalkBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for voice_talk is invalid. Received: " + tag);
            }
            case  LAYOUT_WAISTHOTANCHORFRAGMENT: {
                if ("layout/waist_hot_anchor_fragment_0".equals(tag)) {
                    return new WaistHotAnchorFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for waist_hot_anchor_fragment is invalid. Received: " + tag);
            }
            // Local id 283: (283-1)/50 = 5.
            case  LAYOUT_WANFENGHOTANCHORFRAGMENT: {
                if ("layout/wanfeng_hot_anchor_fragment_0".equals(tag)) {
                    return new WanfengHotAnchorFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for wanfeng_hot_anchor_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_WATCHENDFRAGMENT: {
                if ("layout/watch_end_fragment_0".equals(tag)) {
                    return new WatchEndFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for watch_end_fragment is invalid. Received: " + tag);
            }
            // Local id 285, the highest id in the class and the last case any group method has.
            case  LAYOUT_WATERHOTANCHORFRAGMENT: {
                if ("layout/water_hot_anchor_fragment_0".equals(tag)) {
                    return new WaterHotAnchorFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for water_hot_anchor_fragment is invalid. Received: " + tag);
            }
        }
        // Returned only when an id outside 251-285 reaches this method, which getDataBinder's
        // routing does not do.
        return null;
    }

    /**
     * Holds binding-variable names for convertBrIdToString. It is nested so that its table loads
     * only on first use.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 22 matches ids 0 through 21, so the SparseArray never grows while the block
         * below fills it.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(22);

        static {
            // Id 0, "_all", is the data binding library's id for "every property", which is why
            // the named ids start at 1.
            sKeys.put(0, "_all");
            // Names are in ASCII order, uppercase before lowercase, so "RoomThemeVM" (starting
            // with 'R', 82) takes id 1 ahead of "act" (starting with 'a', 97).
            sKeys.put(1, "RoomThemeVM");
            // Names that share a prefix sort shorter first, so "act" takes 2 and "activity" takes
            // 3.
            sKeys.put(2, "act");
            sKeys.put(3, "activity");
            // "click" is 4 and "onClick" is 11; they are separate ids and are converted
            // independently.
            sKeys.put(4, "click");
            // convertBrIdToString(5) returns "data".
            sKeys.put(5, "data");
            sKeys.put(6, "dialog");
            sKeys.put(7, "game");
            sKeys.put(8, "haveData");
            // Id 9, "item"; each id maps to exactly one name.
            sKeys.put(9, "item");
            sKeys.put(10, "lead");
            sKeys.put(11, "onClick");
            sKeys.put(12, "paddingTop");
            // Id 13 is stored as "popHead", with case preserved.
            sKeys.put(13, "popHead");
            sKeys.put(14, "position");
            sKeys.put(15, "room");
            // Id 16 is stored as "sengType" and returned exactly as written.
            sKeys.put(16, "sengType");
            sKeys.put(17, "showTime");
            sKeys.put(18, "title");
            // "type" at 19 follows "title" at 18, since 'i' precedes 'y'.
            sKeys.put(19, "type");
            sKeys.put(20, "visible");
            // Highest id, 21. convertBrIdToString(22) or any negative id returns null.
            sKeys.put(21, "vm");
        }
    }

    /**
     * The reverse of the group methods' tag checks: every tag string a case accepts is a key here,
     * valued by its R.layout id, and getLayoutId reads nothing else.
     */
    private static class InnerLayoutIdLookup {
        /**
         * HashMap rounds capacity 287 up to 512 buckets, whose 0.75 threshold of 384 exceeds the
         * 287 keys, so filling never resizes. The count is 285 layouts plus two extra language
         * variants of login_module_layout.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(287);

        static {
            // Keys are complete tag strings, folder prefix included, so
            // getLayoutId("layout/active_center_fragment_0") finds this entry and the bare name
            // "active_center_fragment" returns 0.
            sKeys.put("layout/active_center_fragment_0", R.layout.active_center_fragment);
            // Entries follow the same alphabetical order as the local ids, though the HashMap
            // itself keeps no order.
            sKeys.put("layout/activity_chat_room_manager_list_0", R.layout.activity_chat_room_manager_list);
            sKeys.put("layout/activity_create_lottery_0", R.layout.activity_create_lottery);
            sKeys.put("layout/activity_draw_lottery_0", R.layout.activity_draw_lottery);
            sKeys.put("layout/activity_effect_setting_0", R.layout.activity_effect_setting);
            sKeys.put("layout/activity_fans_guard_0", R.layout.activity_fans_guard);
            sKeys.put("layout/activity_fans_medal_0", R.layout.activity_fans_medal);
            sKeys.put("layout/activity_live_push_setting_0", R.layout.activity_live_push_setting);
            sKeys.put("layout/activity_live_room_manager_0", R.layout.activity_live_room_manager);
            sKeys.put("layout/activity_lottery_center_0", R.layout.activity_lottery_center);
            sKeys.put("layout/activity_lottery_info_0", R.layout.activity_lottery_info);
            sKeys.put("layout/activity_lottery_list_0", R.layout.activity_lottery_list);
            sKeys.put("layout/activity_lottery_record_0", R.layout.activity_lottery_record);
            sKeys.put("layout/activity_me_guard_0", R.layout.activity_me_guard);
            sKeys.put("layout/activity_message_content_0", R.layout.activity_message_content);
            sKeys.put("layout/activity_my_lottery_manager_0", R.layout.activity_my_lottery_manager);
            sKeys.put("layout/activity_recharge_new_0", R.layout.activity_recharge_new);
            sKeys.put("layout/activity_room_edit_0", R.layout.activity_room_edit);
            sKeys.put("layout/activity_room_pictures_0", R.layout.activity_room_pictures);
            sKeys.put("layout/activity_room_setting_0", R.layout.activity_room_setting);
            sKeys.put("layout/activity_room_theme_0", R.layout.activity_room_theme);
            sKeys.put("layout/activity_security_privacy_0", R.layout.activity_security_privacy);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_switch_account_0", R.layout.activity_switch_account);
            sKeys.put("layout/activity_user_hide_setting_0", R.layout.activity_user_hide_setting);
            sKeys.put("layout/activity_voice_room_setting_0", R.layout.activity_voice_room_setting);
            sKeys.put("layout/anchor_detail_head_layout_0", R.layout.anchor_detail_head_layout);
            sKeys.put("layout/beauty_layout_0", R.layout.beauty_layout);
            sKeys.put("layout/campaign_item_fragment_0", R.layout.campaign_item_fragment);
            sKeys.put("layout/chat_bottom_handle_0", R.layout.chat_bottom_handle);
            // A tag for chat_room_anchor_view resolves here whether the binding was built from one
            // view or from an array.
            sKeys.put("layout/chat_room_anchor_view_0", R.layout.chat_room_anchor_view);
            sKeys.put("layout/df_cancel_lock_room_df_0", R.layout.df_cancel_lock_room_df);
            sKeys.put("layout/df_chat_room_set_time_0", R.layout.df_chat_room_set_time);
            sKeys.put("layout/df_gift_room_add_time_0", R.layout.df_gift_room_add_time);
            sKeys.put("layout/df_gift_room_anchor_select_0", R.layout.df_gift_room_anchor_select);
            sKeys.put("layout/df_gift_room_user_send_0", R.layout.df_gift_room_user_send);
            sKeys.put("layout/df_open_play_0", R.layout.df_open_play);
            sKeys.put("layout/df_voice_room_game_0", R.layout.df_voice_room_game);
            sKeys.put("layout/dialog_blessing_bag_fail_0", R.layout.dialog_blessing_bag_fail);
            sKeys.put("layout/dialog_blessing_bag_success_0", R.layout.dialog_blessing_bag_success);
            sKeys.put("layout/dialog_blind_box_0", R.layout.dialog_blind_box);
            sKeys.put("layout/dialog_blind_box_drawe_0", R.layout.dialog_blind_box_drawe);
            sKeys.put("layout/dialog_blind_box_drawe_new_0", R.layout.dialog_blind_box_drawe_new);
            sKeys.put("layout/dialog_blind_box_new_0", R.layout.dialog_blind_box_new);
            sKeys.put("layout/dialog_bottom_selector_0", R.layout.dialog_bottom_selector);
            sKeys.put("layout/dialog_chat_room_notice_0", R.layout.dialog_chat_room_notice);
            sKeys.put("layout/dialog_free_up_0", R.layout.dialog_free_up);
            sKeys.put("layout/dialog_join_fans_group_0", R.layout.dialog_join_fans_group);
            sKeys.put("layout/dialog_picture_preview_0", R.layout.dialog_picture_preview);
            // dialog_poke_anchor, the last layout of group 0, resolves by tag like any other;
            // getLayoutId knows nothing of the groups.
            sKeys.put("layout/dialog_poke_anchor_0", R.layout.dialog_poke_anchor);
            // Tags from every group share this one map.
            sKeys.put("layout/dialog_pre_red_packet_0", R.layout.dialog_pre_red_packet);
            sKeys.put("layout/dialog_red_active_0", R.layout.dialog_red_active);
            sKeys.put("layout/dialog_red_packet_cover_0", R.layout.dialog_red_packet_cover);
            sKeys.put("layout/dialog_red_packet_receive_0", R.layout.dialog_red_packet_receive);
            sKeys.put("layout/dialog_room_tourist_tip_0", R.layout.dialog_room_tourist_tip);
            sKeys.put("layout/dialog_room_wx_public_number_0", R.layout.dialog_room_wx_public_number);
            sKeys.put("layout/dialog_splash_tip_df_0", R.layout.dialog_splash_tip_df);
            sKeys.put("layout/dialog_tourist_bind_account_0", R.layout.dialog_tourist_bind_account);
            sKeys.put("layout/dialog_tourist_guide_0", R.layout.dialog_tourist_guide);
            sKeys.put("layout/dialog_upperwheat_0", R.layout.dialog_upperwheat);
            sKeys.put("layout/dialog_upperwheat_voice_0", R.layout.dialog_upperwheat_voice);
            sKeys.put("layout/dialog_user_info_more_0", R.layout.dialog_user_info_more);
            sKeys.put("layout/dialog_voice_invite_audio_0", R.layout.dialog_voice_invite_audio);
            sKeys.put("layout/dialog_voice_room_notice_0", R.layout.dialog_voice_room_notice);
            sKeys.put("layout/discovery_fragment_0", R.layout.discovery_fragment);
            sKeys.put("layout/emoji_list_item_0", R.layout.emoji_list_item);
            sKeys.put("layout/emoji_panel_df_0", R.layout.emoji_panel_df);
            sKeys.put("layout/find_rank_item_0", R.layout.find_rank_item);
            sKeys.put("layout/five_hundred_lottery_fragment_0", R.layout.five_hundred_lottery_fragment);
            sKeys.put("layout/follow_anchor_list_item_0", R.layout.follow_anchor_list_item);
            sKeys.put("layout/follow_fragment_0", R.layout.follow_fragment);
            sKeys.put("layout/fragment_account_logout_0", R.layout.fragment_account_logout);
            sKeys.put("layout/fragment_account_safe_0", R.layout.fragment_account_safe);
            sKeys.put("layout/fragment_audience_0", R.layout.fragment_audience);
            sKeys.put("layout/fragment_confirm_dialog_0", R.layout.fragment_confirm_dialog);
            sKeys.put("layout/fragment_edit_password_0", R.layout.fragment_edit_password);
            sKeys.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
            sKeys.put("layout/fragment_end_live_new_0", R.layout.fragment_end_live_new);
            sKeys.put("layout/fragment_exit_follow_0", R.layout.fragment_exit_follow);
            sKeys.put("layout/fragment_fans_group_member_0", R.layout.fragment_fans_group_member);
            sKeys.put("layout/fragment_filter_setting_0", R.layout.fragment_filter_setting);
            sKeys.put("layout/fragment_forget_password_0", R.layout.fragment_forget_password);
            sKeys.put("layout/fragment_guard_me_0", R.layout.fragment_guard_me);
            sKeys.put("layout/fragment_im_home_message_0", R.layout.fragment_im_home_message);
            sKeys.put("layout/fragment_join_fansgroup_0", R.layout.fragment_join_fansgroup);
            sKeys.put("layout/fragment_join_lottery_0", R.layout.fragment_join_lottery);
            sKeys.put("layout/fragment_live_preview_0", R.layout.fragment_live_preview);
            sKeys.put("layout/fragment_login_normal_0", R.layout.fragment_login_normal);
            sKeys.put("layout/fragment_login_other_way_0", R.layout.fragment_login_other_way);
            sKeys.put("layout/fragment_login_verify_code_0", R.layout.fragment_login_verify_code);
            sKeys.put("layout/fragment_logout_checking_0", R.layout.fragment_logout_checking);
            sKeys.put("layout/fragment_lottery_detail_0", R.layout.fragment_lottery_detail);
            sKeys.put("layout/fragment_lottery_draw_0", R.layout.fragment_lottery_draw);
            sKeys.put("layout/fragment_man_made_auth_finish_0", R.layout.fragment_man_made_auth_finish);
            sKeys.put("layout/fragment_me_guard_0", R.layout.fragment_me_guard);
            sKeys.put("layout/fragment_me_new_0", R.layout.fragment_me_new);
            sKeys.put("layout/fragment_mic_invite_0", R.layout.fragment_mic_invite);
            sKeys.put("layout/fragment_phone_step2_0", R.layout.fragment_phone_step2);
            sKeys.put("layout/fragment_search_city_0", R.layout.fragment_search_city);
            sKeys.put("layout/fragment_search_user_0", R.layout.fragment_search_user);
            sKeys.put("layout/fragment_split_room_task_0", R.layout.fragment_split_room_task);
            sKeys.put("layout/fragment_sticker_template_0", R.layout.fragment_sticker_template);
            sKeys.put("layout/fragment_suggest_follow_0", R.layout.fragment_suggest_follow);
            sKeys.put("layout/fragment_task_active_0", R.layout.fragment_task_active);
            sKeys.put("layout/fragment_task_total_0", R.layout.fragment_task_total);
            sKeys.put("layout/fragment_uplevel_reward_0", R.layout.fragment_uplevel_reward);
            sKeys.put("layout/fragment_vip_seat_0", R.layout.fragment_vip_seat);
            // "layout/fragment_voice_0" and "layout/fragment_voice_anchor_list_0" are distinct
            // keys; HashMap matches whole strings, not prefixes.
            sKeys.put("layout/fragment_voice_0", R.layout.fragment_voice);
            sKeys.put("layout/fragment_voice_anchor_list_0", R.layout.fragment_voice_anchor_list);
            sKeys.put("layout/fragment_voice_anchor_room_0", R.layout.fragment_voice_anchor_room);
            sKeys.put("layout/fragment_voice_talk_0", R.layout.fragment_voice_talk);
            // gift_tab_viewpager's tag maps to its resource id here, as every other tag does.
            sKeys.put("layout/gift_tab_viewpager_0", R.layout.gift_tab_viewpager);
            sKeys.put("layout/grape_hot_anchor_fragment_0", R.layout.grape_hot_anchor_fragment);
            sKeys.put("layout/grape_hot_anchor_list_item_0", R.layout.grape_hot_anchor_list_item);
            sKeys.put("layout/grape_item_multiplayer_video_0", R.layout.grape_item_multiplayer_video);
            sKeys.put("layout/guard_me_list_item_0", R.layout.guard_me_list_item);
            sKeys.put("layout/guide_sequence_view_0", R.layout.guide_sequence_view);
            sKeys.put("layout/home_activity_0", R.layout.home_activity);
            sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
            sKeys.put("layout/home_toolbar_layout_0", R.layout.home_toolbar_layout);
            sKeys.put("layout/horizontal_padding_line_0", R.layout.horizontal_padding_line);
            sKeys.put("layout/hot_ad_list_item_0", R.layout.hot_ad_list_item);
            sKeys.put("layout/hot_anchor_fragment_0", R.layout.hot_anchor_fragment);
            sKeys.put("layout/hot_anchor_list_item_0", R.layout.hot_anchor_list_item);
            sKeys.put("layout/hot_anchor_list_top_item_0", R.layout.hot_anchor_list_top_item);
            sKeys.put("layout/hot_game_list_item_0", R.layout.hot_game_list_item);
            sKeys.put("layout/hot_rec_anchor_view_0", R.layout.hot_rec_anchor_view);
            sKeys.put("layout/hot_rec_anchor_view_wanfeng_0", R.layout.hot_rec_anchor_view_wanfeng);
            sKeys.put("layout/hot_tab_list_item_0", R.layout.hot_tab_list_item);
            sKeys.put("layout/include_draw_lottery_0", R.layout.include_draw_lottery);
            sKeys.put("layout/include_filter_blur_0", R.layout.include_filter_blur);
            sKeys.put("layout/include_hot_anchor_top_0", R.layout.include_hot_anchor_top);
            sKeys.put("layout/include_lottery_progress_0", R.layout.include_lottery_progress);
            sKeys.put("layout/include_lottery_type1_0", R.layout.include_lottery_type1);
            sKeys.put("layout/include_lottery_type2_0", R.layout.include_lottery_type2);
            sKeys.put("layout/include_svga_head_layout_0", R.layout.include_svga_head_layout);
            // inland_me_shop_recharge_ld resolves like any single-view layout.
            sKeys.put("layout/inland_me_shop_recharge_ld_0", R.layout.inland_me_shop_recharge_ld);
            sKeys.put("layout/inland_me_shop_vip_0", R.layout.inland_me_shop_vip);
            sKeys.put("layout/interaction_lottery_fragment_0", R.layout.interaction_lottery_fragment);
            sKeys.put("layout/item_ad_anchor_0", R.layout.item_ad_anchor);
            sKeys.put("layout/item_ad_anchor_dark_0", R.layout.item_ad_anchor_dark);
            sKeys.put("layout/item_ad_anchor_yanyu_0", R.layout.item_ad_anchor_yanyu);
            sKeys.put("layout/item_banner_head_0", R.layout.item_banner_head);
            sKeys.put("layout/item_banner_lottery_0", R.layout.item_banner_lottery);
            sKeys.put("layout/item_blind_box_draw_gift_0", R.layout.item_blind_box_draw_gift);
            sKeys.put("layout/item_blind_box_draw_gift_new_0", R.layout.item_blind_box_draw_gift_new);
            sKeys.put("layout/item_blind_box_gift_0", R.layout.item_blind_box_gift);
            sKeys.put("layout/item_blind_box_gift_new_0", R.layout.item_blind_box_gift_new);
            sKeys.put("layout/item_bottom_select_text_0", R.layout.item_bottom_select_text);
            sKeys.put("layout/item_chat_guard_0", R.layout.item_chat_guard);
            sKeys.put("layout/item_chat_room_anchor_0", R.layout.item_chat_room_anchor);
            sKeys.put("layout/item_chat_room_manager_0", R.layout.item_chat_room_manager);
            sKeys.put("layout/item_chat_room_notice_0", R.layout.item_chat_room_notice);
            sKeys.put("layout/item_drawer_0", R.layout.item_drawer);
            sKeys.put("layout/item_empty_0", R.layout.item_empty);
            sKeys.put("layout/item_fans_group_0", R.layout.item_fans_group);
            sKeys.put("layout/item_fans_medal_0", R.layout.item_fans_medal);
            sKeys.put("layout/item_follow_push_anchor_0", R.layout.item_follow_push_anchor);
            sKeys.put("layout/item_friend_0", R.layout.item_friend);
            // "layout/item_gift_0" and "layout/item_gift_anchor_0" are separate keys with separate
            // resource ids.
            sKeys.put("layout/item_gift_0", R.layout.item_gift);
            sKeys.put("layout/item_gift_anchor_0", R.layout.item_gift_anchor);
            sKeys.put("layout/item_gift_package_0", R.layout.item_gift_package);
            sKeys.put("layout/item_im_message_chat_0", R.layout.item_im_message_chat);
            sKeys.put("layout/item_list_roam_0", R.layout.item_list_roam);
            sKeys.put("layout/item_live_room_manager_0", R.layout.item_live_room_manager);
            sKeys.put("layout/item_live_room_manager_head_0", R.layout.item_live_room_manager_head);
            sKeys.put("layout/item_lottery_0", R.layout.item_lottery);
            sKeys.put("layout/item_lottery_list_0", R.layout.item_lottery_list);
            sKeys.put("layout/item_lottery_manager_0", R.layout.item_lottery_manager);
            sKeys.put("layout/item_me_fragment_0", R.layout.item_me_fragment);
            sKeys.put("layout/item_me_fragment_grid_0", R.layout.item_me_fragment_grid);
            sKeys.put("layout/item_me_grape_fragment_0", R.layout.item_me_grape_fragment);
            sKeys.put("layout/item_me_ld_fragment_0", R.layout.item_me_ld_fragment);
            sKeys.put("layout/item_me_shop_0", R.layout.item_me_shop);
            sKeys.put("layout/item_message_red_give_0", R.layout.item_message_red_give);
            sKeys.put("layout/item_message_red_grab_0", R.layout.item_message_red_grab);
            sKeys.put("layout/item_message_vip_0", R.layout.item_message_vip);
            sKeys.put("layout/item_multi_select_gift_0", R.layout.item_multi_select_gift);
            sKeys.put("layout/item_multiplayer_video_0", R.layout.item_multiplayer_video);
            sKeys.put("layout/item_picture_card_0", R.layout.item_picture_card);
            sKeys.put("layout/item_picture_preview_0", R.layout.item_picture_preview);
            sKeys.put("layout/item_picture_select_0", R.layout.item_picture_select);
            sKeys.put("layout/item_pk_contri_0", R.layout.item_pk_contri);
            sKeys.put("layout/item_recharge_0", R.layout.item_recharge);
            sKeys.put("layout/item_recommend_0", R.layout.item_recommend);
            sKeys.put("layout/item_recycle_message_0", R.layout.item_recycle_message);
            sKeys.put("layout/item_recycle_message_vipshort_0", R.layout.item_recycle_message_vipshort);
            sKeys.put("layout/item_red_packet_member_0", R.layout.item_red_packet_member);
            sKeys.put("layout/item_red_packet_rank_0", R.layout.item_red_packet_rank);
            sKeys.put("layout/item_room_function_0", R.layout.item_room_function);
            sKeys.put("layout/item_room_manager_0", R.layout.item_room_manager);
            sKeys.put("layout/item_search_0", R.layout.item_search);
            sKeys.put("layout/item_search_anchor_0", R.layout.item_search_anchor);
            sKeys.put("layout/item_select_gift_room_0", R.layout.item_select_gift_room);
            // The "_2" is part of the layout name, so the key ends in "_2_0".
            sKeys.put("layout/item_select_gift_room_2_0", R.layout.item_select_gift_room_2);
            sKeys.put("layout/item_setting_manager_0", R.layout.item_setting_manager);
            sKeys.put("layout/item_sticker_template_0", R.layout.item_sticker_template);
            sKeys.put("layout/item_suggest_follow_0", R.layout.item_suggest_follow);
            sKeys.put("layout/item_switch_account_0", R.layout.item_switch_account);
            sKeys.put("layout/item_switch_send_0", R.layout.item_switch_send);
            // The key keeps "acitve" as spelled; a lookup spelled "active" would return 0.
            sKeys.put("layout/item_task_acitve_0", R.layout.item_task_acitve);
            sKeys.put("layout/item_task_sign_0", R.layout.item_task_sign);
            sKeys.put("layout/item_text_image_0", R.layout.item_text_image);
            sKeys.put("layout/item_theme_selector_0", R.layout.item_theme_selector);
            sKeys.put("layout/item_upper_wheat_0", R.layout.item_upper_wheat);
            sKeys.put("layout/item_upper_wheat_voice_0", R.layout.item_upper_wheat_voice);
            sKeys.put("layout/item_user_login_info_0", R.layout.item_user_login_info);
            sKeys.put("layout/item_video_anchor_view_0", R.layout.item_video_anchor_view);
            sKeys.put("layout/item_vip_seat_0", R.layout.item_vip_seat);
            sKeys.put("layout/item_vip_user_0", R.layout.item_vip_user);
            sKeys.put("layout/item_voice_anchor_list_0", R.layout.item_voice_anchor_list);
            sKeys.put("layout/item_voice_anchor_list_new_0", R.layout.item_voice_anchor_list_new);
            sKeys.put("layout/item_voice_room_0", R.layout.item_voice_room);
            sKeys.put("layout/item_voice_room_game_0", R.layout.item_voice_room_game);
            sKeys.put("layout/item_voice_room_ld_0", R.layout.item_voice_room_ld);
            sKeys.put("layout/item_voice_star_anchor_0", R.layout.item_voice_star_anchor);
            sKeys.put("layout/layout_account_logout_0", R.layout.layout_account_logout);
            sKeys.put("layout/layout_ad_item_0", R.layout.layout_ad_item);
            sKeys.put("layout/layout_banner_room_act_0", R.layout.layout_banner_room_act);
            sKeys.put("layout/layout_banner_room_act_voice_0", R.layout.layout_banner_room_act_voice);
            sKeys.put("layout/layout_gift_room_more_setting_0", R.layout.layout_gift_room_more_setting);
            sKeys.put("layout/layout_guard_add_0", R.layout.layout_guard_add);
            sKeys.put("layout/layout_guard_star_0", R.layout.layout_guard_star);
            sKeys.put("layout/layout_guard_user_0", R.layout.layout_guard_user);
            sKeys.put("layout/layout_input_0", R.layout.layout_input);
            // layout_login_agree's tag maps to its resource id regardless of the View array its
            // binding takes.
            sKeys.put("layout/layout_login_agree_0", R.layout.layout_login_agree);
            sKeys.put("layout/layout_system_message_0", R.layout.layout_system_message);
            sKeys.put("layout/layout_vs_web_0", R.layout.layout_vs_web);
            sKeys.put("layout/layout_webview_0", R.layout.layout_webview);
            sKeys.put("layout/live_broadcast_fragment_0", R.layout.live_broadcast_fragment);
            sKeys.put("layout/location_list_fragment_0", R.layout.location_list_fragment);
            // Three keys below share one value: whichever language folder a view came from,
            // getLayoutId returns the same login_module_layout resource id.
            sKeys.put("layout/login_module_layout_0", R.layout.login_module_layout);
            // The Traditional Chinese (Taiwan) folder variant; it differs from the key above only
            // in its prefix.
            sKeys.put("layout-zh-rTW/login_module_layout_0", R.layout.login_module_layout);
            // The English folder variant, the third key mapped to the same resource id. Only these
            // three login_module_layout prefixes are present.
            sKeys.put("layout-en/login_module_layout_0", R.layout.login_module_layout);
            sKeys.put("layout/lottery_center_item_0", R.layout.lottery_center_item);
            sKeys.put("layout/lottery_record_item_0", R.layout.lottery_record_item);
            sKeys.put("layout/lottery_rst_fragment_0", R.layout.lottery_rst_fragment);
            sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
            sKeys.put("layout/me_fans_activity_0", R.layout.me_fans_activity);
            sKeys.put("layout/me_follow_activity_0", R.layout.me_follow_activity);
            sKeys.put("layout/me_follow_list_item_0", R.layout.me_follow_list_item);
            sKeys.put("layout/me_guard_list_item_0", R.layout.me_guard_list_item);
            sKeys.put("layout/mounts_df_0", R.layout.mounts_df);
            sKeys.put("layout/multiplay_list_fragment_0", R.layout.multiplay_list_fragment);
            // package_viewpager resolves here like the other array-taking layouts.
            sKeys.put("layout/package_viewpager_0", R.layout.package_viewpager);
            sKeys.put("layout/phone_bind_fragment_0", R.layout.phone_bind_fragment);
            sKeys.put("layout/pk_follow_anchor_item_layout_0", R.layout.pk_follow_anchor_item_layout);
            sKeys.put("layout/pk_follow_anchor_layout_0", R.layout.pk_follow_anchor_layout);
            sKeys.put("layout/pk_punish_0", R.layout.pk_punish);
            sKeys.put("layout/pk_success_0", R.layout.pk_success);
            sKeys.put("layout/pk_user_contribution_activity_0", R.layout.pk_user_contribution_activity);
            sKeys.put("layout/public_anchor_preview_view_0", R.layout.public_anchor_preview_view);
            sKeys.put("layout/rank_slide_item_0", R.layout.rank_slide_item);
            sKeys.put("layout/recharge_lottery_fragment_0", R.layout.recharge_lottery_fragment);
            sKeys.put("layout/room_card_df_0", R.layout.room_card_df);
            sKeys.put("layout/room_input_chat_0", R.layout.room_input_chat);
            sKeys.put("layout/room_task_item_layout_0", R.layout.room_task_item_layout);
            sKeys.put("layout/room_task_item_sign_0", R.layout.room_task_item_sign);
            sKeys.put("layout/room_task_item_title_0", R.layout.room_task_item_title);
            sKeys.put("layout/rv_guest_layout_0", R.layout.rv_guest_layout);
            sKeys.put("layout/same_item_list_0", R.layout.same_item_list);
            sKeys.put("layout/same_list_fragment_0", R.layout.same_list_fragment);
            sKeys.put("layout/select_chat_item_list_0", R.layout.select_chat_item_list);
            sKeys.put("layout/send_gift_lottery_fragment_0", R.layout.send_gift_lottery_fragment);
            sKeys.put("layout/svga_anim_fragment_0", R.layout.svga_anim_fragment);
            sKeys.put("layout/svga_anim_fragment_video_chat_0", R.layout.svga_anim_fragment_video_chat);
            sKeys.put("layout/user_card_df_0", R.layout.user_card_df);
            sKeys.put("layout/user_center_activity_0", R.layout.user_center_activity);
            sKeys.put("layout/user_detail_fragment_0", R.layout.user_detail_fragment);
            sKeys.put("layout/video_fragment_0", R.layout.video_fragment);
            sKeys.put("layout/view_home_barrage_control_0", R.layout.view_home_barrage_control);
            sKeys.put("layout/view_modify_sex_information_0", R.layout.view_modify_sex_information);
            sKeys.put("layout/view_red_active_input_0", R.layout.view_red_active_input);
            sKeys.put("layout/view_room_gift_panel_0", R.layout.view_room_gift_panel);
            sKeys.put("layout/view_search_no_result_0", R.layout.view_search_no_result);
            sKeys.put("layout/view_supertube_kit_0", R.layout.view_supertube_kit);
            sKeys.put("layout/vip_df_0", R.layout.vip_df);
            sKeys.put("layout/voice_empty_0", R.layout.voice_empty);
            sKeys.put("layout/voice_list_fragment_0", R.layout.voice_list_fragment);
            // The key keeps "fragent" as spelled, matching the case check in createBindingGroup6.
            sKeys.put("layout/voice_list_toolbar_fragent_0", R.layout.voice_list_toolbar_fragent);
            // "verfy" is kept as spelled, matching the layout name and the tag check.
            sKeys.put("layout/voice_password_verfy_0", R.layout.voice_password_verfy);
            sKeys.put("layout/voice_pw_view_0", R.layout.voice_pw_view);
            sKeys.put("layout/voice_talk_0", R.layout.voice_talk);
            sKeys.put("layout/waist_hot_anchor_fragment_0", R.layout.waist_hot_anchor_fragment);
            sKeys.put("layout/wanfeng_hot_anchor_fragment_0", R.layout.wanfeng_hot_anchor_fragment);
            sKeys.put("layout/watch_end_fragment_0", R.layout.watch_end_fragment);
            // Last key; after this block the map is only read, through getLayoutId.
            sKeys.put("layout/water_hot_anchor_fragment_0", R.layout.water_hot_anchor_fragment);
        }
    }
}
