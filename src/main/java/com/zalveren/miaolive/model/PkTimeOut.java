/*
 * Names the two users of a timed-out PK invite, major and minor, with a resetPk field like
 * PkInvite's.
 */
package com.zalveren.miaolive.model;

/** A PK invite that timed out (socket 20608). */
public class PkTimeOut {
    private int nMajorUserIdx;
    private int nMinorUserIdx;
    private int resetPk;

    public int getnMajorUserIdx() {
        return nMajorUserIdx;
    }

    public int getnMinorUserIdx() {
        return nMinorUserIdx;
    }

    public int getResetPk() {
        return resetPk;
    }
}
