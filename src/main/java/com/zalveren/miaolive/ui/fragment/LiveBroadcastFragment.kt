/*
 * Drives a live room screen for both watching and broadcasting: it adds, shows and removes the
 * player, push, PK, overlay and end-page fragments in the host activity's fragment manager, and
 * turns socket room messages and EventBus events into updates of the shared RoomViewModel, the
 * AppHolder flags and the overlay. onRoomMessage dispatches on an integer message type, edits the
 * view model's anchor, user, chat and lock state, and hands display work to mainDialogFragment
 * through onMessage codes. Starting a broadcast runs through requestStartLive or the invite
 * dialog, then startLiveRoom, the permission check, checkRoomAndEnter or showLiveFragment,
 * LiveDialogFragment, onStartLive and prepareLiveRoom. streamId and rtmpUrl are regenerated by
 * refreshStreamInfo before each push switch, and the socket line calls that read streamId with !!
 * need it set first. closeRoom leaves the room and clears room-scoped managers, while
 * releaseResources, run from onDestroy, resets global flags and handlers.
 */
package com.zalveren.miaolive.ui.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.app.ui.fragment.BaseFragment
import com.huodong.yanyu.R
import com.rxjava.rxlife.life
import com.rxjava.rxlife.lifeOnMain
import com.tg.base.crypto.DigestUtil
import com.tg.base.model.Anchor
import com.tg.base.util.ToastUtil
import com.zalveren.deliver.RTMPDeliver
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.common.dialog.PermissionTipDialog
import com.zalveren.miaolive.databinding.LiveBroadcastFragmentBinding
import com.zalveren.miaolive.listener.BeautyController
import com.zalveren.miaolive.listener.LiveDialogListener
import com.zalveren.miaolive.live.LiveDialogFragment
import com.zalveren.miaolive.live.LiveFragment
import com.zalveren.miaolive.live.MainDialogFragment
import com.zalveren.miaolive.live.PkLiveFragment
import com.zalveren.miaolive.live.TopPopupFragment
import com.zalveren.miaolive.manager.BlacklistManager
import com.zalveren.miaolive.manager.CatHouseAction
import com.zalveren.miaolive.manager.CatHouseStatus
import com.zalveren.miaolive.manager.EmojiManager
import com.zalveren.miaolive.manager.FollowManager
import com.zalveren.miaolive.manager.GiftDataManager
import com.zalveren.miaolive.manager.GiftEnv
import com.zalveren.miaolive.manager.GuardManager
import com.zalveren.miaolive.manager.InterceptGiftManager
import com.zalveren.miaolive.manager.PosterManager
import com.zalveren.miaolive.manager.RoomTipManager
import com.zalveren.miaolive.manager.SendUserManager
import com.zalveren.miaolive.model.AddLockTime
import com.zalveren.miaolive.model.AnchorSendPushInfo
import com.zalveren.miaolive.model.AnchorUpInfo
import com.zalveren.miaolive.model.CancelLockRoom
import com.zalveren.miaolive.model.CatHouseCustomAction
import com.zalveren.miaolive.model.ChangeCdnInfo
import com.zalveren.miaolive.model.Chat
import com.zalveren.miaolive.model.EndPk
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.InviteInfo
import com.zalveren.miaolive.model.InviteLiveInfo
import com.zalveren.miaolive.model.KickedOutInfo
import com.zalveren.miaolive.model.LeaveInfo
import com.zalveren.miaolive.model.LiveChange
import com.zalveren.miaolive.model.LockRoom
import com.zalveren.miaolive.model.LockRoomInfo
import com.zalveren.miaolive.model.LockRoomUpStream
import com.zalveren.miaolive.model.OperateViceOwner
import com.zalveren.miaolive.model.PkForwardEnd
import com.zalveren.miaolive.model.PkInvite
import com.zalveren.miaolive.model.PkTimeOut
import com.zalveren.miaolive.model.RecvAlterRtmpInfo
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.Share
import com.zalveren.miaolive.model.TodayCash
import com.zalveren.miaolive.model.TodayContributeMvp
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.event.AccountBind
import com.zalveren.miaolive.model.event.EventCloseRoom
import com.zalveren.miaolive.model.event.EventExitRoom
import com.zalveren.miaolive.model.event.EventLive
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.model.event.EventShare
import com.zalveren.miaolive.model.event.Parameter
import com.zalveren.miaolive.model.event.RandomPkJoin
import com.zalveren.miaolive.model.event.StickerEvent
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.AccountApi
import com.zalveren.miaolive.third.share.ShareCallbackHelper
import com.zalveren.miaolive.ui.PosterDF
import com.zalveren.miaolive.ui.activity.BaseRoomActivity
import com.zalveren.miaolive.ui.activity.LoginNewActivity
import com.zalveren.miaolive.ui.activity.WebActivity
import com.zalveren.miaolive.ui.fragment.giftroom.GiftRoomCancelDF
import com.zalveren.miaolive.ui.multiplayervideo.AbstractChatVideoRoom
import com.zalveren.miaolive.ui.view.InviteMoreDialogFragment
import com.zalveren.miaolive.ui.view.RoomSlideLayout
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState
import com.zalveren.miaolive.ui.voiceroom.model.Emoji
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.EmptyCheckUtils
import com.zalveren.miaolive.util.ClickUtil
import com.zalveren.miaolive.util.DevicePermissionUtil
import com.zalveren.miaolive.util.DialogUtil
import com.zalveren.miaolive.util.GuardTipUtil
import com.zalveren.miaolive.util.JsonUtil
import com.zalveren.miaolive.util.LocationUtil
import com.zalveren.miaolive.util.LoginUtil
import com.zalveren.miaolive.util.DnsUtil
import com.zalveren.miaolive.util.NetInfoUtil
import com.zalveren.miaolive.util.PrefsUtil
import com.zalveren.miaolive.util.ShareUtil
import com.zalveren.miaolive.util.StatisticsUtil
import com.zalveren.miaolive.util.UrlUtil
import com.zalveren.page.ApplyPositionDialogFragment
import com.zalveren.page.ApplyPositionListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Acts as the listener that LiveDialogFragment and the end fragments call back into, since both
 * get setListener(this). It is open so room variants can override the open and protected hooks.
 * Most UI work goes to whichever child fragments are currently attached, so nearly every member
 * null-checks its fragment field.
 */
open class LiveBroadcastFragment : BaseFragment(), LiveDialogListener, EndFragment.EndListener {

    /**
     * Scoped to the activity by activityViewModels, so the overlay and other fragments in the same
     * activity read the same anchor list, room users, chat list, lock-room state and isLive flag
     * that this fragment writes.
     */
    protected val viewModel: RoomViewModel by activityViewModels()
    /**
     * Set in onCreate by casting the host; a host that is not a BaseRoomActivity fails there with
     * ClassCastException. onRoomMessage later reads transferUserIdx and isTransfering from it.
     */
    protected lateinit var roomActivity: BaseRoomActivity
    /**
     * Created in onViewCreated with a callback that scrolls the overlay chat to the bottom when it
     * is in auto-scroll mode; before that it is null, so a 10008601 message arriving earlier is
     * dropped by the safe call.
     */
    private var uiHandler: Handler? = null
    lateinit var binding: LiveBroadcastFragmentBinding
    /**
     * Pull-stream player used while watching; showLiveFragment removes it once a broadcast has
     * started, and updateAnchorVideo and the pause-view branches do nothing while it is null.
     */
    private var videoFragment: VideoFragment? = null
    protected var beautyFragment: BeautyFragment? = null
        private set

    /**
     * Room overlay that most message branches forward to through onMessage with numeric codes;
     * built lazily by createMainDialog, attached by showLiveView, and dropped by removeMainDialog
     * so the next showLiveView builds a fresh one.
     */
    var mainDialogFragment: MainDialogFragment? = null
        private set
    /**
     * Push fragment while broadcasting; the 20602 branch replaces it with pkLiveFragment for a PK,
     * and restartLiveFragment creates a new one when the PK ends.
     */
    var liveFragment: LiveFragment? = null
    var endFragment: EndFragment? = null
        private set
    /**
     * Copied from onStartLive; when false, the self-on-mic path of the 20010 branch reports 0.0,
     * 0.0 instead of the located position.
     */
    private var locationEnabled: Boolean = false

    private var redPacketDialogFragment: RedPacketDialogFragment? = null
    /**
     * Latest PK invite, written by the 20600/20629 and 20613 branches and by showPkLiveFragment;
     * isPkGiftRelated and the 20640 forward-end dialog read both user indices from it.
     */
    protected var pkInvite: PkInvite? = null
        private set
    var pkLiveFragment: PkLiveFragment? = null
        protected set

    private var liveDialogFragment: LiveDialogFragment? = null

    /**
     * Digest of the user idx plus the current time in milliseconds, replaced on every
     * refreshStreamInfo call; inviteRoomUserUpPhone creates one only when it is empty, so an
     * existing stream id is reused there.
     */
    protected var streamId: String? = null
        private set
    /**
     * The user's liveUrl with %s replaced by streamId; set by refreshStreamInfo and handed to the
     * push fragment or RTMPDeliver when the stream changes.
     */
    protected var rtmpUrl: String? = null

    private var userPosition: LocationUtil.Position? = null

    protected var inviteDialog: AlertDialog? = null
    /**
     * Posted 1.5 s after stopLive; the 20015 branch removes it when the watched anchor leaves, so
     * the end page from onLiveEnd stays on screen instead of the room closing.
     */
    private var closeRunnable = Runnable { closeRoom() }
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * created the fragment; releaseResources removes every pending callback and message from it.
     */
    private val mainHandler: Handler = Handler()
    private var firstEnter = true
    /**
     * Lets onResume run the start-up branch only on the first resume of this instance.
     */
    private var initialized = false
    /**
     * Set in onPermissionsGranted; showLiveFragment returns early until it is true.
     */
    private var permissionsGranted = false
    /**
     * Set only by startLiveRoom; it decides whether onPermissionsGranted enters through the server
     * room check, and whether showLiveFragment replaces the viewer UI and skips the countdown
     * dialog.
     */
    private var liveStarted = false
    /**
     * Set by onShareReady before the share screen opens; onResume sees it on return and calls
     * prepareLiveRoom, while a failed share event clears it so that does not happen.
     */
    protected var needRefresh = false
    private val anchorList = ArrayList<Anchor>()
    protected var slideLayout: RoomSlideLayout? = null
        private set
    private var exitDialog: AlertDialog? = null

    var inviteInfo: InviteLiveInfo? = null
    private var confirmDialog: ConfirmDialogFragment? = null
    /**
     * Order id taken from the 20613 invite; onPkEnd drops end messages that carry another order,
     * while a value of 0 lets any order through.
     */
    private var pkOrderId: Long? = null

    /**
     * The PK renderer takes precedence while a PK fragment with a renderer exists, then the push
     * fragment; with neither the result is null and the beauty panel gets no controller.
     */
    open fun getBeautyController(): BeautyController? {
        return pkLiveFragment?.renderer ?: liveFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.live_broadcast_fragment, container, false
        )
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomActivity = activity as BaseRoomActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs in onDestroy rather than with the view, so the global AppHolder flags are
        // reset once per fragment instance and not on each view recreation.
        releaseResources()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(context)
        // First resume only: a broadcaster enters the permission check and start chain, a viewer
        // just marks the gift data for refresh. initialized is set either way, so coming back from
        // another screen does not repeat this.
        if (!initialized) {
            if (viewModel.isLive) {
                checkPermissionsAndStart()
            } else {
                GiftDataManager.getInstance().setNeedRefresh(true)
            }
            initialized = true
        }
        // Reset before prepareLiveRoom so a later resume does not prepare the room a second time;
        // the flag comes from onShareReady, which leaves this screen for the share target.
        if (needRefresh) {
            needRefresh = false
            prepareLiveRoom()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(context)
    }

    /**
     * Ignored until the overlay is attached. Type 1 calls the follow guide with false, type 2 the
     * gift guide with false; any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onStickerEvent(event: StickerEvent) {
        if (mainDialogFragment?.isAdded != true) return
        val topLayer = mainDialogFragment?.getTopLayerFragment()
        if (event.type == 1) {
            topLayer?.showFollowGuide(false)
        } else if (event.type == 2) {
            topLayer?.showGiftGuide(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ShareCallbackHelper.onShareResult(requestCode, resultCode, data)
        // Share callbacks are handled first, then the result is handed to a
        // TouristBindDialogFragment found by tag in the activity's manager, if one is attached,
        // before the default handling.
        when (val fragmentByTag = activity?.supportFragmentManager?.findFragmentByTag(TouristBindDialogFragment::class.java.simpleName)) {
            null -> {
            }
            else -> {
                fragmentByTag.onActivityResult(requestCode, resultCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // In picture-in-picture the overlay is hidden so only the video container shows, and it is
        // shown again on exit; when there is no overlay the begun transaction is never committed.
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        mainDialogFragment?.let {
            if (isInPictureInPictureMode) {
                transaction?.hide(it)?.commit()
            } else {
                transaction?.show(it)?.commit()
            }
        }
    }

    /**
     * Action 272 switches the camera on the PK renderer when a PK is running and a PK fragment
     * exists, otherwise toggles it on the push fragment. Action 273 sets audio on the PK fragment,
     * or reports the new state over the socket and then refreshes the push fragment; with neither
     * fragment nothing happens. 274 sets the light on the push fragment and 275 passes the
     * room-effects flag to the overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: EventLive) {
        when (event.action) {
            272 -> {
                if (AppHolder.getInstance().isPK) {
                    val pkFragment = pkLiveFragment
                    if (pkFragment != null) {
                        pkFragment.renderer?.switchCamera()
                        return
                    }
                }
                liveFragment?.toggleCamera()
            }
            273 -> {
                if (AppHolder.getInstance().isPK && pkLiveFragment != null) {
                    pkLiveFragment?.setAudioEnabled(event.isSwitchLight)
                } else {
                    if (liveFragment != null) {
                        BaseSocket.getInstance().changeAudioStatus(event.isSwitchLight)
                        liveFragment?.updateAudioStatus()
                    }
                }
            }

            274 -> {
                liveFragment?.switchLight(event.isSwitchLight)
            }

            275 -> {
                mainDialogFragment?.onMessage(event.action, event.isShowRoomEffects)
            }
        }
    }

    /**
     * The new push URL is the CDN template with %s replaced by streamId, which must be non-null
     * here or !! throws. The push fragment switches at once, while the socket changeLiveLine call
     * is posted 4 s later on mainHandler and is dropped if releaseResources clears the handler
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(changeCdnInfo: ChangeCdnInfo) {
        val rtmpId = streamId
        val pushUrl = changeCdnInfo.rtmpUrl.replace("%s", rtmpId!!)
        changeCdnInfo.rtmpUrl = rtmpId
        mainHandler.postDelayed({
            BaseSocket.getInstance().changeLiveLine(changeCdnInfo.rtmpId, changeCdnInfo.rtmpUrl.toByteArray())
        }, 4000)
        liveFragment?.changePushUrl(pushUrl)
    }

    /**
     * Only the push fragment receives the new node; with no push fragment the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(recvAlterRtmpInfo: RecvAlterRtmpInfo) {
        val pushNode = recvAlterRtmpInfo.pushNode
        liveFragment?.changePushNode(pushNode)
    }

    /**
     * Delivered on a background thread because it resolves the push host through DnsUtil. The
     * report is the network info, then ",1.0.6,", then the resolved addresses joined by ';'; for
     * two addresses A and B the tail is "A;B", the substring dropping the trailing separator.
     * Nothing is sent when resolution returns no address.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onEvent(anchorSendPushInfo: AnchorSendPushInfo) {
        var msg = NetInfoUtil.getNetInfo(context)
        msg += ",1.0.6,"
        val hostList = DnsUtil.getIpList(UrlUtil.PUSH_HOST)
        if (hostList.isNullOrEmpty()) return
        val stringBuilder = StringBuilder()
        for (info in hostList) {
            stringBuilder.append(info).append(";")
        }
        msg += stringBuilder.substring(0, stringBuilder.length - 1)
        BaseSocket.getInstance().sendRTMPInfo(anchorSendPushInfo.superIdx, msg.toByteArray())
    }

    /**
     * The login tip dialog is added with commitAllowingStateLoss so an event arriving after state
     * saving still shows it. Its upgrade action leaves the room before opening the login screen,
     * so the socket exit and room cleanup run first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(accountBind: AccountBind?) {
        if (accountBind == null) {
            return
        }
        val dialog = RoomTouristLoginTipDialogFragment()
        val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
        val bundle = Bundle()
        bundle.putInt("loginType", accountBind.loginType)
        dialog.arguments = bundle
        fragmentTransaction?.add(dialog, RoomTouristLoginTipDialogFragment::class.java.simpleName)
        fragmentTransaction?.commitAllowingStateLoss()
        dialog.setOnUpgradeClickListener {
            closeRoom()
            LoginNewActivity.goLoginNormal(requireContext())
        }
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread. Acts only while
     * TopPopupFragment.panelState is 6. A successful share notifies the overlay, sends 20052 with
     * 1 or 0 for whether the watched anchor is followed, and records statistics; a failed or null
     * event clears needRefresh so onResume does not prepare the room.
     */
    @Subscribe
    open fun onEvent(share: EventShare?) {
        if (TopPopupFragment.panelState != 6) return
        if (share != null && share.isSuccess) {
            mainDialogFragment?.onShareSuccess()
            BaseSocket.getInstance().sendMsg(
                20052,
                viewModel.watchAnchorId,
                User.get().idx,
                if (FollowManager.getInstance().isFollowed(viewModel.watchAnchorId)) 1 else 0
            )
            val anchor = viewModel.anchor
            StatisticsUtil.recordShare(
                activity, User.get().idx, anchor.roomId, anchor.useridx,
                share.isSuccess, share.shareType, -1
            )
            return
        }
        needRefresh = false
    }

    /**
     * A broadcaster who has entered the room must confirm before stopLive: a locked room, with
     * lockRoomTime above 0, uses the gift-room cancel dialog, otherwise an AlertDialog kept in
     * exitDialog so the PK invite branch and onLiveEnd can dismiss it. Anyone else closes the room
     * at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(exitRoom: EventExitRoom) {
        if (viewModel.isLive && AppHolder.getInstance().isEnterRoom) {
            if (viewModel.lockRoomTime > 0) {
                val cancelDialog = GiftRoomCancelDF.newInstance()
                cancelDialog.setOnConfirm { stopLive() }
                cancelDialog.showDialog(parentFragmentManager)
            } else {
                val dialog = activity?.let {
                    AlertDialog.Builder(it)
                        .setMessage(getString(R.string.live_end_live))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> stopLive() }
                        .create()
                }
                exitDialog = dialog
                dialog?.show()
            }
        } else {
            closeRoom()
        }
    }

    /**
     * The PK flag is cleared and any punishment dialog dismissed before the order check, so even a
     * result for another order leaves those reset.
     */
    open fun onPkEnd(type: Int, endPk: EndPk?) {
        AppHolder.getInstance().setAnchorRoomIsPK(false)
        val dialog =
            activity?.supportFragmentManager?.findFragmentByTag(PkPunishmentDialogFragment::class.java.simpleName)
        if (dialog is DialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
        // Only the result of the current PK order is handled
        if (endPk != null && pkOrderId != 0L && endPk.getnOrderId() != pkOrderId) {
            // Example: with pkOrderId 42, an end message for order 41 returns here; with pkOrderId
            // 0, or a null endPk, the code goes on to the overlay.
            return
        }
        mainDialogFragment?.onMessage(type, endPk)
        // Without a PK fragment only the overlay is told; with one, the PK is stopped and a new
        // stream id and push URL are generated for returning to a normal broadcast.
        val pkFragment = pkLiveFragment ?: return
        pkFragment.stopPk()
        refreshStreamInfo()
        // The PK fragment is swapped out only with a non-empty push URL and stream id; otherwise
        // the stopped PK fragment stays in the video container.
        if (!TextUtils.isEmpty(rtmpUrl) && !TextUtils.isEmpty(streamId)) {
            RTMPDeliver.pushUrl = rtmpUrl
            (activity?.supportFragmentManager?.beginTransaction())?.remove(pkFragment)
                ?.commitNowAllowingStateLoss()
            pkLiveFragment = null
            restartLiveFragment()
            // The overlay gets 20624 after the switch back, the same code the 20602 branch sends
            // after switching into a PK.
            mainDialogFragment?.onMessage(20624, null)
        }
    }

    /**
     * Idempotent: the overlay is created with an empty argument bundle only when none is held, so
     * repeated showLiveView calls reuse one instance.
     */
    private fun createMainDialog() {
        if (mainDialogFragment == null) {
            mainDialogFragment = MainDialogFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Confirm finishes the activity; cancel goes on to the permission request, so the user can
     * continue towards broadcasting.
     */
    open fun showApplyPosition() {
        val applyPositionDialogFragment = ApplyPositionDialogFragment.newInstance(1)
        applyPositionDialogFragment.setListener(object : ApplyPositionListener {
            override fun onConfirm() {
                activity?.finish()
            }

            override fun onCancel() {
                requestPermissions()
            }
        })
        applyPositionDialogFragment.showDialog(childFragmentManager)
    }

    /**
     * Share mode 0 prepares the room directly. Any other mode first loads share settings for the
     * room, bound to this fragment's lifecycle by life(this); success launches the share and
     * leaves preparation to onResume through needRefresh, failure prepares the room right away.
     */
    override fun onStartLive(shareMode: Int, locationEnabled: Boolean) {
        this.locationEnabled = locationEnabled
        if (shareMode == 0) {
            prepareLiveRoom()
        } else {
            AccountApi.getShareInfo(viewModel.anchor.roomId, User.get().idx).life(this)
                .subscribe({ shareConfig -> onShareReady(shareMode, shareConfig) }) { throwable -> onShareError(throwable) }
        }
    }

    /**
     * 分享回调
     */
    private fun onShareReady(mode: Int, shareConfig: Share) {
        // Example: roomId 10, user idx 7 and serverId 3 give linkURL +
        // "?Idx=10&UserIdx=7&shareuseridx=7&serverid=3"; the same user appears both as viewer and
        // as sharer.
        needRefresh = true
        val idx = User.get().idx
        val url = shareConfig.linkURL + "?Idx=" + viewModel.anchor.roomId + "&UserIdx=" + idx +
                "&shareuseridx=" + idx + "&serverid=" + viewModel.anchor.serverId
        ShareUtil.share(requireActivity(), mode, shareConfig, url)
    }

    private fun onShareError(throwable: Throwable) {
        prepareLiveRoom()
    }

    /**
     * Elapsed time is now minus the stored enter time in milliseconds, e.g. stored 1000 and now
     * 61000 record 60000. A zero or negative difference records nothing, a null anchor skips the
     * record, and the value is narrowed to Int.
     */
    protected open fun recordRoomDuration() {
        val beforeTime = PrefsUtil.getLong("enter_room_time", 0L)
        val time = System.currentTimeMillis() - beforeTime
        if (time <= 0) return
        val anchor = viewModel.anchor
        if (anchor != null) {
            StatisticsUtil.recordWatchTime(context, User.get().idx, anchor.roomId, anchor.useridx, time.toInt())
        }
    }

    /**
     * The room is left before the sign-up web page opens, so the socket exit and room cleanup
     * happen first.
     */
    override fun onApplySign() {
        closeRoom()
        WebActivity.startIntent(requireContext(), UrlUtil.getUrl("/signApplyNew/index.aspx"))
    }

    override fun onFinish() {
        activity?.finish()
    }

    override fun onCloseRoom() {
        closeRoom()
    }

    /**
     * True only while the room is in a PK, an invite is held, and the gift has one of the two PK
     * users or the current user as sender or receiver. Example: invite from 1 to 2 and current
     * user 7: a gift from 5 to 2 counts, a gift from 5 to 6 does not.
     */
    fun isPkGiftRelated(gift: Gift?): Boolean {
        var isPkGift = false
        if (gift == null || pkInvite == null) return isPkGift
        val userIdx = User.get().idx
        val isAnchorRoomIsPK = AppHolder.getInstance().isAnchorRoomIsPK
        val isPkUser =
            pkInvite?.getnFromUserIdx() == gift.fromUserIdx || pkInvite?.getnFromUserIdx() == gift.toUserIdx
        val isPkToUser =
            pkInvite?.getnToUserIdx() == gift.fromUserIdx || pkInvite?.getnToUserIdx() == gift.toUserIdx
        val isUserRelated = userIdx == gift.fromUserIdx || userIdx == gift.toUserIdx
        isPkGift = isAnchorRoomIsPK && (isPkUser || isPkToUser || isUserRelated)
        return isPkGift
    }

    /**
     * Dismisses the countdown dialog first and does nothing more without a push fragment. After
     * the broadcast has started it makes the current user the watched anchor in the view model and
     * AppHolder and switches the push to the fresh rtmpUrl; then the overlay is shown.
     */
    private fun prepareLiveRoom() {
        liveDialogFragment?.dismissAllowingStateLoss()
        liveDialogFragment = null
        if (liveFragment != null) {
            refreshStreamInfo()
            if (liveStarted) {
                val user = User.get()
                val anchor = viewModel.anchor
                viewModel.watchAnchorId = user.idx
                anchor.setAnchorName(user.nickname)
                anchor.setBigPic(user.photo)
                anchor.setSmallPic(user.photo)
                anchor.setUserIdx(user.idx)
                AppHolder.getInstance().currentAnchor = anchor
                AppHolder.getInstance().currentAnchorIdx = anchor.useridx
                liveFragment?.changePushUrl(rtmpUrl)
            }
            showLiveView()
        }
    }

    /**
     * Shows the overlay if it is already attached, otherwise adds it to main_container under its
     * class name; state loss is allowed so a call after onSaveInstanceState does not throw.
     */
    open fun showLiveView() {
        createMainDialog()
        mainDialogFragment?.let {
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            if (it.isAdded) {
                transaction?.show(it)
            } else {
                transaction?.add(R.id.main_container, it, MainDialogFragment::class.java.simpleName)
            }
            transaction?.commitAllowingStateLoss()
        }
    }

    /**
     * Once live, the player and overlay are removed first; the overlay is rebuilt later by
     * prepareLiveRoom through showLiveView.
     */
    private fun showLiveFragment() {
        if (liveStarted) {
            videoFragment?.let {
                removeFragment(it)
                videoFragment = null
            }
            removeMainDialog()
        }
        if (!permissionsGranted) return
        if (viewModel.anchor == null) return
        // An existing push fragment is reused by tag, for example one restored with the activity,
        // and a new one is added only when the tag is absent, so this call never puts a second one
        // in the video container.
        liveFragment = activity?.supportFragmentManager?.findFragmentByTag(LiveFragment::class.java.simpleName) as LiveFragment? ?: LiveFragment()
        val manager = activity?.supportFragmentManager
        if (manager?.findFragmentByTag(LiveFragment::class.java.simpleName) == null && manager != null) {
            manager.beginTransaction()
                ?.add(R.id.video_container, liveFragment!!, LiveFragment::class.java.simpleName)
                ?.commitAllowingStateLoss()
        }
        // After start, preparation goes straight through onStartLive with share mode 0 and
        // location on; before start the countdown dialog is shown once, guarded by
        // liveDialogFragment, and that dialog calls onStartLive itself.
        if (liveStarted) {
            onStartLive(0, true)
        } else if (liveDialogFragment == null) {
            val dialog = LiveDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("anchor", viewModel.anchor)
            dialog.arguments = bundle
            liveDialogFragment = dialog
            dialog.setListener(this)
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.add(liveDialogFragment!!, LiveDialogFragment::class.java.simpleName)
            transaction?.commitAllowingStateLoss()
        }
    }

    /**
     * 开播倒计时结束，开始直播
     */
    open fun startLiveRoom() {
        // Alerts are dismissed and liveStarted and isLive set before the permission check, so
        // onPermissionsGranted takes the room-check path instead of showing the countdown again.
        // The anchor's live-manager flag is cleared afterwards.
        AppHolder.getInstance().setAnchorRoomIsPK(false)
        val dialog = activity?.supportFragmentManager?.findFragmentByTag(
            AlertDialogFragment::class.java.simpleName
        )
        if (dialog != null && dialog is AlertDialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
        liveStarted = true
        viewModel.isLive = true
        checkPermissionsAndStart()
        val anchor = viewModel.anchor
        anchor.setLiveManager(false)
    }

    /**
     * Requests camera, microphone and fine location through PermissionX, showing an explanation
     * dialog for denials that can be explained and a settings dialog for permanent ones; the
     * outcome goes to onPermissionResult.
     */
    protected open fun requestPermissions() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.live_permission_explanation),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.permission_setting),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }
            .request { granted, deniedPermissions, openedSettingPermissions ->
                onPermissionResult(granted, deniedPermissions, openedSettingPermissions)
            }
    }

    private fun onPermissionResult(
        granted: Boolean,
        deniedPermissions: List<String>,
        openedSettingPermissions: List<String>
    ) {
        // Any denied permission ends the screen after a toast; the denied and settings lists are
        // not inspected.
        if (granted) {
            onPermissionsGranted()
        } else {
            ToastUtil.showToast(R.string.setting_permission_fail)
            activity?.finish()
        }
    }

    /**
     * Location updates start here; the 20010 branch later reads LocationUtil.getPosition and sends
     * nothing while it is still null.
     */
    protected open fun onPermissionsGranted() {
        permissionsGranted = true
        LocationUtil.startLocation(activity)
        if (liveStarted) {
            checkRoomAndEnter()
        } else {
            showLiveFragment()
        }
    }

    open fun checkPermissionsAndStart() {
        val allPermissionsGranted = PermissionX.isGranted(requireContext(), Manifest.permission.CAMERA)
                && PermissionX.isGranted(requireContext(), Manifest.permission.RECORD_AUDIO)
                && PermissionX.isGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        if (allPermissionsGranted) {
            requestPermissions()
        } else {
            showApplyPosition()
        }
    }

    /**
     * The public chat list is cleared before anything else. Without real-name verification the
     * verification dialog opens, its success starts the live with type 3, and nothing else happens
     * here.
     */
    open fun requestStartLive() {
        viewModel.publicChatList.clear()
        if (!User.get().realNameAuth.isRealNameAuth) {
            val dialog = RealNameDialogFragment()
            dialog.setOnAuthSuccess {
                viewModel.setLiveType(3)
                startLiveRoom()
            }
            activity?.supportFragmentManager?.let {
                dialog.show(it, RealNameDialogFragment::class.java.simpleName)
            }
            return
        }
        val brand = Build.BRAND
        // && binds tighter than ||: the live starts when the brand is none of the three listed and
        // the SDK is at least M, or when the camera and audio probes both succeed. Example: a
        // listed brand on SDK 30 falls to the probes, and if either fails the permission tip
        // dialog is shown.
        if ("vivo" != brand && "OPPO" != brand && "htc" != brand && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            || DevicePermissionUtil.isCameraUsable() && DevicePermissionUtil.isAudioUsable()
        ) {
            viewModel.setLiveType(3)
            startLiveRoom()
            return
        }
        PermissionTipDialog.show(
            this, R.string.live_permission_explanation,
            R.string.setting, R.string.cancel, null
        )
    }

    protected open fun showToast(msg: String?) {
        ToastUtil.showText(msg)
    }

    open fun isLiveVideoShown(): Boolean {
        return liveFragment?.isLiveShown() ?: false
    }

    /**
     * Delegates the push URL check to the push fragment; false when there is none.
     */
    open fun isLiveReady(): Boolean {
        return liveFragment?.checkPushUrl(rtmpUrl) ?: false
    }

    /**
     * Picks the first anchor whose online value is not 0 and hands it to onAnchorOnline; return
     * true inside forEach leaves the whole function. Example: online values 0, 2, 1 choose the
     * second anchor. A null room or an empty list returns false.
     */
    open fun switchToOnlineAnchor(room: AbstractChatVideoRoom?): Boolean {
        if (room == null) return false
        val anchors = room.anchorList
        if (!EmptyCheckUtils.isNotEmpty(anchors)) return false
        anchors.forEach { anchor ->
            if (anchor.online == 0) return@forEach
            onAnchorOnline(anchor)
            return true
        }
        return false
    }

    /**
     * 已有主播上麦， 走下麦逻辑
     */
    open fun onAnchorSwitch(anchor: Anchor) {
        // Switches the player, removes any end page so the new anchor is visible, and tells the
        // overlay with code 16 only when it is attached.
        videoFragment?.switchAnchor(anchor)
        removeFragment(endFragment)
        endFragment = null
        if (mainDialogFragment != null && mainDialogFragment!!.isAdded) {
            mainDialogFragment?.onMessage(16, anchor)
        }
    }

    /**
     * Stores the new FLV URL on the first anchor with a matching idx and stops there; the player
     * reloads only when that anchor is the one being watched.
     */
    open fun onLiveChange(liveChange: LiveChange) {
        val anchorList = viewModel.anchorList
        for (listAnchor in anchorList) {
            if (listAnchor.idx != liveChange.anchorIdx) {
                continue
            }
            listAnchor.setLiveFlv(liveChange.liveUrl)
            if (liveChange.anchorIdx == viewModel.watchAnchorId) {
                updateAnchorVideo(listAnchor)
            }
            break
        }
    }

    /**
     * Does nothing while no player exists, as during a broadcast; otherwise the overlay refreshes
     * the anchor details after playback switches.
     */
    open fun updateAnchorVideo(anchor: RoomUser?) {
        val fragment = videoFragment ?: return
        fragment.playAnchor(anchor)
        mainDialogFragment?.refreshAnchorInfo()
    }

    /**
     * An unknown recipient gives an empty name, the sender may reach buildChat as null, and a null
     * chat is not shown.
     */
    open fun onEmojiReceived(emoji: Emoji) {
        val fromUser = viewModel.findRoomUserById(emoji.fromIdx)
        val toUser = viewModel.findRoomUserById(emoji.toUserIdx)
        emoji.toUserName = toUser?.nickname ?: ""
        val chat = EmojiManager.getInstance().buildChat(emoji, fromUser)
        if (chat != null) {
            addChatMessage(chat)
        }
    }

    /**
     * One beauty panel is reused across calls. The overlay's top layer is hidden and registered to
     * come back on dismiss; before the overlay exists the countdown dialog's views are hidden
     * instead. The controller is set after show, so during a PK the PK renderer is used.
     */
    open fun showBeautyDialog() {
        if (beautyFragment == null) {
            beautyFragment = BeautyFragment()
        }
        beautyFragment?.prepare()
        if (mainDialogFragment?.getTopLayerFragment() != null) {
            beautyFragment?.setHideFragment(mainDialogFragment?.getTopLayerFragment())
            beautyFragment?.setOnDismissListener(mainDialogFragment?.getTopLayerFragment())
            mainDialogFragment?.getTopLayerFragment()?.hideForBeauty()
        } else {
            val dialog = liveDialogFragment
            if (dialog != null) {
                beautyFragment?.setHideFragment(dialog)
                liveDialogFragment?.hideViews()
            }
        }
        activity?.supportFragmentManager?.let {
            beautyFragment?.show(it, BeautyFragment::class.java.simpleName)
        }
        beautyFragment?.setBeautyController(getBeautyController())
    }

    /**
     * isPublic is 0 when a public anchor exists and 1 otherwise. A stream id is generated only
     * when none is held, so the invite carries the current one.
     */
    open fun inviteRoomUserUpPhone(user: RoomUser) {
        val isPublic = if (viewModel.publicAnchor != null) 0 else 1
        if (TextUtils.isEmpty(streamId)) {
            streamId = DigestUtil.digest("" + user.idx + System.currentTimeMillis())
        }
        BaseSocket.getInstance().inviteUpPhone(user.idx, isPublic, User.get().liveId, streamId!!.toByteArray())
    }

    /**
     * The user invites themselves to the mic. publicOnline is 1 only when a public anchor has
     * online above 0, which also shows a toast. streamId must already be set, since !! throws on
     * null.
     */
    private fun inviteUserUpPhone(loginUser: User) {
        val publicAnchor = viewModel.publicAnchor
        val publicOnline = if (publicAnchor != null && publicAnchor.online > 0) 1 else 0
        if (publicOnline != 0) {
            showToast(getString(R.string.live_public_online))
        }
        BaseSocket.getInstance()
            .inviteUpPhone(loginUser.idx, publicOnline, loginUser.liveId, streamId!!.toByteArray())
    }

    /**
     * A countdown dialog still present closes the room directly; the overlay records the close
     * flag and closes the room when it reports closed, so both can run for one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(eventCloseRoom: EventCloseRoom) {
        liveDialogFragment?.let {
            closeRoom(true)
        }
        mainDialogFragment?.let {
            it.setCloseRoom(eventCloseRoom.isClose)
            if (it.isRoomClosed()) {
                closeRoom(true)
            }
        }
    }

    /**
     * Dialogs are dismissed, the overlay told with code 17 and the player stopped on every call;
     * the end page and the isLive reset happen only the first time.
     */
    open fun onLiveEnd(endInfo: LeaveInfo?) {
        DialogUtil.dismissAll(parentFragmentManager)
        DialogUtil.dismiss(inviteDialog, exitDialog)

        mainDialogFragment?.onMessage(17, endInfo)
        videoFragment?.stopPlay()

        // The end page is added only once
        if (endFragment != null) return
        // The room owner gets EndLiveFragment, a viewer gets WatchEndFragment with the anchor list
        // and platform, which defaults to 1 when the anchor is not in the room user list. Both are
        // added under the EndLiveFragment tag, and commitNow attaches the page before returning.
        viewModel.isLive = false
        if (viewModel.watchAnchorId == User.get().idx) {
            endFragment = EndLiveFragment.newInstance(viewModel, endInfo)
        } else {
            val anchor = viewModel.findRoomUserById(viewModel.watchAnchorId)
            val platform = anchor?.platform ?: 1
            endFragment = WatchEndFragment.newInstance(
                viewModel.anchorList, viewModel.watchAnchorId, platform
            )
        }
        endFragment?.setListener(this)
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            endFragment?.let {
                add(
                    R.id.main_container, it,
                    EndLiveFragment::class.java.simpleName
                )
            }
            commitNowAllowingStateLoss()
        }
    }

    /**
     * Null is ignored; the removal commits asynchronously and allows state loss.
     */
    open fun removeFragment(fragment: Fragment?) {
        if (fragment == null) return
        activity?.supportFragmentManager?.beginTransaction()
            ?.remove(fragment)
            ?.commitAllowingStateLoss()
    }

    open fun removeMainDialog() {
        mainDialogFragment?.let {
            removeFragment(it)
            mainDialogFragment = null
        }
    }

    /**
     * Reflects the field, which is set when the end page is created and cleared when it is
     * removed, not the fragment's attach state.
     */
    open fun isEndShown(): Boolean {
        return endFragment != null
    }

    /**
     * JvmOverloads gives Java callers a no-argument form that sends the socket exit. isLive goes
     * false before the duration is recorded, and the socket exit is skipped only when false is
     * passed.
     */
    @JvmOverloads
    open fun closeRoom(sendExitRoom: Boolean = true) {
        viewModel.isLive = false
        recordRoomDuration()
        if (sendExitRoom) {
            BaseSocket.getInstance().exitRoom()
        }
        AppHolder.getInstance().setEnterRoom(false)
        // The room's gift recipients and hot gifts stay with it.
        SendUserManager.getInstance().sendUsers.clear()
        InterceptGiftManager.getInstance().clear()
        redPacketDialogFragment?.closeDialog()
        videoFragment?.release()
        // Last step, after the player is released: AppHolder clears the room activity task.
        AppHolder.getInstance().clearRoomActivityTask()
    }

    /**
     * The mic is released and the top layer told before the push stops; the room then closes 1.5 s
     * later through closeRunnable, which a 20015 for the watched anchor cancels.
     */
    private fun stopLive() {
        BaseSocket.getInstance().downPhone()
        viewModel.isLive = false
        mainDialogFragment?.getTopLayerFragment()?.onLiveStop()
        liveFragment?.stopPush()
        mainHandler.postDelayed(closeRunnable, 1500)
    }

    /**
     * The invite is stored even when a PK fragment already exists, but only one PK fragment is
     * added. content must be a PkInvite or null, or the cast throws.
     */
    open fun showPkLiveFragment(content: Any) {
        val invite = content as PkInvite?
        pkInvite = invite
        if (pkLiveFragment != null || invite == null) return
        pkLiveFragment = PkLiveFragment.newInstance(invite, User.get().idx)
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.add(
            R.id.video_container,
            pkLiveFragment!!,
            PkLiveFragment::class.java.simpleName
        )
        transaction?.commitAllowingStateLoss()
    }

    /**
     * Returns at once when there is no logged-in user. The content object's type depends on
     * msgType and each branch casts it, so a mismatched type throws ClassCastException. Types
     * without a branch go to the overlay unchanged.
     */
    fun onRoomMessage(eventRoomMessage: EventRoomMessage) {
        val user = User.get() ?: return
        val msgType = eventRoomMessage.msgType
        val content = eventRoomMessage.msgContent
        val appHolder = AppHolder.getInstance()
        when (msgType) {
            // Toasts appear only during a broadcast. The public-mic flags swap only when the
            // anchor differs from the current public one, after which the list is re-sorted and
            // the overlay refreshed with code 4.
            20036 -> {
                val anchorIdx = content as Int
                val anchor = viewModel.findAnchorById(anchorIdx) ?: return
                val publicAnchor = viewModel.publicAnchor
                if (viewModel.isLive) {
                    if (anchor.idx == user.idx) {
                        ToastUtil.showToast(R.string.main_live)
                    } else if (publicAnchor != null && publicAnchor.idx == user.idx) {
                        ToastUtil.showToast(R.string.down_public_anchor)
                    }
                }
                if (anchor != publicAnchor) {
                    anchor.setPublicMic(true)
                    publicAnchor?.setPublicMic(false)
                    viewModel.setPublicAnchor(anchor)
                    mainDialogFragment?.updatePublicAnchor(anchor)
                    viewModel.sortAnchorList()
                    mainDialogFragment?.onMessage(4, null)
                }
            }
            // Parameter first is the follower and second the followed user; only a follow of the
            // current user by someone in the room list adds a chat of type 280.
            20035 -> {
                val parameter = content as Parameter<*, *>
                val followedIdx = (parameter.second as Int)
                if (followedIdx != user.idx) {
                    return
                }
                val followerIdx = parameter.first as Int
                val follower = viewModel.findRoomUserById(followerIdx) ?: return
                val chat = Chat(280)
                chat.fromUserIdx = followerIdx
                chat.fromUserName = follower.nickname
                chat.fromLevel = follower.level
                chat.fromGrandLevel = follower.grandLevel
                chat.content = resources.getString(R.string.attention_you)
                chat.toUserIdx = followedIdx
                addChatMessage(chat)
            }
            // Only one instance is shown, checked by tag; without an activity nothing is shown.
            10000 -> {
                val tag = RoomWxPublicNumberDF::class.java.simpleName
                val manager = activity?.supportFragmentManager
                if (manager?.findFragmentByTag(tag) != null) return
                val dialog = RoomWxPublicNumberDF()
                if (manager != null) {
                    dialog.show(manager, tag)
                }
            }
            // During a broadcast the current stream id is announced again first, and streamId must
            // be set here. When the current user is the one going on the mic, the push fragment
            // refreshes if its URL is ready.
            20010 -> {
                if (liveStarted) {
                    BaseSocket.getInstance().changeLiveLine(User.get().liveId, streamId!!.toByteArray())
                }
                val anchorUpInfo = content as AnchorUpInfo
                if (anchorUpInfo.toIdx == User.get().idx) {
                    refreshLiveFragment()
                }

                var anchor = viewModel.findAnchorById(anchorUpInfo.toIdx)

                // A known anchor takes the room user's led; an unknown one is built from the room
                // user, given the star level from the full anchor list, appended and shown with
                // code 4. When the room user is missing, only an existing anchor continues.
                val anchorInfo = viewModel.findRoomUserById(anchorUpInfo.toIdx)
                if (anchorInfo != null) {
                    if (anchor != null) {
                        anchor.setLed(anchorInfo.led)
                    } else {
                        val anchorUser = viewModel.findAllAnchorById(anchorUpInfo.toIdx)
                        if (anchorUser != null) {
                            anchorInfo.setStarLevel(anchorUser.starLevel)
                        }
                        viewModel.addAnchor(anchorInfo)
                        mainDialogFragment?.onMessage(4, null)
                        anchor = anchorInfo
                    }
                }

                if (anchor != null) {
                    userPosition = LocationUtil.getPosition()
                    if (anchorUpInfo.toIdx == user.idx) {
                        // Coordinates go out only for the user going on the mic and only when a
                        // position exists; with location turned off at start they are sent as 0.0,
                        // 0.0.
                        if (userPosition != null) {
                            if (locationEnabled) {
                                BaseSocket.getInstance().setUserPosition(
                                    userPosition!!.longitude,
                                    userPosition!!.latitude
                                )
                            } else {
                                BaseSocket.getInstance().setUserPosition(0.0, 0.0)
                            }
                        }
                    } else if (anchorUpInfo.fromIdx == user.idx) {
                        if (anchorUpInfo.fromIdx != anchorUpInfo.toIdx) {
                            if (anchorUpInfo.ret > 0) {
                                showToast(getString(R.string.live_invite_suceess))
                            }
                        }
                    }

                    // Marks the anchor online with audio and the new FLV URL, and a led of 0
                    // becomes 50. isPublic decides the public mic, then the list is re-sorted and
                    // redrawn.
                    anchor.setOnline(1)
                    anchor.setLiveFlv(anchorUpInfo.playFlv)
                    anchor.setAudioOn(true)
                    if (anchor.led == 0) {
                        anchor.setLed(50)
                    }
                    if (anchorUpInfo.isPublic) {
                        anchor.setPublicMic(true)
                        viewModel.setPublicAnchor(anchor)
                        mainDialogFragment?.updatePublicAnchor(anchor)
                    } else {
                        anchor.setPublicMic(false)
                    }
                    viewModel.sortAnchorList()
                    mainDialogFragment?.onMessage(4, null)
                }
            }
            // Type 273 goes straight to the overlay as code 7 unless the sender is blacklisted,
            // with the system name and the current user as recipient when the sender is 0. Types
            // 278 and 292 are kept only from the watched anchor. Type 272 is filled from the room
            // user list and dropped when the sender is unknown.
            20007, 20013 -> {
                val chat = content as Chat
                val type = chat.type
                if (type != 272) {
                    if (type == 273) {
                        if (BlacklistManager.getInstance().contains(chat.fromUserIdx)) {
                            return
                        }
                        if (chat.fromUserIdx == 0) {
                            chat.fromUserName = getString(R.string.system_name)
                            chat.toUserIdx = user.idx
                        }
                        mainDialogFragment?.onMessage(7, chat)
                        return
                    }
                    if ((type == 278 || type == 292) && chat.fromUserIdx != viewModel.watchAnchorId) {
                        return
                    }
                } else {
                    val fromUser = viewModel.findRoomUserById(chat.fromUserIdx) ?: return
                    chat.fromUserName = fromUser.nickname
                    chat.fromLevel = fromUser.level
                    chat.fromGrandLevel = fromUser.grandLevel
                    chat.potential = fromUser.potential
                    chat.starLevel = fromUser.starLevel
                    chat.setIsNewUser(fromUser.getIsNewUser())
                }
                // Type 278 goes to the overlay as code 11; every other kept type enters the chat
                // list.
                if (type == 278) {
                    mainDialogFragment?.onMessage(11, chat)
                } else {
                    addChatMessage(chat)
                    val watchAnchor = viewModel.findAnchorById(viewModel.watchAnchorId)
                    // The guard tip is considered only for the first chat in the list, while
                    // watching a known anchor, and when all the listed conditions hold.
                    if (viewModel.publicChatList.size == 1 && !viewModel.isLive && watchAnchor != null) {
                        val followManager = FollowManager.getInstance()
                        if (followManager.isFollowed(viewModel.watchAnchorId) && watchAnchor.starLevel > 0
                            && !GuardManager.getInstance().isGuard(User.get().idx)
                            && !PrefsUtil.getBoolean("room_guard_open_record", false)
                            && !GuardTipUtil.hasShown(context, viewModel)
                            && !viewModel.checkIsAddGuardMessage()
                            && viewModel.isPlatform(viewModel.watchAnchorId)
                        ) {
                            // Guard tip shows after one minute in the room
                            val disposable = Observable.timer(1, TimeUnit.MINUTES).lifeOnMain(this).subscribe {
                                // Follow, guard and record state are checked again after the
                                // timer, since they can change during the wait; the timer is bound
                                // to the fragment lifecycle and registered with addDisposable.
                                if (followManager.isFollowed(viewModel.watchAnchorId)
                                    && !GuardManager.getInstance().isGuard(User.get().idx)
                                    && !PrefsUtil.getBoolean("room_guard_open_record", false)
                                    && !viewModel.checkIsAddGuardMessage()
                                ) {
                                    val guardChat = Chat()
                                    guardChat.type = 288
                                    // contains uses Chat equality, so an equal tip already in the
                                    // list is not added again.
                                    if (!viewModel.publicChatList.contains(guardChat)) {
                                        addChatMessage(guardChat)
                                    }
                                }
                            }
                            addDisposable(disposable)
                        }
                    }
                }
            }
            20022 -> {
                // Toast, then re-login, then the room is closed.
                showToast(resources.getString(R.string.account_relogin))
                LoginUtil.reLogin(activity)
                closeRoom()
            }
            20026 -> {
                // Builds a chat of type 276 from the sender's room entry; an unknown sender is
                // ignored.
                val fromUserIdx = content as Int
                val fromUserBean = viewModel.findRoomUserById(fromUserIdx) ?: return
                val chat = Chat(276)
                chat.fromLevel = fromUserBean.level
                chat.fromUserIdx = fromUserBean.idx
                chat.fromUserName = fromUserBean.nickname
                chat.content = resources.getString(R.string.love_press)
                chat.fromGrandLevel = fromUserBean.grandLevel
                addChatMessage(chat)
            }
            20045 -> {
                // content is a numeric String, and non-numeric text throws NumberFormatException.
                // changeAnchor runs unless the anchor is found with online 0, so an unknown idx
                // passes null.
                val changeId = (content as String).toInt()
                val anchor = viewModel.findAnchorById(changeId)
                if (!(anchor != null && anchor.online == 0)) {
                    mainDialogFragment?.changeAnchor(anchor)
                }
            }
            20052 -> {
                // Here first is the recipient and second the sender, the reverse of the 20035
                // order; only a share aimed at the current user, with both users known, adds a
                // chat.
                val parameter = content as Parameter<*, *>
                val toIdx = parameter.first as Int
                val fromIdx = parameter.second as Int
                if (toIdx == User.get().idx) {
                    val toUser = viewModel.findRoomUserById(toIdx)
                    val fromUser = viewModel.findRoomUserById(fromIdx)
                    if (toUser != null && fromUser != null) {
                        val chat = Chat()
                        chat.fromUserIdx = fromIdx
                        chat.fromUserName = fromUser.nickname
                        chat.fromLevel = fromUser.level
                        chat.fromGrandLevel = fromUser.grandLevel
                        chat.toUserIdx = toIdx
                        chat.content = getString(R.string.live_share_you)
                        addChatMessage(chat)
                    }
                }
            }
            20065 -> {
                // The sender gets a toast; the recipient gets led 60 for op 1, otherwise led 50
                // when present in the room list, with the matching toast.
                val viceOwnerOp = content as OperateViceOwner
                val userIdx = User.get().idx
                if (userIdx == viceOwnerOp.getnFromUserIDx()) {
                    ToastUtil.showToast(R.string.set_controll)
                } else if (userIdx == viceOwnerOp.getnToUserIDx()) {
                    if (viceOwnerOp.getnOp() == 1) {
                        User.get().setLed(60)
                        ToastUtil.showToast(R.string.become_room_controll)
                    } else {
                        val roomUser = viewModel.findRoomUserById(viceOwnerOp.getnToUserIDx())
                        if (roomUser != null) {
                            User.get().setLed(50)
                        }
                        ToastUtil.showToast(R.string.away_room_controll)
                    }
                }
            }
            20600, 20629 -> {
                // Only during a broadcast: the exit confirmation and any older invite dialog are
                // dismissed, the invite is stored, and a new confirm dialog sends status 1 on
                // accept and 2 on reject before dismissing itself.
                if (!viewModel.isLive) return
                DialogUtil.dismiss(exitDialog)
                val oldDialog = confirmDialog
                if (oldDialog != null && oldDialog.isAdded && oldDialog.isShowing) {
                    oldDialog.dismissAllowingStateLoss()
                }
                val invite = content as PkInvite
                pkInvite = invite
                confirmDialog = ConfirmDialogFragment.newInstance(
                    getString(
                        R.string.pk_anchor_invite,
                        invite.getnFromNickName()
                    ),
                    getString(R.string.pk_accept),
                    getString(R.string.reject)
                )
                if (fragmentManager != null) {
                    confirmDialog?.setListener(object : ConfirmDialogFragment.ConfirmDialogListener {
                        override fun onCancel() {
                            sendPkInviteRespond(invite, 2)
                            confirmDialog?.dismissAllowingStateLoss()
                        }

                        override fun onConfirm() {
                            sendPkInviteRespond(invite, 1)
                            confirmDialog?.dismissAllowingStateLoss()
                        }
                    })
                }
                confirmDialog?.showDialog(childFragmentManager)
            }
            20602 -> {
                // Switches from normal push into a PK: needs a push fragment, builds a new stream,
                // and only with a non-empty URL and id finishes the push, removes the fragment
                // synchronously, announces the new line and adds the PK fragment with the same
                // content.
                val currentLiveFragment = liveFragment ?: return
                refreshStreamInfo()
                if (!TextUtils.isEmpty(rtmpUrl) && !TextUtils.isEmpty(streamId)) {
                    RTMPDeliver.pushUrl = rtmpUrl
                    currentLiveFragment.finishPush(true)
                    (activity?.supportFragmentManager?.beginTransaction())?.remove(currentLiveFragment)
                        ?.commitNowAllowingStateLoss()
                    liveFragment = null
                    BaseSocket.getInstance()
                        .changeLiveLine(User.get().liveId, streamId!!.toByteArray())
                    showPkLiveFragment(content)
                    val fragment = mainDialogFragment ?: return
                    fragment.onMessage(20624, null)
                }
            }
            20608 -> {
                // resetPk 1 also goes to the overlay. The major side gets a timeout toast and,
                // after a random-join click, the flag is cleared and a new RandomPkJoin posted;
                // the minor side has its invite dialog closed.
                val pkTimeOut = content as PkTimeOut
                if (pkTimeOut.resetPk == 1) {
                    mainDialogFragment?.onMessage(20608, content)
                }
                if (pkTimeOut.getnMajorUserIdx() == User.get().idx) {
                    ToastUtil.showToast(R.string.pk_time_out)
                    if (AppHolder.getInstance().isClickPkRandomJoin) {
                        AppHolder.getInstance().setClickPkRandomJoin(false)
                        EventBus.getDefault().post(RandomPkJoin())
                    }
                } else if (pkTimeOut.getnMinorUserIdx() == User.get().idx) {
                    val dialogFragment = confirmDialog
                    if (dialogFragment != null) {
                        if (dialogFragment.isAdded && dialogFragment.isShowing) {
                            dialogFragment.dismissAllowingStateLoss()
                        }
                    }
                }
            }
            20613 -> {
                // Stores the invite and its order id for the order check in onPkEnd before
                // forwarding to the overlay.
                pkInvite = content as PkInvite
                pkOrderId = pkInvite!!.orderId
                val mainDialog = mainDialogFragment ?: return
                mainDialog.onMessage(msgType, content)
            }
            20618 -> onPkEnd(
                msgType,
                content as EndPk
            )
            20638 -> {
                // Only the major anchor adds a chat of type 274; the overlay gets the message
                // either way when it exists.
                if (AppHolder.getInstance().isMajorAnchor) {
                    val chat = Chat()
                    chat.content = getString(R.string.start_pk_crit)
                    chat.type = 274
                    addChatMessage(chat)
                }
                val mainDialog = mainDialogFragment ?: return
                mainDialog.onMessage(msgType, content)
            }
            20640 -> {
                val pkInviteEnd = content as PkForwardEnd
                // The nickname is the invite's target by default and its sender when the
                // forward-end request comes from the invite's sender.
                var nickname: String? = pkInvite?.getnToNickName()
                if (pkInvite != null && pkInviteEnd.fromIdx == pkInvite?.getnFromUserIdx()) {
                    nickname = pkInvite?.getnFromNickName()
                }
                val dialog = ConfirmDialogFragment.newInstance(
                    getString(R.string.pk_forward_end_invite, nickname),
                    getString(R.string.pk_accept),
                    getString(R.string.reject)
                )
                dialog.setListener(object : ConfirmDialogFragment.ConfirmDialogListener {
                    override fun onConfirm() {
                        val invite = pkInvite
                        if (invite != null) {
                            // Confirm ends the PK against the other side: the major anchor uses
                            // the invite's target user and room, the other side the invite's
                            // sender; without an invite nothing is sent but the dialog still
                            // closes.
                            var userId = invite.getnFromUserIdx()
                            var roomId = invite.getnFromRoomId()
                            if (AppHolder.getInstance().isMajorAnchor) {
                                userId = invite.getnToUserIdx()
                                roomId = invite.getnToRoomId()
                            }
                            BaseSocket.getInstance().endPk(
                                User.get().idx, userId, roomId, 1,
                                invite.orderId
                            )
                        }
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onCancel() {
                        // Reject replies with 20642, carrying the request's to, from, room and
                        // order fields as received.
                        BaseSocket.getInstance().sendMsg(
                            20642,
                            pkInviteEnd.toIdx,
                            pkInviteEnd.fromIdx,
                            pkInviteEnd.toRoomId,
                            pkInviteEnd.orderId
                        )
                        dialog.dismissAllowingStateLoss()
                    }
                })
                dialog.showDialog(childFragmentManager)
            }
            20700 -> {
                // Sender and receiver names, levels and photo come from the room list; the gift is
                // dropped when either user or the room anchor is missing, and is marked as a
                // package gift.
                val gift = content as Gift
                val giftSender = viewModel.findRoomUserById(gift.fromUserIdx)
                val giftReceiver = viewModel.findRoomUserById(gift.toUserIdx)
                val anchor = viewModel.anchor
                if (giftSender == null ||
                    giftReceiver == null ||
                    anchor == null
                ) return
                gift.fromName = giftSender.nickname
                gift.fromLevel = giftSender.level
                gift.fromGrandLevel = giftSender.grandLevel
                gift.headUrl = giftSender.photo
                gift.toName = giftReceiver.nickname
                gift.isPackageGift = true
                // During a PK only gifts related to the PK are shown
                if (AppHolder.getInstance().isAnchorRoomIsPK
                    && !isPkGiftRelated(gift)
                ) return
                mainDialogFragment?.onMessage(msgType, gift)
            }
            20910 -> {
                onEmojiReceived(content as Emoji)
            }
            20924 -> {
                val mvp = content as TodayContributeMvp
                // Only for the watched anchor: a gift with id -10 carries the MVP animation and
                // the same photo on both ends, shown through the activity's SVGA player.
                if (mvp.getNAnchorIdx() == viewModel.watchAnchorId) {
                    val gift = Gift()
                    gift.giftId = -10
                    gift.giftCartoon = mvp.getCSvg()
                    gift.headUrl = mvp.photo
                    gift.toHeadUrl = mvp.photo
                    (activity as BaseRoomActivity).showSVGAGift(gift)
                }
            }
            20928 -> {
                // Stores the day's cash on a known anchor and redraws the anchor info with code 8
                // only for the watched anchor.
                val cash = content as TodayCash
                val userIdx = cash.getNUserIdx()
                val anchor = viewModel.findAnchorById(userIdx)
                if (anchor != null) {
                    anchor.setDayCash(cash.getNCash())
                    if (userIdx == viewModel.watchAnchorId) {
                        mainDialogFragment?.onMessage(8, anchor)
                    }
                }
            }
            20951 -> {
                val gift = content as Gift
                val fromPlat = gift.getnFromPlat()
                // Gift details come from the local catalog by id and platform; an unknown gift
                // gets a blank-named placeholder whose animation, like the incoming gift's icons,
                // uses the gift's pUrl.
                var bean = GiftDataManager.getInstance().findGift(gift.giftId, fromPlat)
                if (bean == null) {
                    bean = Gift()
                    bean.name = ""
                    bean.giftCartoon = gift.getpUrl()
                    gift.icon = gift.getpUrl()
                    gift.hotIcon = gift.getpUrl()
                }

                val fromUserBean = viewModel.findRoomUserById(gift.fromUserIdx)
                val toUserBean = viewModel.findRoomUserById(gift.toUserIdx)
                val liveAnchor = viewModel.anchor
                if (fromUserBean == null || toUserBean == null || liveAnchor == null) {
                    return
                }

                // Gifts from platform 11 take the catalog gift type, before the PK filter runs.
                if (11 == fromPlat) {
                    gift.giftType = bean.giftType
                }
                // During a PK only gifts related to the PK are shown, as with 20700.
                if (AppHolder.getInstance().isAnchorRoomIsPK && !isPkGiftRelated(gift)) {
                    return
                }

                gift.name = bean.name
                gift.unit = bean.unit
                gift.fromName = fromUserBean.nickname
                gift.fromLevel = fromUserBean.level
                gift.fromGrandLevel = fromUserBean.grandLevel
                gift.headUrl = fromUserBean.photo
                gift.toName = toUserBean.nickname
                gift.toHeadUrl = toUserBean.photo

                // SVGA gifts with a catalog animation play through the activity; all others go to
                // the overlay.
                if (gift.isSvgaGift && EmptyCheckUtils.isNotEmpty(bean.giftCartoon)) {
                    gift.giftCartoon = bean.giftCartoon
                    (activity as BaseRoomActivity).showSVGAGift(gift)
                } else {
                    mainDialogFragment?.onMessage(msgType, gift)
                }
            }
            21000 -> {
                val lockRoom = content as LockRoom
                // count 0: the lock has ended
                if (lockRoom.count == 0) {
                    inviteUserUpPhone(user)
                } else {
                    viewModel.setLockRoom(lockRoom)
                    viewModel.setLockRoomTime(lockRoom.duration)
                    refreshStreamInfo()
                    BaseSocket.getInstance()
                        .changeLiveLine(User.get().liveId, streamId!!.toByteArray())
                    liveFragment?.changePushUrl(rtmpUrl)
                }
                if (mainDialogFragment != null && mainDialogFragment!!.isAdded) {
                    mainDialogFragment?.onMessage(35, null)
                }
            }
            22000 -> {
                val mainDialog = mainDialogFragment ?: return
                mainDialog.onCatHouseAction(content as CatHouseAction)
            }
            22002 -> {
                val mainDialog = mainDialogFragment ?: return
                mainDialog.onCatHouseStatus(content as CatHouseStatus)
            }
            40013 -> {
                // Content that is not a LiveChange is ignored instead of throwing.
                if (content !is LiveChange) return
                onLiveChange(content)
            }
            40016 -> {
            }
            40018 -> {
                inviteRoomUserUpPhone(content as RoomUser)
            }
            20003 -> {
                // A message while already in the room clears room data before the overlay sees it.
                // Result 4 records a kick for this anchor, shows a toast and clears the room task;
                // result 2 for a viewer shows the end page; any other result marks the room
                // entered.
                if (appHolder.isEnterRoom) {
                    viewModel.clearRoomData()
                    mainDialogFragment?.onMessage(msgType, content)
                }
                val result = content as Int
                if (result == 4) {
                    AppHolder.getInstance().addKickedOutInfos(
                        KickedOutInfo(viewModel.anchor.useridx, System.currentTimeMillis())
                    )
                    showToast(resources.getString(R.string.is_kicked_out))
                    AppHolder.getInstance().clearRoomActivityTask()
                } else if (result == 2 && !viewModel.isLive) {
                    onLiveEnd(null)
                } else {
                    appHolder.setEnterRoom(true)
                    // A pending transfer target is used once and reset to 0 so a later entry does
                    // not repeat it.
                    if (roomActivity.transferUserIdx > 0) {
                        BaseSocket.getInstance().travelWormhole(roomActivity.transferUserIdx)
                        roomActivity.transferUserIdx = 0
                    }
                }
                if (RoomTipManager.getInstance().shouldShowTip(viewModel.watchAnchorId)) {
                    mainDialogFragment?.onMessage(26, null)
                }
            }
            // Own led is synced from the list. Users whose led is not 50, 60 or 100 and whose
            // level is not 130 keep only online anchors; the loop runs backwards so removeAt does
            // not skip elements. Example: offline, online, offline removes index 2, keeps 1,
            // removes 0.
            20004 -> {
                @Suppress("UNCHECKED_CAST")
                val list = content as List<RoomUser>
                viewModel.addRoomUser(list)
                for (roomUser in list) {
                    if (roomUser.idx == user.idx) {
                        User.get().setLed(roomUser.led)
                        break
                    }
                }
                mainDialogFragment?.onMessage(msgType, null)
                val led = user.led
                if (led != 50 && led != 60 && led != 100 && user.level != 130) {
                    val anchors = viewModel.anchorList
                    for (i in anchors.size - 1 downTo 0) {
                        if (anchors[i].online == 0) {
                            anchors.removeAt(i)
                        }
                    }
                    mainDialogFragment?.onMessage(4, null)
                }
                // GiftEnv gets the user's own room entry, which is null if the user is absent from
                // the list.
                GiftEnv.getGiftEnv().updateRoomUser(viewModel.findRoomUserById(User.get().idx))
            }
            20005 -> {
                val roomUser = content as RoomUser
                // The overlay refreshes with code 3 when the user is new to the list or is the
                // current user.
                if (viewModel.addRoomUser(roomUser) || roomUser.idx == User.get().idx) {
                    mainDialogFragment?.onMessage(3, roomUser)
                }
            }
            20006 -> {
                if (viewModel.removeRoomUser(content as Int)) {
                    mainDialogFragment?.onMessage(3, null)
                }
            }
            20015 -> {
                // Game state is posted as closed first. The owner sees a toast only when someone
                // else ended the live. The same led and level rule as 20004 decides between
                // removing the anchor and keeping it offline and muted.
                viewModel.gameState.postValue(GameState.CLOSE)
                val info = content as LeaveInfo
                val anchorId = info.anchorId
                if (anchorId == user.idx && anchorId != info.fromIdx) {
                    showToast(getString(R.string.live_end_by_room_owner))
                }
                val anchor = viewModel.findAnchorById(anchorId)
                if (anchor != null) {
                    val led = user.led
                    if (led != 50 && led != 60 && led != 100 && user.level != 130) {
                        viewModel.removeAnchor(anchor)
                    } else {
                        anchor.setOnline(0)
                        anchor.setAudioOn(false)
                        viewModel.sortAnchorList()
                    }
                    mainDialogFragment?.onMessage(4, null)
                }
                val publicAnchor = viewModel.publicAnchor
                if (publicAnchor != null && publicAnchor.idx == anchorId) {
                    publicAnchor.setPublicMic(false)
                    viewModel.setPublicAnchor(null)
                    viewModel.sortAnchorList()
                    mainDialogFragment?.updatePublicAnchor(null)
                }
                // When the watched anchor leaves, the end page is shown and the pending close from
                // stopLive is cancelled, so the end page is not closed along with the room.
                if (anchorId == viewModel.watchAnchorId) {
                    onLiveEnd(info)
                    mainHandler.removeCallbacks(closeRunnable)
                }
                dismissReportDialog()
            }
            20016 -> {
                AppHolder.getInstance().delKickedOutInfo(viewModel.anchor.useridx)
                // A broadcaster who is not the live manager re-sends the stored lock room as JSON
                // under 21000, or invites themselves back to the mic when no lock exists.
                if (!viewModel.anchor.isLiveManager && viewModel.isLive) {
                    val lockRoom = viewModel.lockRoom
                    if (lockRoom != null) {
                        BaseSocket.getInstance().sendMsg(21000, JsonUtil.toJson(lockRoom))
                    } else {
                        inviteUserUpPhone(user)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val list = content as List<RoomUser>
                viewModel.addAnchor(list)
                var watchAnchor: RoomUser? = null
                // The last public-mic anchor in the list wins; the watched anchor counts only if
                // it is in the list and its online value is not 0.
                for (anchor in list) {
                    if (anchor.isPublicMic) {
                        viewModel.setPublicAnchor(anchor)
                    }
                    if (anchor.idx == viewModel.watchAnchorId && anchor.online != 0) {
                        watchAnchor = anchor
                    }
                }
                viewModel.sortAnchorList()
                if (!viewModel.anchor.isLiveManager) {
                    if (!viewModel.isLive) {
                        // A viewer whose anchor is gone switches to the first online anchor, shows
                        // the end page when none exists, and after a successful switch toasts when
                        // the previous anchor id was above 0. Online 2 shows the pause view, and
                        // the player reloads only when the FLV URL differs from the anchor's.
                        if (watchAnchor == null) {
                            val watchAnchorId = viewModel.watchAnchorId
                            if (!switchToOnlineAnchor(viewModel)) {
                                onLiveEnd(null)
                            } else if (watchAnchorId > 0) {
                                showToast(resources.getString(R.string.anchor_left))
                            }
                            return
                        }
                        if (watchAnchor.online == 2) {
                            videoFragment?.showPauseView()
                        }
                        val liveFlv = watchAnchor.liveFlv
                        val flv = viewModel.anchor.flv
                        if (EmptyCheckUtils.isNotEmpty(liveFlv) && liveFlv != flv) {
                            updateAnchorVideo(watchAnchor)
                        }
                        viewModel.watchAnchorId = watchAnchor.idx
                        BaseSocket.getInstance().showEnterLiveRoom(-1, watchAnchor.idx)
                    }
                } else if (!viewModel.isLive) {
                    // A live manager who is not broadcasting switches to an online anchor if one
                    // exists.
                    switchToOnlineAnchor(viewModel)
                }
                val mainDialog = mainDialogFragment ?: return
                mainDialog.onMessage(40, null)
            }
            20017 -> {
                // Ignored while broadcasting, while another invite dialog is open, and when
                // addressed to someone else. A fresh stream id is made, and with an end page
                // showing the invite is answered with 0 without asking.
                if (viewModel.isLive) return
                val info = content as InviteInfo
                if (inviteDialog != null) return
                if (info.toIdx != user.idx) return
                refreshStreamInfo()
                val fromIdx = info.fromIdx
                val inviteType = info.inviteType
                val liveId = user.liveId
                if (endFragment != null) {
                    BaseSocket.getInstance()
                        .replyUpPhone(fromIdx, inviteType, 0, liveId, streamId!!.toByteArray())
                    return
                }
                val fromUser = viewModel.findRoomUserById(fromIdx) ?: return
                val nickname = fromUser.nickname
                var message: String? = null
                // Results 2 and 1 use different texts, and 1 uses the plain invite text for led 50
                // or 100; any other result leaves the message empty and shows nothing.
                if (info.result == 2) {
                    message = getString(R.string.live_invite_with_room, nickname)
                } else if (info.result == 1) {
                    message = getString(R.string.live_invite_with_no_room, nickname)
                    val led = user.led
                    if (led == 50 || led == 100) {
                        message = getString(R.string.live_invite, nickname)
                    }
                }
                if (TextUtils.isEmpty(message)) return
                val listener = DialogInterface.OnClickListener { _, which ->
                    onInviteDialogClick(fromIdx, inviteType, liveId, which)
                }
                val context = context ?: return
                // The dialog cannot be cancelled or dismissed by an outside touch, so only its
                // buttons, through onInviteDialogClick, clear inviteDialog.
                inviteDialog = AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                    .setNegativeButton(R.string.live_invite_ignore, listener)
                    .setPositiveButton(R.string.live_invite_accept, listener).create()
                inviteDialog?.setCanceledOnTouchOutside(false)
                inviteDialog?.show()
                slideLayout?.restore()
            }
            20029 -> {
                // Parameter second is the anchor idx; removing the watched anchor also shows a
                // toast.
                val anchorIdx = (content as Parameter<*, *>).second as Int
                val anchor = viewModel.findAnchorById(anchorIdx)
                if (anchor != null) {
                    if (anchorIdx == viewModel.watchAnchorId) {
                        ToastUtil.showToast(R.string.TT_live)
                    }
                    viewModel.removeAnchor(anchor)
                    mainDialogFragment?.onMessage(4, null)
                }
            }
            20030 -> {
                val parameter = content as Parameter<*, *>
                val anchorIdx = parameter.first as Int
                val anchor = viewModel.findAnchorById(anchorIdx)
                if (anchor != null) {
                    // Parameter first is the anchor idx and second the audio flag; the list is
                    // re-sorted afterwards.
                    anchor.setAudioOn(parameter.second as Boolean)
                    viewModel.sortAnchorList()
                    mainDialogFragment?.onMessage(4, null)
                }
            }
            20031 -> {
                // Applies only with a player and no end page, and only for the watched anchor:
                // state 1 shows the pause view, any other value hides it.
                if (videoFragment != null && endFragment == null) {
                    val parameter = content as Parameter<*, *>
                    val state = parameter.second as Int
                    if ((parameter.first as Int) == viewModel.watchAnchorId) {
                        if (state == 1) {
                            videoFragment?.showPauseView()
                        } else {
                            videoFragment?.hidePauseView()
                        }
                    }
                }
            }
            20032, 20033 -> {
                val parameter = content as Parameter<*, *>
                val anchorIdx = parameter.first as Int
                val anchor = viewModel.findAnchorById(anchorIdx)
                if (anchor != null) {
                    // 20032 carries a Long cash count, 20033 an Int count; only the watched
                    // anchor's info is redrawn.
                    if (msgType == 20032) {
                        anchor.setCashCount(parameter.second as Long)
                    } else {
                        anchor.setBabyCount(parameter.second as Int)
                    }
                    if (anchorIdx == viewModel.watchAnchorId) {
                        mainDialogFragment?.onMessage(8, anchor)
                    }
                }
            }
            21003 -> {
                // Lock-room upstream data is converted and handled the same way as a 40013 live
                // change.
                onLiveChange(LiveChange(content as LockRoomUpStream))
            }
            21004 -> {
                val addLockTime = content as AddLockTime
                // Only for the current user: an existing lock is reposted so observers refresh,
                // then the duration is added, e.g. 300 plus 60 gives 360.
                if (addLockTime.idx != user.idx) return
                val lockRoom = viewModel.lockRoom
                if (lockRoom != null) {
                    viewModel.lockRoomLiveData.postValue(lockRoom)
                }
                viewModel.setLockRoomTime(viewModel.lockRoomTime + addLockTime.duration)
            }
            21005 -> {
                val info = content as LockRoomInfo
                // Only for the current user: gift id and count update an existing lock, which is
                // then set back, null included, and the change counter advances.
                if (info.idx != user.idx) return
                val lockRoom = viewModel.lockRoom
                if (lockRoom != null) {
                    lockRoom.giftId = info.giftId
                    lockRoom.giftNumber = info.giftNumber
                }
                viewModel.setLockRoom(lockRoom)
                viewModel.addChangeLockRoomGiftCount()
            }
            21006 -> {
                // Only for the current user: the lock's duration and lockRoomTime both become -1
                // and the change counter resets.
                val cancelLockRoom = content as CancelLockRoom
                if (cancelLockRoom.idx != user.idx) return
                val lockRoom = viewModel.lockRoom
                if (lockRoom != null) {
                    lockRoom.duration = -1
                    viewModel.lockRoomLiveData.postValue(lockRoom)
                }
                viewModel.reSetChangeLockRoomGiftCount()
                viewModel.setLockRoomTime(-1)
            }
            40000, 40001, 40002, 40003 -> {
                // Ignored during a room transfer.
                if (roomActivity.isTransfering) return
                mainDialogFragment?.onMessage(msgType, content)
            }
            10008600 -> {
                val mainDialog = mainDialogFragment ?: return
                mainDialog.onCatHouseCustomAction(content as CatHouseCustomAction)
            }
            10008601 -> {
                // Schedules the uiHandler auto-scroll after 1 s.
                uiHandler?.sendEmptyMessageDelayed(0, 1000)
            }
            else -> mainDialogFragment?.onMessage(msgType, content)
        }
    }

    /**
     * Records inviteInfo with the stream id current at click time. Without real-name verification
     * a positive click opens the verification dialog and records the invite only on its success;
     * otherwise both buttons record it, after the live has been started on accept.
     */
    private fun onInviteDialogClick(fromIdx: Int, inviteType: Int, liveId: Int, which: Int) {
        // Cleared so the next 20017 invite can show, also when a fast second click is ignored.
        inviteDialog = null
        if (ClickUtil.isFastClick()) return
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (!User.get().realNameAuth.isRealNameAuth) {
                val dialog = RealNameDialogFragment()
                dialog.setOnAuthSuccess {
                    viewModel.setLiveType(2)
                    startLiveRoom()
                    inviteInfo = InviteLiveInfo(fromIdx, inviteType, liveId, streamId)
                }
                activity?.supportFragmentManager?.let {
                    dialog.show(it, RealNameDialogFragment::class.java.simpleName)
                }
                return
            }
            viewModel.setLiveType(2)
            startLiveRoom()
        }
        inviteInfo = InviteLiveInfo(fromIdx, inviteType, liveId, streamId)
    }

    private fun sendPkInviteRespond(invite: PkInvite, status: Int) {
        // Flag 1 uses the repeat-invite response; both send the same sender, room, status,
        // nickname, portrait, order and server fields with two empty strings.
        if (invite.flag == 1) {
            BaseSocket.getInstance().pkRepeatInviteRespond(
                invite.getnFromUserIdx(), invite.getnFromRoomId(), status,
                invite.getnFromNickName(), "", "", invite.getnFromPortrait(), invite.orderId,
                invite.getnFromServerId()
            )
        } else {
            BaseSocket.getInstance().pkInviteRespond(
                invite.getnFromUserIdx(), invite.getnFromRoomId(), status,
                invite.getnFromNickName(), "", "", invite.getnFromPortrait(), invite.orderId,
                invite.getnFromServerId()
            )
        }
    }

    /**
     * 主播上麦
     */
    override fun onAnchorOnline(onlineAnchor: RoomUser) {
        // Removes the push and end fragments and any split red-packet dialog, then copies the new
        // anchor's id, name, photo and FLV into viewModel.anchor before the overlay switches
        // anchor.
        if (liveFragment != null) {
            removeFragment(liveFragment)
            liveFragment = null
        }
        if (endFragment != null) {
            removeFragment(endFragment)
            endFragment = null
        }

        val redPacketDialog = activity?.supportFragmentManager?.findFragmentByTag(
            RedPacketSplitDialogFragment::class.java.simpleName
        )
        if (redPacketDialog != null) {
            (redPacketDialog as RedPacketSplitDialogFragment).dismiss()
        }

        val anchor = viewModel.anchor
        anchor.setUserIdx(onlineAnchor.idx)
        anchor.setAnchorName(onlineAnchor.nickname)
        anchor.setSmallPic(onlineAnchor.photo)
        anchor.setBigPic(onlineAnchor.photo)
        anchor.flv = onlineAnchor.liveFlv

        mainDialogFragment?.changeAnchor(onlineAnchor)
        // A new player is created when none exists; an existing one reloads only for a live
        // manager.
        if (videoFragment == null) {
            showVideoFragment(anchor)
        } else {
            if (anchor.isLiveManager) {
                videoFragment?.reloadVideo()
            }
        }
    }

    /**
     * The fragment under "reportPopupWindow" is cast to InviteMoreDialogFragment; another type
     * under that tag throws.
     */
    fun dismissReportDialog() {
        val fragment = activity?.supportFragmentManager?.findFragmentByTag("reportPopupWindow")
        if (fragment != null) {
            (fragment as InviteMoreDialogFragment).dismissAllowingStateLoss()
        }
    }

    fun showLoginDialog() {
        TouristBindDialogFragment.showBindDialog(activity)
    }

    /**
     * Same tag as dismissReportDialog, returned as a DialogFragment or null.
     */
    fun getBottomDialog(): DialogFragment? =
        activity?.supportFragmentManager?.findFragmentByTag("reportPopupWindow") as DialogFragment?

    fun dismissBottomDialog() {
        dismissReportDialog()
    }

    /**
     * Shows the poster when ads exist and either no control info is stored or its roomTime differs
     * from today's day of month. Example: roomTime 14 on the 15th shows it; roomTime 15 on the
     * 15th does not.
     */
    protected open fun showPosterIfNeeded() {
        val control = PosterManager.getInstance().getControlInfo()
        val adInfoList = PosterManager.getInstance().getAdList()
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        if (control == null && adInfoList.size > 0) {
            //展示海报
            val posterDialog = PosterDF.newInstance(2, day)
            activity?.supportFragmentManager?.let {
                posterDialog.show(it, PosterDF::class.java.simpleName)
            }
        } else if (control != null && adInfoList.size > 0 && control.roomTime != day) {
            //展示海报
            val posterDialog = PosterDF.newInstance(2, day)
            activity?.supportFragmentManager?.let {
                posterDialog.show(it, PosterDF::class.java.simpleName)
            }
        }
    }

    private fun refreshLiveFragment() {
        // Skipped until the push URL is ready; the fragment is found by tag rather than through
        // the field.
        if (!isLiveReady()) return
        val liveFragment =
            activity?.supportFragmentManager?.findFragmentByTag(
                LiveFragment::class.java.simpleName
            ) as LiveFragment?
        liveFragment?.refreshLive()
    }

    private fun refreshStreamInfo() {
        // A new stream id on every call; rtmpUrl is replaced only when the digest is non-null and
        // the user has a live URL, otherwise it keeps its previous value. Example: live URL
        // "<base>/%s" and digest D give "<base>/D".
        val user = User.get()
        val id = DigestUtil.digest("" + user.idx + System.currentTimeMillis())
        streamId = id
        if (id != null && EmptyCheckUtils.isNotEmpty(user.liveUrl)) {
            rtmpUrl = user.liveUrl.replace("%s", id)
        }
    }

    open fun restartLiveFragment() {
        // Always a new push fragment, added synchronously, then the current stream id is
        // announced. After 3 s, on the main thread and bound to the lifecycle, the push fragment
        // refreshes.
        liveFragment = LiveFragment()
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(R.id.video_container, liveFragment!!, LiveFragment::class.java.simpleName)
            commitNowAllowingStateLoss()
        }
        BaseSocket.getInstance()
            .changeLiveLine(User.get().liveId, streamId!!.toByteArray())
        Observable.timer(3, TimeUnit.SECONDS).lifeOnMain(this).subscribe {
            isLiveReady()
            liveFragment?.refreshLive()
        }
    }

    /**
     * 添加聊天信息
     *
     * @param chat 消息bean
     */
    open fun addChatMessage(chat: Chat?) {
        // The overlay is told with code 5 only when the view model accepts the chat.
        if (viewModel.addChat(chat))
            mainDialogFragment?.onMessage(5, chat)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus registration comes first. Broadcasters go through the room check; viewers get
        // the player, overlay and poster. The uiHandler callback returns false so the message
        // still reaches the default handling.
        registerEventBus()
        GiftEnv.getGiftEnv().resetGoldNum(0)
        if (viewModel.isLive) {
            checkRoomAndEnter()
        } else {
            showVideoFragment(viewModel.anchor)
            showLiveView()
            showPosterIfNeeded()
        }
        uiHandler = Handler { msg ->
            val isAutoScroll = mainDialogFragment?.isAutoScroll() ?: false
            if (isAutoScroll) {
                mainDialogFragment?.scrollToBottom()
            }
            false
        }
    }

    /**
     * 拉取房间信息用于占坑
     */
    protected open fun checkRoomAndEnter() {
        val user = User.get()
        // A broadcaster not yet started in their own room goes straight to the push fragment.
        // Otherwise the server room check builds a fresh Anchor from the user and the response and
        // stores it in the view model and AppHolder before showLiveFragment; a failed check shows
        // a toast with the error and closes the room.
        if (!liveStarted && viewModel.anchor != null &&
            user.idx == viewModel.anchor.useridx
        ) {
            showLiveFragment()
            return
        }
        AccountApi.checkRoom(user.idx).lifeOnMain(this).subscribe({ checkRoom ->
            val anchor = Anchor().apply {
                roomId = checkRoom.roomId
                serverId = checkRoom.id
                setAnchorName(user.nickname)
                setBigPic(user.photo)
                setSmallPic(user.photo)
                setUserIdx(user.idx)
                starLevel = user.starAnchor.starLevel
                lianMaiStatus = checkRoom.lianMaiStatus
                setHasPwd(checkRoom.hasPwd())
            }

            with(viewModel) {
                this.anchor = anchor
                this.watchAnchorId = user.idx
            }

            AppHolder.getInstance().currentAnchor = anchor
            AppHolder.getInstance().currentAnchorIdx = anchor.useridx

            showLiveFragment()
        }, {
            ToastUtil.showText("房间信息获取失败" + it?.message)
            closeRoom()
        })
    }

    protected open fun releaseResources() {
        // Resets the PK and anchor flags in AppHolder, marks the PK ended, removes the player and
        // overlay, zeroes the stored enter time, clears the view model's room data, releases
        // GiftEnv and drops every pending handler message.
        if (endFragment != null) {
            endFragment = null
        }
        AppHolder.getInstance().setMajorAnchor(false)
        AppHolder.getInstance().setPK(false)
        AppHolder.getInstance().setClickPkRandomJoin(false)
        AppHolder.getInstance().setAnchorRoomIsPK(false)
        AppHolder.getInstance().setEndPK(true)
        videoFragment?.let { fragment ->
            removeFragment(fragment)
        }
        removeFragment(mainDialogFragment)
        PrefsUtil.putLong("enter_room_time", 0L)
        viewModel.apply {
            isLive = false
            clearRoomData()
        }
        AppHolder.getInstance().setEnterRoom(false)
        AppHolder.getInstance().currentAnchor = null
        AppHolder.getInstance().currentAnchorIdx = 0

        GiftEnv.release()
        mainHandler.removeCallbacksAndMessages(null)
        uiHandler?.removeCallbacksAndMessages(null)
    }

    open fun showVideoFragment(anchor: Anchor?) {
        // The anchor goes into the arguments only when the player is first created; later calls
        // only show or add the existing instance.
        if (videoFragment == null) {
            videoFragment = VideoFragment()
            val bundle = Bundle()
            bundle.putSerializable("anchor", anchor)
            videoFragment!!.arguments = bundle
        }
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        videoFragment?.let { fragment ->
            if (fragment.isAdded) {
                transaction?.show(fragment)
            } else {
                transaction?.add(R.id.video_container, fragment, VideoFragment::class.java.simpleName)
            }
            transaction?.commitAllowingStateLoss()
        }
    }

}
