/*
 * Carries which user changed mount, the new mount id and a type code, each read through a getter.
 */
package com.zalveren.miaolive.model;

/** A user changed mount. */
public class MountChangeInfo {
    private int useridx;
    private int mountid;
    private int type;

    public int getUseridx() {
        return useridx;
    }

    public int getMountid() {
        return mountid;
    }

    public int getType() {
        return type;
    }
}
