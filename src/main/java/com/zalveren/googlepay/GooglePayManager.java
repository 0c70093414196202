/*
 * Wraps one BillingClient. Every query, flow, consume and acknowledge goes through whenConnected,
 * which queues it in pending until setup succeeds and then runs the queued calls in order. Results
 * go to the listener; only a GooglePayCallback listener also receives product details, purchase
 * updates and errors. flowInApp, set by the latest launch, labels the purchases that arrive
 * through onPurchasesUpdated. Ending the connection on ON_DESTROY works only after the object is
 * registered with a lifecycle.
 */
package com.zalveren.googlepay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play Billing for one screen or helper: connects on creation, runs the queries and flows
 * once connected, and ends the connection when its lifecycle owner is destroyed. Results go to the
 * listener; a GooglePayCallback also gets products, completed purchases and errors.
 */
public class GooglePayManager implements LifecycleEventObserver {
    /** The subscription product; it has no coin tier on the server. */
    static final String SUBSCRIPTION_SKU = "vip_month";

    /**
     * May be a plain GooglePayQueryListener; the extra callbacks are reached only after an
     * instanceof check.
     */
    private final GooglePayQueryListener listener;
    private final BillingClient billingClient;
    /** Calls waiting for the connection; guarded by itself, as helpers call from any thread. */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Read and written only under pending's lock.
     */
    private boolean connected;
    /** The type of the last purchase flow, so its purchases are reported as in-app or not. */
    private boolean flowInApp = true;

    public GooglePayManager(Context context, GooglePayQueryListener listener) {
        this.listener = listener;
        billingClient = BillingClient.newBuilder(context)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        // The listener is set first, so a failed setup can already report an error.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On failure connected stays false and queued calls stay queued until a later
                // successful setup.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onError(billingResult);
                    return;
                }
                List<Runnable> waiting;
                synchronized (pending) {
                    connected = true;
                    // The queue is copied and cleared under the lock, then run outside it. Calls
                    // arriving from now on see connected true and run directly.
                    waiting = new ArrayList<>(pending);
                    pending.clear();
                }
                for (Runnable r : waiting) {
                    r.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                synchronized (pending) {
                    // After a disconnect, new calls queue again until setup reports OK.
                    connected = false;
                }
            }
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY acts: it unregisters, drops queued calls and ends the connection.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            synchronized (pending) {
                pending.clear();
            }
            billingClient.endConnection();
        }
    }

    /** The in-app purchases not consumed yet; reported with inApp true. */
    public void queryPurchases() {
        queryPurchasesByType(BillingClient.SkuType.INAPP);
    }

    public void queryPurchasesByType(String type) {
        // inApp is true only for INAPP; any other type, such as SUBS, reports false.
        whenConnected(() -> billingClient.queryPurchasesAsync(type, (result, purchases) ->
                listener.onQueryPurchases(purchases, BillingClient.SkuType.INAPP.equals(type))));
    }

    /** The details of the products (as in-app products), and of the subscription. */
    public void querySkuDetails(List<String> skus) {
        // Copied so the caller's list is left unchanged. For ["coins_100"] the INAPP query asks
        // for ["coins_100"] and the SUBS query for ["coins_100","vip_month"].
        List<String> subs = new ArrayList<>(skus);
        subs.add(SUBSCRIPTION_SKU);
        querySkuDetails(skus, BillingClient.SkuType.INAPP);
        querySkuDetails(subs, BillingClient.SkuType.SUBS);
    }

    private void querySkuDetails(List<String> skus, String type) {
        // Params are built now and captured, so a queued query uses the list as it was at call
        // time.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        whenConnected(() -> billingClient.querySkuDetailsAsync(params, (result, details) -> {
            // A non-OK result goes to onError; an OK result with null details reports nothing.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                onError(result);
            } else if (listener instanceof GooglePayCallback && details != null) {
                ((GooglePayCallback) listener).onQuerySuccess(details);
            }
        }));
    }

    /** Buys a product for an order of the server: the account and order ids travel with the purchase. */
    public void launchPurchase(Activity activity, SkuDetails sku, String accountId, String orderId) {
        // The order id travels in the profile-id field; true marks the flow as in-app.
        launch(activity, BillingFlowParams.newBuilder().setSkuDetails(sku)
                .setObfuscatedAccountId(accountId).setObfuscatedProfileId(orderId).build(), true);
    }

    public void launchSubscription(Activity activity, SkuDetails sku, String accountId) {
        launch(activity, BillingFlowParams.newBuilder().setSkuDetails(sku)
                .setObfuscatedAccountId(accountId).build(), false);
    }

    private void launch(Activity activity, BillingFlowParams params, boolean inApp) {
        whenConnected(() -> {
            // Set inside the queued task, just before the flow starts, so it matches the flow
            // actually launched. A later launch overwrites it.
            flowInApp = inApp;
            // Returns once the flow starts; the purchase itself arrives in onPurchasesUpdated.
            BillingResult result = billingClient.launchBillingFlow(activity, params);
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                onError(result);
            }
        });
    }

    /**
     * Consumes by token once connected; no outcome reaches the listener.
     */
    public void consumePurchase(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        whenConnected(() -> billingClient.consumeAsync(params, (result, token) -> {
        }));
    }

    public void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        whenConnected(() -> billingClient.acknowledgePurchase(params, result -> {
        }));
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any non-OK code, a user cancel included, or a null list goes to onError.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            onError(result);
            return;
        }
        if (listener instanceof GooglePayCallback) {
            // Each purchase is reported separately, labelled with the last flow's type.
            for (Purchase purchase : purchases) {
                ((GooglePayCallback) listener).onPurchasesUpdated(purchase, flowInApp);
            }
        }
    }

    private void onError(BillingResult result) {
        if (listener instanceof GooglePayCallback) {
            ((GooglePayCallback) listener).onError(result);
        }
    }

    private void whenConnected(Runnable task) {
        // The check and the add share the lock with setup, so a task cannot be queued after the
        // queue has been drained. Otherwise it runs at once on the calling thread.
        synchronized (pending) {
            if (!connected) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }
}
