package com.zalveren.miaolive.model;

import com.android.billingclient.api.SkuDetails;

/**
 * A coin tier of the recharge list: the coins it gives (cash), its store product id (channelStr)
 * and, once the store has answered, the product's details.
 */
public class Recharge {
    private String channelStr;
    private int cash;
    private transient SkuDetails skuDetails;

    public String getChannelStr() {
        return channelStr;
    }

    public int getCash() {
        return cash;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
