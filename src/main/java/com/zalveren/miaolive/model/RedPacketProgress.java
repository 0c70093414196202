/*
 * Carries the anchor whose red packet is filling, that anchor's nickname and the packet id, each
 * read through a getter.
 */
package com.zalveren.miaolive.model;

/** An anchor's red packet filling up (socket 20912). */
public class RedPacketProgress {
    private int nAnChorIdx;
    private String nNickName;
    private int nRedId;

    public int getNAnChorIdx() {
        return nAnChorIdx;
    }

    public String getNNickName() {
        return nNickName;
    }

    public int getNRedId() {
        return nRedId;
    }
}
