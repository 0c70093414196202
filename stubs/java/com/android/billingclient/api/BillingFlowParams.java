// Stand-in for Google Play Billing's BillingFlowParams (billing 4.0.0 talks to the Play Store,
// which is not here): the product to buy and the app's obfuscated account and profile ids.
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails skuDetails;
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;

    private BillingFlowParams(Builder b) {
        skuDetails = b.skuDetails;
        obfuscatedAccountId = b.obfuscatedAccountId;
        obfuscatedProfileId = b.obfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String obfuscatedAccountId = "";
        private String obfuscatedProfileId = "";

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
