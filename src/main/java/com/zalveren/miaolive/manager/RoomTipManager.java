package com.zalveren.miaolive.manager;

import java.util.HashSet;
import java.util.Set;

/** The charge tip a room shows once per anchor in a run of the app. */
public class RoomTipManager {
    private static final RoomTipManager INSTANCE = new RoomTipManager();

    private final Set<Integer> shownAnchors = new HashSet<>();

    public static RoomTipManager getInstance() {
        return INSTANCE;
    }

    /** True the first time it is asked for an anchor, false after. */
    public synchronized boolean shouldShowTip(int anchorIdx) {
        return shownAnchors.add(anchorIdx);
    }
}
