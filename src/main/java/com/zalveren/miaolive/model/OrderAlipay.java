/*
 * Holds an Alipay order as the server made and signed it, with getters only. The class sets no
 * field itself, so each stays null until filled from outside it.
 */
package com.zalveren.miaolive.model;

/**
 * An Alipay order as the server made and signed it.
 */
public class OrderAlipay {
    private String partner;
    private String seller_id;
    private String orderId;
    private String subject;
    private String body;
    private String price;
    private String notify_url;
    private String sign;

    public String getPartner() {
        return partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    /**
     * The price is kept as text, as the server sent it, not as a number.
     */
    public String getPrice() {
        return price;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign() {
        return sign;
    }
}
