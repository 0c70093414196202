package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.pay.PayType;

/**
 * Bus event: an order of a pay channel is ready to be paid.
 */
public class EventOrder {
    private Object order;
    private PayType type;

    public Object getOrder() {
        return order;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public PayType getType() {
        return type;
    }

    public void setType(PayType type) {
        this.type = type;
    }
}
