package com.zalveren.miaolive.model;

/** The end of a PK (socket 20618). */
public class EndPk {
    private long nOrderId;

    public long getnOrderId() {
        return nOrderId;
    }
}
