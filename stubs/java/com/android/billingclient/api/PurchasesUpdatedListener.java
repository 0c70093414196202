// Stand-in for Google Play Billing's PurchasesUpdatedListener (billing 4.0.0 talks to the Play
// Store, which is not here): the outcome of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
