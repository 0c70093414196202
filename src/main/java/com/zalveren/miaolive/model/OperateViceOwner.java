/*
 * Carries who set or removed a vice owner, the user it concerns and an operation code nOp, each
 * read through a getter.
 */
package com.zalveren.miaolive.model;

/** A vice owner set or removed (socket 20065). */
public class OperateViceOwner {
    private int nFromUserIDx;
    private int nToUserIDx;
    private int nOp;

    public int getnFromUserIDx() {
        return nFromUserIDx;
    }

    public int getnToUserIDx() {
        return nToUserIDx;
    }

    public int getnOp() {
        return nOp;
    }
}
