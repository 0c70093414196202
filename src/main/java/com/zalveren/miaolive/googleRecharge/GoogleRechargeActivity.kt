/*
 * Google Play recharge screen that lists coin packages, starts purchases and subscriptions, and
 * settles their receipts with the backend. The flow runs: onCreate builds the manager and binding,
 * initView queries old purchases and loads packages from the server, and onQuerySuccess joins the
 * packages to Play SKUs. A click creates a server order, launches billing and, through
 * onPurchasesUpdated, verifies and consumes the receipt. The fields orderId, amount, currencyCode
 * and position carry values from the click to the later billing callbacks and analytics.
 */
package com.zalveren.miaolive.googleRecharge

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.app.ui.activity.ActivityTitle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.JsonParser
import com.huodong.yanyu.R
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.lifeOnMain
import com.tg.base.net.callback.GT0Predicate
import com.tg.base.util.ToastUtil
import com.tg.base.util.httpGet
import com.zalveren.googlepay.GooglePayCallback
import com.zalveren.googlepay.GooglePayManager
import com.zalveren.miaolive.analytics.AnalyticsLogger
import com.zalveren.miaolive.databinding.ActivityRechargeNewBinding
import com.zalveren.miaolive.googleRecharge.adapter.RechargeAdapter
import com.zalveren.miaolive.model.Recharge
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.AccountApi
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.activity.BaseActivity
import com.zalveren.miaolive.ui.activity.WebActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.zalveren.miaolive.util.Constants
import com.zalveren.miaolive.util.EmptyCheckUtils
import com.zalveren.miaolive.util.NumberUtils
import com.zalveren.miaolive.util.ViewUtils
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Google Play 充值页，负责展示商品、发起购买以及处理结果。
 */
class GoogleRechargeActivity : BaseActivity(), GooglePayCallback {

    /**
     * Created in onCreate before initView, which already calls queryPurchases on it.
     */
    private lateinit var googlePayManager: GooglePayManager

    private lateinit var binding: ActivityRechargeNewBinding

    private var rechargeAdapter: RechargeAdapter? = null
    private var selectedSku: SkuDetails? = null
    /**
     * Maps a product id (channelStr) to its package, so SKU details returned by Play can be
     * matched back.
     */
    private val rechargeMap = mutableMapOf<String, Recharge>()
    /**
     * The adapter's backing list, filled only in onQuerySuccess with packages that have SKU
     * details.
     */
    private val rechargeList = mutableListOf<Recharge>()
    /**
     * Server order id of the current in-app purchase. It stays 0 when no order was created in this
     * session, and onVerifySuccess treats that as a restored purchase.
     */
    private var orderId: Int = 0
    private var currencyCode: String = "TWD"
    /**
     * Price in major currency units, set on each click and used by later purchase and subscription
     * logs.
     */
    private var amount: Float = 0f
    /**
     * The clicked item's 1-based index, used to build analytics event names.
     */
    private var position: Int = 0

    override fun initTitle(): ActivityTitle = ActivityTitle(R.string.recharge)

    /**
     * Expects binding and googlePayManager to be set already, which onCreate ensures.
     */
    fun initView() {
        binding.moneyRecyclerView.apply {
            rechargeAdapter = RechargeAdapter(rechargeList)
            // The item's skuDetails is read without a null check, which holds because only
            // packages given SKU details are added to the list.
            rechargeAdapter!!.setOnItemClickListener { parent, itemView, recharge, currentPos ->
                onRechargeItemClick(parent, itemView, recharge, currentPos)
            }
            layoutManager = LinearLayoutManager(this@GoogleRechargeActivity).apply {
                val decoration = DividerItemDecoration(this@GoogleRechargeActivity, orientation)
                addItemDecoration(decoration)
            }
            adapter = rechargeAdapter
        }
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val googlePlayServicesStatus =
            googleApiAvailability.isGooglePlayServicesAvailable(this@GoogleRechargeActivity)
        // Without Play Services the package list is never loaded, so the list stays empty.
        if (googlePlayServicesStatus == ConnectionResult.SUCCESS) {
            googlePayManager.queryPurchases()
            loadRecharges()
        } else {//设备中服务不可用
            ToastUtil.show(R.string.serviceUnabailble)
        }
        binding.levelView.initLevelRes(
            User.get().level,
            User.get().gradeLevel
        )
        bindClickListeners()
        User.get().cashLiveData.observe(this) { cash ->
            onCashChanged(cash)
        }
        binding.avatarView.setImage(User.get().photo)
    }

    private fun bindClickListeners() {
        binding.levelRule.setOnClickListener { view -> openLevelPage(view) }
        binding.subscribeButton.setOnClickListener { view -> onSelectedSkuClick(view) }
    }

    /**
     * 打开等级说明页。
     */
    private fun openLevelPage(view: View?) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_type", "web_level")
        startActivity(intent)
    }

    /**
     * 使用当前选中的 SKU 发起购买。
     */
    private fun onSelectedSkuClick(view: View?) {
        // Stays null until a subscription SKU with no matching package arrives in onQuerySuccess;
        // until then the click does nothing.
        selectedSku?.let { sku ->
            AnalyticsLogger.logSubscribeClick()
            // Micros are divided by one million, for example priceAmountMicros 1990000 gives
            // amount 1.99.
            amount = sku.priceAmountMicros / 1000000f
            currencyCode = sku.priceCurrencyCode
            googlePayManager.launchSubscription(this, sku, "" + User.get().idx)
        }
    }

    /**
     * 拉取充值档位。
     */
    private fun loadRecharges() {
        // The response is bound to this activity through lifeOnMain and handled on the main
        // thread.
        httpGet(Constants.getTW1Url("/Pay/Index"))
            .addQuery("platform", "15")
            .addQuery("typeId", "1")
            .asList(
                Recharge::class.java
            )
            .filter(GT0Predicate())
            .lifeOnMain(this)
            .subscribe({ rechargeList -> onRechargesLoaded(rechargeList) }, { throwable -> onRechargesLoadError(throwable) })
    }

    /**
     * 将充值档位以商品 ID 建立索引，并查询对应的 SKU 详情。
     */
    private fun onRechargesLoaded(rechargeList: List<Recharge>) {
        // Packages with a null or empty channelStr are dropped. When two share a channel, the
        // later one wins.
        rechargeMap.clear()
        for (recharge in rechargeList) {
            val channel = recharge.channelStr
            if (!channel.isNullOrEmpty()) {
                rechargeMap[channel] = recharge
            }
        }

        val skuIds = mutableListOf<String>()
        skuIds.addAll(rechargeMap.keys)
        // The results come back through onQuerySuccess.
        googlePayManager.querySkuDetails(skuIds)
    }

    /**
     * 用户点击充值档位时的入口，拼装下单参数并发起支付流程。
     */
    private fun onRechargeItemClick(
        parent: ViewGroup?,
        itemView: View?,
        recharge: Recharge,
        currentPos: Int
    ) {
        val channel = recharge.channelStr
        val cash = recharge.cash
        val sku = recharge.skuDetails
        // Converts the 0-based adapter position to 1-based, so the first item logs as position 1.
        startPayment(currentPos + 1, channel, cash, sku)
    }

    /**
     * 监听现金余额变化并刷新界面。
     */
    private fun onCashChanged(cash: Long?) {
        binding.cashText.text = cash.toString()
    }

    /**
     * 从后端创建真实订单，并在成功后拉起 Google Play 支付。
     */
    private fun startPayment(position: Int, id: String?, price: Int, sku: SkuDetails) {
        this.position = position
        // For example, the third item logs "click_pay_acfantastic_moreinlive3".
        AnalyticsLogger.logClickEvent("click_pay_acfantastic_moreinlive" + position)
        ViewUtils.setVisible(binding.loading, true)
        // Amount and currency are taken before the order exists, so the purchase log after
        // verification uses them.
        amount = sku.priceAmountMicros / 1000000f
        currencyCode = sku.priceCurrencyCode
        // The server order is created first; Play billing starts only after it succeeds, in
        // onOrderCreated.
        AccountApi.initGoogleOrder(
            User.get().idx,
            price,
            id
        )
            .lifeOnMain(this)
            .subscribe({ result -> onOrderCreated(sku, result) }, { throwable ->
                onOrderError(
                    throwable
                )
            })
    }

    /**
     * 订单创建成功后发起真正的支付，并记录服务器侧订单 ID。
     */
    private fun onOrderCreated(sku: SkuDetails, res: String) {
        // Reads the "orderId" member of the JSON reply as a string.
        val element = JsonParser.parseString(res).asJsonObject["orderId"]
        val orderId = element.asString
        // A non-numeric id launches nothing and leaves orderId and the loading view unchanged.
        if (NumberUtils.isNumeric(orderId)) {
            // Saved so verifyPurchase can send it along with the receipt.
            this@GoogleRechargeActivity.orderId = orderId.toInt()
            googlePayManager.launchPurchase(
                this@GoogleRechargeActivity,
                sku,
                "" + User.get().idx,
                orderId
            )
        }
    }

    /**
     * 根据后端错误码给用户弹出友好提示。
     */
    private fun onOrderError(throwable: Throwable) {
        hideLoading()
        val errorCode = throwable.localizedMessage
        val errorMessage = throwable.message

        // Matches the error's localized message against the known codes and otherwise falls back
        // to the generic failure text.
        val toastText: String = when (errorCode) {
            "110" -> {
                "errorCode:$errorCode${getString(R.string.PP_MsgOfPayment110)}"
            }
            "111" -> {
                "errorCode:$errorCode${getString(R.string.PP_MsgOfPayment111)}"
            }
            "112" -> {
                "errorCode:$errorCode${getString(R.string.PP_MsgOfPayment112)}"
            }
            "130" -> {
                "errorCode:$errorCode${getString(R.string.PP_MsgOfPayment113)}"
            }
            else -> {
                // The server message is appended only when it is not empty.
                if (EmptyCheckUtils.isNotEmpty(errorMessage)) {
                    "" + getString(R.string.OrderFailInfo) + " " + (errorMessage ?: "")
                } else {
                    "" + getString(R.string.OrderFailInfo)
                }
            }
        }
        ToastUtil.show(toastText)
        AnalyticsLogger.logOrderFail()
    }

    /**
     * 隐藏 Loading。
     */
    private fun hideLoading() {
        ViewUtils.setVisible(binding.loading, false)
    }

    /**
     * 确认订阅票据后回传服务端校验。
     */
    internal fun verifySubscription(purchase: Purchase) {
        // The subscription is acknowledged first. retry(2L) then allows up to three verification
        // attempts, and the result is delivered on the main thread.
        googlePayManager.acknowledgePurchase(purchase)
        AnalyticsLogger.logSubscription(amount, currencyCode)
        AccountApi.googleSubscribeVerify(purchase)
            .retry(2L)
            .to(RxLife.toMain(this))
            .subscribe({ res -> onSubscribeSuccess(res) }, { throwable -> ToastUtil.show(throwable.message) })
    }

    /**
     * 订阅校验成功后刷新余额并提示。
     */
    private fun onSubscribeSuccess(res: String) {
        BaseSocket.getInstance().updateCash4Charge()
        ToastUtil.show(getString(R.string.subscribe_success))
    }

    /**
     * 将 Google 返回的 Purchase 回传给服务端校验。
     */
    internal fun verifyPurchase(purchase: Purchase) {
        // Sends the current orderId, which is 0 for purchases found by the query rather than
        // bought in this session.
        AccountApi.googlePayVerify(
            User.get().idx,
            purchase,
            orderId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { onVerifyFinally() }
            .lifeOnMain(this)
            .subscribe({ res -> onVerifySuccess(purchase, res) }, { throwable -> onVerifyError(purchase, throwable) }, { updateCash() })
        // Logged as soon as verification is requested, not after it succeeds.
        AnalyticsLogger.logPurchase(amount, purchase.orderId, currencyCode)
    }

    /**
     * 请求结束后隐藏 Loading。
     */
    private fun onVerifyFinally() {
        hideLoading()
    }

    /**
     * 校验成功后提示结果并清理已完成的订单。
     */
    private fun onVerifySuccess(purchase: Purchase, res: String) {
        ToastUtil.show(getString(R.string.OrderSuccess))
        // orderId 0 means no order came from this session, so the purchase is logged as restored.
        if (orderId == 0) {
            AnalyticsLogger.logRestoredPurchase()
        }
        // Consumed only after the server accepts the receipt.
        googlePayManager.consumePurchase(purchase)
        AnalyticsLogger.logVerifySuccess()
        // Replaces the placeholder with the position, for example position 2 gives
        // "pay_acfantastic_moreinlive2_success".
        AnalyticsLogger.logPaySuccessEvent("pay_acfantastic_moreinlive999_success".replace("999", position.toString()))
    }

    /**
     * 校验失败时的处理：错误码 130 时清理票据，否则提示错误。
     */
    private fun onVerifyError(purchase: Purchase, throwable: Throwable): Boolean {
        // A "130" failure consumes the receipt without a toast or fail log.
        val error130 = "130" == throwable.localizedMessage
        if (error130) {
            googlePayManager.consumePurchase(purchase)
        } else {
            // The let runs only for a non-null message; a null message leaves msg null and shows
            // the generic failure text.
            val msg = throwable.message?.let { ToastUtil.show(it) }
            if (msg == null) {
                ToastUtil.show(getString(R.string.AddVirtualFail))
            }
            AnalyticsLogger.logVerifyFail()
        }
        return false
    }

    /**
     * 主动通知 Socket 刷新余额以展示最新的虚拟币余额。
     */
    private fun updateCash() {
        BaseSocket.getInstance().updateCash4Charge()
    }

    /**
     * 支付出错时提示信息；商品已拥有时重新查询购买记录，否则上报取消。
     */
    override fun onError(billingResult: BillingResult) {
        // Runs in lifecycleScope, which uses the main dispatcher, so the UI calls are made on the
        // main thread.
        lifecycleScope.launch {
            hideLoading()
            ToastUtil.show(billingResult.debugMessage)
            // An already-owned item triggers a new purchase query, so the pending receipt goes
            // through verification and consumption. Any other error is logged as a cancel.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                googlePayManager.queryPurchases()
            } else {
                AnalyticsLogger.logPayCancel()
                AnalyticsLogger.logCancelEvent("cancel_pay_acfantastic_moreinlive" + position)
            }
        }

    }

    /**
     * Google Play 报告支付成功后进入票据校验协程。
     */
    override fun onPurchasesUpdated(purchase: Purchase, isInApp: Boolean) {
        lifecycleScope.launch {
            // In-app purchases are verified; subscriptions are verified only when not yet
            // acknowledged, and other subscriptions are ignored.
            if (isInApp) {
                verifyPurchase(purchase)
            } else if (!purchase.isAcknowledged) {
                verifySubscription(purchase)
            }
        }
    }

    /**
     * 逐个处理查询到的历史订单；应用内商品处理完后继续查询订阅。
     */
    override fun onQueryPurchases(purchases: List<Purchase>?, isInApp: Boolean) {
        // Query results go through the same path as new purchases, so restored receipts are
        // verified and consumed too.
        purchases?.forEach { purchase ->
            onPurchasesUpdated(purchase, isInApp)
        }
        if (isInApp) {
            // Each in-app batch triggers the subscription query, whose results arrive with isInApp
            // false.
            googlePayManager.queryPurchasesByType("subs")
        }
    }

    /**
     * SKU 查询成功后刷新列表。
     */
    override fun onQuerySuccess(skuDetailsList: List<SkuDetails>) {
        lifecycleScope.launch {
            // A SKU with a matching package gets attached and shown. An unmatched subscription SKU
            // becomes the subscribe button's target, and the last such SKU wins.
            for (skuDetails in skuDetailsList) {
                val recharge = rechargeMap[skuDetails.sku]
                if (recharge != null) {
                    recharge.skuDetails = skuDetails
                    rechargeList.add(recharge)
                } else if (skuDetails.type == BillingClient.SkuType.SUBS) {
                    selectedSku = skuDetails
                }
            }
            rechargeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 充值档位加载失败时不做额外处理。
     */
    private fun onRechargesLoadError(throwable: Throwable): Boolean {
        return false
    }

    /**
     * 初始化 GooglePayManager 并注册生命周期观察者。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding and manager must exist before initView, which uses both.
        binding = bindingInflate(R.layout.activity_recharge_new)
        googlePayManager = GooglePayManager(this, this)
        lifecycle.addObserver(googlePayManager)
        initView()
    }

    /**
     * 生命周期恢复时向 Socket 发送最新资产请求，保持数据实时性。
     */
    override fun onResume() {
        super.onResume()
        // Asks the socket for the balance on every resume, including after returning from the
        // billing screen.
        BaseSocket.getInstance().updateCash4Charge()
    }

    /**
     * 在按下返回键时关掉 Loading 并结束页面。
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Back hides loading and finishes the page, then still passes the key to the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideLoading()
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}
