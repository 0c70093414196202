/*
 * Carries a mic invitation's target and sender idx, its invite type and result: read-only ints
 * that stay 0 unless filled from outside.
 */
package com.zalveren.miaolive.model;

/** An invitation to go on the mic (socket 20017). */
public class InviteInfo {
    private int toIdx;
    private int fromIdx;
    private int inviteType;
    private int result;

    public int getToIdx() {
        return toIdx;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getInviteType() {
        return inviteType;
    }

    public int getResult() {
        return result;
    }
}
