package com.zalveren.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * A purchase screen's view of Google Play: products found, purchases made and billing errors.
 */
public interface GooglePayCallback extends GooglePayQueryListener {

    /** A billing call or purchase flow that failed or was cancelled. */
    void onError(BillingResult billingResult);

    /** A purchase the flow completed; isInApp false for a subscription. */
    void onPurchasesUpdated(Purchase purchase, boolean isInApp);

    void onQuerySuccess(List<SkuDetails> skuDetailsList);
}
