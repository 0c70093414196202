/*
 * Holds the room users whose entry is waiting to be shown, in one app-wide queue that getQueue
 * hands out for callers to add to and poll directly.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.RoomUser;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The room's users queued for their entry to be shown. */
public class RoomQueueManager {
    private static final RoomQueueManager INSTANCE = new RoomQueueManager();

    /**
     * ConcurrentLinkedQueue works across threads without locks, first in, first out.
     */
    private final Queue<RoomUser> queue = new ConcurrentLinkedQueue<>();

    public static RoomQueueManager getInstance() {
        return INSTANCE;
    }

    public Queue<RoomUser> getQueue() {
        return queue;
    }
}
