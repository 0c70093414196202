package com.zalveren.miaolive.pay;

import android.app.Activity;

/**
 * One pay channel: fetches the user's orders of the channel (each posted as an EventOrder) and
 * pays one (the outcome posted as an EventPayResult).
 */
public interface PayProvider {

    void pay(Activity activity, Object data);

    void fetchOrders(int start, int end);
}
