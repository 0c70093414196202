package com.zalveren.googlepay;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the purchases the Play Store still holds (not consumed); inApp tells in-app products
 * from subscriptions.
 */
public interface GooglePayQueryListener {

    void onQueryPurchases(List<Purchase> purchases, boolean inApp);
}
