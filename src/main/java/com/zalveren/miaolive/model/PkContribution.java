package com.zalveren.miaolive.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The top givers of one side of a PK (socket 20614), most coins (cashCount) first. The latest of
 * each anchor is held for the contribution list.
 */
public class PkContribution {
    private static final Map<Integer, PkContribution> HELD = new ConcurrentHashMap<>();

    private int nAnchorIdx;
    private List<RoomUser> users;

    public int getNAnchorIdx() {
        return nAnchorIdx;
    }

    public List<RoomUser> getUsers() {
        return users;
    }

    public static void hold(PkContribution contribution) {
        HELD.put(contribution.nAnchorIdx, contribution);
    }

    /** The latest contribution held for the anchor, or null. */
    public static PkContribution held(int anchorIdx) {
        return HELD.get(anchorIdx);
    }
}
