// Stand-in for Google Play Billing's BillingClient (billing 4.0.0 talks to the Play Store, which
// is not here). It knows no products and every purchase flow ends unpaid (USER_CANCELED); only a
// test's own calls (the *ForTest hooks) add products or let the next flow be paid. Callbacks come
// on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** A purchase the store holds (not consumed), with its product type. */
    private static final class Owned {
        final String type;
        Purchase purchase;

        Owned(String type, Purchase purchase) {
            this.type = type;
            this.purchase = purchase;
        }
    }

    /**
     * The store is static, so every client in the process sees the same products and purchases
     * until resetForTest; the library reads them from the Play Store.
     */
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Owned> owned = new ArrayList<>();
    private static String nextPurchaseToken;
    private static int orderCount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds even with no listener or without enablePendingPurchases; the library throws
            // IllegalArgumentException for either.
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Connects at once and always reports OK; the library binds to the Play Store service and
        // can report a setup error or a later disconnect.
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                SkuDetails details = products.get(sku);
                if (details != null && details.getType().equals(params.type)) {
                    found.add(details);
                }
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Opens the purchase flow; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen is shown; the outcome reaches only the
        // listener, and the returned result is OK whatever that outcome is.
        SkuDetails sku = params.skuDetails;
        BillingResult outcome;
        List<Purchase> bought = null;
        synchronized (BillingClient.class) {
            if (findOwnedSku(sku.getSku()) != null) {
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (nextPurchaseToken == null) {
                outcome = result(BillingResponseCode.USER_CANCELED, "The purchase was not paid.");
            } else {
                Purchase purchase = own(sku.getType(), sku.getSku(), nextPurchaseToken,
                        params.obfuscatedAccountId, params.obfuscatedProfileId);
                nextPurchaseToken = null;
                outcome = result(BillingResponseCode.OK, "");
                bought = List.of(purchase);
            }
        }
        List<Purchase> purchases = bought;
        main.post(() -> listener.onPurchasesUpdated(outcome, purchases));
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Owned o : owned) {
                if (o.type.equals(skuType)) {
                    found.add(o.purchase);
                }
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed;
        synchronized (BillingClient.class) {
            removed = owned.removeIf(o -> o.purchase.getPurchaseToken().equals(params.purchaseToken));
        }
        BillingResult r = removed ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
        main.post(() -> responseListener.onConsumeResponse(r, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult r = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
        synchronized (BillingClient.class) {
            for (Owned o : owned) {
                if (o.purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    o.purchase = withField(o.purchase, "acknowledged", true);
                    r = result(BillingResponseCode.OK, "");
                }
            }
        }
        BillingResult outcome = r;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(outcome));
    }

    // ---- Test hooks: only tests call these. ----

    /** Offers a product, as the Play Console would. */
    public static synchronized void addProductForTest(String sku, String type, long priceMicros, String currency) {
        JSONObject json = new JSONObject();
        try {
            // The price text is the currency code then the amount in units, so 990000 micros in
            // USD gives "USD 0.99"; the library formats the price for the user's locale.
            json.put("productId", sku).put("type", type).put("price_amount_micros", priceMicros)
                    .put("price_currency_code", currency).put("price", currency + " " + priceMicros / 1_000_000.0);
            products.put(sku, new SkuDetails(json.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Lets the next purchase flow be paid, its purchase carrying this token. */
    public static synchronized void payNextFlowForTest(String purchaseToken) {
        nextPurchaseToken = purchaseToken;
    }

    /** Puts a purchase in the store as if it were bought earlier and not consumed. */
    public static synchronized Purchase ownForTest(String sku, String type, String purchaseToken, String accountId, String profileId) {
        return own(type, sku, purchaseToken, accountId, profileId);
    }

    /** The purchases the store holds, not consumed. */
    public static synchronized List<Purchase> ownedForTest() {
        List<Purchase> list = new ArrayList<>();
        for (Owned o : owned) {
            list.add(o.purchase);
        }
        return list;
    }

    /** Empties the store: no products, no purchases, no paid flow. */
    public static synchronized void resetForTest() {
        products.clear();
        owned.clear();
        nextPurchaseToken = null;
    }

    // ---- The store ----

    private static Purchase own(String type, String sku, String token, String accountId, String profileId) {
        JSONObject json = new JSONObject();
        try {
            // Order ids count up from one per process, and resetForTest does not restart them; the
            // package name is fixed, where the library takes both from the real order.
            json.put("orderId", "GPA.0000-" + (++orderCount)).put("packageName", "com.huodong.yanyu")
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", token).put("obfuscatedAccountId", accountId)
                    .put("obfuscatedProfileId", profileId).put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "");
            owned.add(new Owned(type, purchase));
            return purchase;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Owned findOwnedSku(String sku) {
        for (Owned o : owned) {
            if (sku.equals(productOf(o.purchase))) {
                return o;
            }
        }
        return null;
    }

    private static String productOf(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson()).optString("productId");
        } catch (JSONException e) {
            return "";
        }
    }

    private static Purchase withField(Purchase purchase, String key, boolean value) {
        try {
            return new Purchase(new JSONObject(purchase.getOriginalJson()).put(key, value).toString(), purchase.getSignature());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }
}
