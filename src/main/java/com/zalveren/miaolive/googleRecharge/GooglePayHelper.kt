/*
 * Restores and settles Google Play purchases outside the recharge screen, without any UI of its
 * own. start() checks Play Services, lazily creates one GooglePayManager with an anonymous query
 * listener, binds it to the lifecycle owner and asks for existing purchases. Each in-app purchase
 * goes to the backend restore call and is consumed on success. Unacknowledged subscriptions are
 * acknowledged and then sent for verification. Once an in-app batch is handled, the listener asks
 * for "subs", so subscriptions come back through the same listener.
 */
package com.zalveren.miaolive.googleRecharge

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.Purchase
import com.google.android.gms.common.GoogleApiAvailability
import com.huodong.yanyu.R
import com.tg.base.util.ToastUtil
import com.zalveren.googlepay.GooglePayManager
import com.zalveren.googlepay.GooglePayQueryListener
import com.zalveren.miaolive.analytics.AnalyticsLogger
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.AccountApi
import com.zalveren.miaolive.net.BaseSocket

class GooglePayHelper(val context: Context, val lifecycleOwner: LifecycleOwner) {
    /**
     * Created on the first start() call and reused by later calls, so the listener is built only
     * once per helper.
     */
    private var manager: GooglePayManager? = null

    fun start() {
        // Nothing happens, not even creating the manager, unless the availability check returns 0.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            if (manager == null) {
                manager = GooglePayManager(context, object : GooglePayQueryListener {
                    // 查询成功
                    override fun onQueryPurchases(purchases: List<Purchase>?, inApp: Boolean) {
                        // A null list is skipped, but the follow-up "subs" query below still runs
                        // for in-app batches.
                        purchases?.forEach { purchase ->
                            if (inApp) {
                                AccountApi.googlePayRestore(
                                    User.get().idx,
                                    purchase
                                ).subscribe(
                                    {
                                        AnalyticsLogger.logRestoredPurchase()
                                        // The purchase is consumed only after the backend accepts
                                        // the restore.
                                        manager?.consumePurchase(purchase)
                                    },
                                    {
                                        // A failure whose localized message is exactly "130" still
                                        // consumes the purchase. Any other error leaves it
                                        // unconsumed, so a later query sees it again.
                                        if ("130" == it.localizedMessage) {
                                            manager?.consumePurchase(purchase)
                                        }
                                    },
                                    {
                                        // This runs only on the completion path, not after success
                                        // or error.
                                        BaseSocket.getInstance().updateCash4Charge()
                                    }
                                )
                            } else if (!purchase.isAcknowledged) {
                                // Acknowledging is issued before verification and does not wait
                                // for its result. retry(2) below allows up to three verification
                                // attempts.
                                manager?.acknowledgePurchase(purchase)
                                AccountApi.googleSubscribeVerify(purchase)
                                    .retry(2)
                                    .subscribe({
                                        BaseSocket.getInstance().updateCash4Charge()
                                        ToastUtil.show(context.getString(R.string.subscribe_success))
                                    },{
                                        ToastUtil.show(it.message)
                                    })
                            }
                        }
                        if (inApp) {
                            // Chains the subscription query after each in-app batch. Subscription
                            // results arrive with inApp false and do not chain again.
                            manager?.queryPurchasesByType("subs")
                        }
                    }
                })
            }
            manager?.let {
                // Every start() call adds the observer and queries purchases again, even when the
                // manager already existed.
                lifecycleOwner.lifecycle.addObserver(it)
                it.queryPurchases()
            }
        }
    }
}
