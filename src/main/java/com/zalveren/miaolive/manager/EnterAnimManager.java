/*
 * Holds one app-wide queue of room users whose entry effects are still pending; clear empties it.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.RoomUser;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The entry effects waiting to play in the room. */
public class EnterAnimManager {
    private static final EnterAnimManager INSTANCE = new EnterAnimManager();

    /**
     * A concurrent queue, so threads can add and clear without locking.
     */
    private final Queue<RoomUser> pending = new ConcurrentLinkedQueue<>();

    public static EnterAnimManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        pending.clear();
    }
}
