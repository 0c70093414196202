package com.zalveren.miaolive.pay;

/**
 * The pay channels: the tag of an order request and of the order events.
 */
public enum PayType {
    ALIPAY,
    WEIXIN
}
