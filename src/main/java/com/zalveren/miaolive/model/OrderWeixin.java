package com.zalveren.miaolive.model;

/**
 * A WeChat Pay order: the prepay order the server made and signed.
 */
public class OrderWeixin {
    private String mchId;
    private String payId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getMchId() {
        return mchId;
    }

    public String getPayId() {
        return payId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
