// Stand-in for Google Play Billing's SkuDetailsResponseListener (billing 4.0.0 talks to the Play
// Store, which is not here).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
