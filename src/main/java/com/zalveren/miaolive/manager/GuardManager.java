/*
 * Keeps the watched room's guards in one app-wide list, matched by user idx. isGuard scans it,
 * updateGuard inserts or replaces an entry, and clear empties it.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.RoomUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The guards of the room being watched. */
public class GuardManager {
    private static final GuardManager INSTANCE = new GuardManager();

    /**
     * A CopyOnWriteArrayList, so a reader can iterate while another thread updates; each iteration
     * sees a snapshot.
     */
    private final List<RoomUser> guardList = new CopyOnWriteArrayList<>();

    public static GuardManager getInstance() {
        return INSTANCE;
    }

    public List<RoomUser> getGuardList() {
        return guardList;
    }

    public boolean isGuard(int idx) {
        for (RoomUser guard : guardList) {
            if (guard.getIdx() == idx) {
                return true;
            }
        }
        return false;
    }

    /** Adds a new guard, or replaces the entry of one already listed. */
    public void updateGuard(RoomUser user) {
        // An index loop lets a match be replaced in place, keeping its position. For example, [5,
        // 8] updated with idx 8 stays [5, 8] with the new entry.
        for (int i = 0; i < guardList.size(); i++) {
            if (guardList.get(i).getIdx() == user.getIdx()) {
                guardList.set(i, user);
                return;
            }
        }
        guardList.add(user);
    }

    public void clear() {
        guardList.clear();
    }
}
