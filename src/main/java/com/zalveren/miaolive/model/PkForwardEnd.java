package com.zalveren.miaolive.model;

/** An anchor asks to end a PK early (socket 20640). */
public class PkForwardEnd {
    private int fromIdx;
    private int toIdx;
    private int toRoomId;
    private long orderId;

    public int getFromIdx() {
        return fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getToRoomId() {
        return toRoomId;
    }

    public long getOrderId() {
        return orderId;
    }
}
