/*
 * Reports a red packet by id, with its cash as a long and an nStatus code, each read through a
 * getter.
 */
package com.zalveren.miaolive.model;

/** A red packet's state (socket 20914). */
public class RedPacketStatus {
    private long nCash;
    private int nRedId;
    private int nStatus;

    public long getNCash() {
        return nCash;
    }

    public int getNRedId() {
        return nRedId;
    }

    public int getNStatus() {
        return nStatus;
    }
}
