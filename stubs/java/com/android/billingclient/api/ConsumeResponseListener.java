// Stand-in for Google Play Billing's ConsumeResponseListener (billing 4.0.0 talks to the Play
// Store, which is not here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
