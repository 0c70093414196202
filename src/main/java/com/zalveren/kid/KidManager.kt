/*
 * Keeps one process-wide kid-mode state and decides when to launch the kid activity, start
 * KidService or show a daily tip dialog. init stores the account and activity class, then fetches
 * the kid status on the main thread and marks the mode initialized. checkAndShowTip acts on that
 * status, or, if called before initialization, saves its arguments so init replays the check
 * later. The launched activity calls attachView, which reads the intent extras and adds a fragment
 * into the KidView container. updateProtected pushes protection changes to the registered
 * listeners.
 */
package com.zalveren.kid

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.tencent.mmkv.MMKV
import com.zalveren.kid.view.EnterKidFragment
import com.zalveren.kid.view.KidAntiAddictionFragment
import com.zalveren.kid.view.KidIsProtectedFragment
import com.zalveren.kid.view.KidTipDF
import com.zalveren.kid.view.KidView
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kid.net.api.KidApiException
import kid.net.api.KidRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object KidManager {

    /**
     * Set only by init; startKidActivity reads it, so the open methods depend on init having run,
     * and their config null check enforces that order.
     */
    private lateinit var kidActivityClass: Class<out Activity>

    /**
     * Non-null between init and release; openKidMode, openAntiAddiction and the tip logic in
     * checkAndShowTip do nothing without it.
     */
    private var config: KidAccount? = null

    /**
     * Held weakly so the manager does not keep the view alive; every use goes through get() and
     * skips the work when the view is gone.
     */
    private var kidViewRef: WeakReference<KidView>? = null

    private var isProtected = false
    /**
     * Copied from the status request; only 1 lets the protection, service and time values be
     * copied and lets checkAndShowTip act.
     */
    private var mode = 0
    private var kidServiceActive = false//孩子守护是否开启
    /**
     * Also overwritten by attachView from the intent extra, so the value can come from either
     * source.
     */
    private var timeInterval = 0 //孩子当日剩余使用时长
    private var antiAddictionEnabled = false//是否支持防沉迷
    /**
     * Stays -1 until attachView copies the view's container id.
     */
    private var kidFragmentLayoutId = -1

    fun isAntiAddictionEnabled(): Boolean {
        return antiAddictionEnabled
    }

    fun getKidFragmentLayoutId(): Int {
        return kidFragmentLayoutId
    }

    /**
     * removeListener must be given the same lambda instance that was added, because removal goes
     * by equality.
     */
    private val listeners = ArrayList<(Boolean) -> Unit>()//KidView是否保护状态监听

    private var buttonBackgroundRes: Int? = null

    private var closeTextColorRes: Int? = null

    private var kidModeForced = false

    /**
     * Set in init's finally block, so it becomes true whether or not the status request succeeds.
     */
    private var initialized = false//是否完成模式初始化

    /**
     * tipCheckPending and the three fields below are saved by checkAndShowTip before
     * initialization; a later early call overwrites them, so only the last caller is replayed.
     */
    private var tipCheckPending = false//Tip弹窗是否等待模式初始化显示
    private var pendingContextRef: WeakReference<Context>? = null
    private var fragmentManager: FragmentManager? = null
    private var dismissListener: KidDismissCallback? = null

    /**
     * @param type 0 正常模式 1防沉迷模式
     */
    private fun startKidActivity(
        context: Context,
        type: Int,
        timeInterval: Int
    ) {
        val intent = Intent(context, kidActivityClass)
        // attachView reads both extras back, and canStart reads the type.
        intent.putExtra("type", type)
        intent.putExtra("timeInterval", timeInterval)
        // Only type 1 sets FLAG_ACTIVITY_NEW_TASK, which replaces any other flags on the new
        // intent.
        if (type == 1)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 更新保护状态当前值
     */
    fun updateProtected(state: Boolean) {
        // Comparing first means listeners hear only real transitions; setting the same value twice
        // notifies nobody.
        if (isProtected != state) {
            isProtected = state
            for (listener in listeners) {
                listener.invoke(state)
            }
        }
    }

    fun getVideoUrl(): String {
        return videoUrl
    }

    fun isKidModeForced(): Boolean {
        return kidModeForced
    }

    fun getCloseTextColorRes(): Int? {
        return closeTextColorRes
    }

    fun getButtonBackgroundRes(): Int? {
        return buttonBackgroundRes
    }

    fun getConfig(): KidAccount? {
        return config
    }

    fun setAntiAddictionEnabled(enabled: Boolean) {
        antiAddictionEnabled = enabled
    }

    fun setKidModeForced(kidModeForced: Boolean) {
        this.kidModeForced = kidModeForced
    }

    fun openKidMode(context: Context) {
        if (config != null) {
            startKidActivity(context, 0, 0)
        }
    }

    fun openAntiAddiction(context: Context, timeInterval: Int) {
        if (config != null) {
            startKidActivity(context, 1, timeInterval)
        }
    }

    /**
     * 清除账号信息并停止KidService
     */
    fun release(context: Context) {
        // Clearing config disables the open methods and the tip logic, but the cached mode and
        // status fields keep their values.
        config = null
        KidService.stop(context)
    }

    /**
     * 获取当前是否保护状态
     */
    fun isProtected(): Boolean {
        return isProtected
    }

    /**
     * 是否可以启动KidActivity
     */
    fun canStart(intent: Intent): Boolean {
        val kidView = kidViewRef?.get()
        // Only an anti-addiction launch (type 1) while protected and with a live view is checked,
        // and it is allowed only if the view's back stack is non-empty. For example, protected,
        // type 1, zero entries returns false; all other cases return true.
        return if (kidView != null && isProtected && intent.getIntExtra("type", 0) == 1) {
            kidView.kidFragmentManager.backStackEntryCount != 0
        } else true
    }

    /**
     * 此方法应最早方式最外层主Activity中
     * T为最外层KidActivity需要Class
     * @param platform 平台 必须
     * @param platformName 平台名称 必须
     * @param userId 用户ID 必须
     * @param email 邮箱
     */
    fun <T> init(
        platform: Int,
        platformName: String,
        userId: String,
        email: String,
        clazz: Class<T>
    ) where T : Activity, T : KidView {
        config = KidAccount(platform, platformName, userId, email)
        kidActivityClass = clazz
        // Runs on Dispatchers.Main, so the status fields and the replay are written on the main
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val result = KidRepository.getInstance().getKidStatus()
                mode = result.mode
                // In any other mode the protection, service and time values keep their earlier
                // values.
                if (mode == 1) {
                    isProtected = result.protectState == 1
                    kidServiceActive = result.serviceState == 1
                    timeInterval = result.timeInterval
                }
            } catch (e: KidApiException) {
                e.printStackTrace()
            } finally {
                initialized = true
                if (tipCheckPending) {
                    pendingContextRef?.let {
                        // Replays the check deferred by checkAndShowTip with the context, fragment
                        // manager and callback it saved; tipCheckPending is still true during the
                        // call, so the callback fires if no tip is shown.
                        checkAndShowTip(it.get()!!, fragmentManager!!, dismissListener)
                        tipCheckPending = false
                    }
                }
            }
        }
    }

    /**
     * 提交平台与用户ID
     */
    fun syncKidStatus(platform: Int, userId: String) {
        // Uses the default dispatcher; the result is not kept, and a KidApiException is only
        // printed.
        GlobalScope.launch {
            try {
                KidRepository.getInstance().syncKidStatus(platform, userId)
            } catch (e: KidApiException) {
                e.printStackTrace()
            }
        }
    }

    private fun setTipCheckPending(pending: Boolean) {
        tipCheckPending = pending
    }

    /**
     * 在所有前台首页检查弹窗
     * 若模式未初始化则等待初始化完成后再操作
     */
    fun checkAndShowTip(
        context: Context,
        fragmentManager: FragmentManager,
        dismissListener: KidDismissCallback?
    ): Boolean {
        if (initialized) {
            // Protected users get the anti-addiction screen when the time value is 1 or the
            // service is active; otherwise KidService is started.
            if (mode == 1 && config != null) {
                if (isProtected) {
                    if (timeInterval == 1 || kidServiceActive) {
                        openAntiAddiction(context, timeInterval)
                    } else {
                        KidService.start(context, false)
                    }
                } else {
                    // For example, the first call on a new local day finds a different stored
                    // date, shows the dialog, stores today's date and returns true. A second call
                    // that day falls through.
                    val currDate =
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                    val oldDate =
                        MMKV.defaultMMKV().getString("tg_kid_time", "")
                    if (currDate != oldDate) {
                        KidTipDF.newInstance().let {
                            it.setDismissCallback(dismissListener)
                            it.showDialog(fragmentManager)
                        }
                        MMKV.defaultMMKV().putString("tg_kid_time", currDate).apply()
                        return true
                    }
                }
            }
            // tipCheckPending is true only during init's replay. So on a replay that did not
            // return earlier, the saved callback fires and true is returned.
            if (tipCheckPending) {
                dismissListener?.onDismiss()
                return true
            }
            return false
        } else {
            // Nothing is shown yet; init's finally block calls this method again with the saved
            // arguments.
            setTipCheckPending(true)
            this.pendingContextRef = WeakReference(context)
            this.fragmentManager = fragmentManager
            this.dismissListener = dismissListener
            return false
        }
    }

    private fun showAntiAddictionFragment() {
        // Does nothing if the view has been collected.
        kidViewRef?.get()?.let { view ->
            view.showTitle(false)
            val fm = view.kidFragmentManager
            // The fragment gets the current timeInterval, which attachView has just read from the
            // intent.
            fm.beginTransaction()
                .add(
                    view.kidFragmentLayout,
                    KidAntiAddictionFragment.newInstance(timeInterval)
                ).commit()
            fm.addOnBackStackChangedListener(
                AntiAddictionBackStackListener(
                    fm,
                    view
                )
            )
        }
    }

    private fun showEnterKidFragment() {
        kidViewRef?.get()?.let { view ->
            val fm = view.kidFragmentManager
            // The protection state at this moment picks the fragment, and the tag is that class's
            // simple name.
            fm.beginTransaction()
                .add(
                    view.kidFragmentLayout,
                    if (isProtected) KidIsProtectedFragment.newInstance()
                    else EnterKidFragment.newInstance(),
                    (if (isProtected) KidIsProtectedFragment::class else EnterKidFragment::class).java.simpleName
                ).commit()
            // A new listener is registered on each call; none are removed here.
            fm.addOnBackStackChangedListener(EnterKidBackStackListener(fm, view))
        }
    }

    fun attachView(intent: Intent, kidView: KidView) {
        // Set before the show methods run, because they look the view up through this reference.
        kidViewRef = WeakReference(kidView)
        kidFragmentLayoutId = kidView.kidFragmentLayout
        timeInterval = intent.getIntExtra("timeInterval", 0)
        //更新界面:1为防沉迷模式，0为正常模式
        val type = intent.getIntExtra("type", 0)
        // A type other than 0 or 1 adds no fragment, but the reference, layout id and timeInterval
        // above are still updated.
        when (type) {
            0 -> {
                kidView.titleChange("青少年模式")
                showEnterKidFragment()
            }
            1 -> {
                kidView.titleChange("防沉迷提示")
                showAntiAddictionFragment()
            }
        }
    }

    fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (Boolean) -> Unit) {
        listeners.remove(listener)
    }

    private var videoUrl = "https://www.kidvideo.example/html/video/index.html"
}
