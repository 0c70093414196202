/*
 * Holds the gifts waiting for their animation in one app-wide queue; clear drops every waiting
 * gift at once.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.Gift;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The gift animations waiting to play in the room. */
public class GiftAnimManager {
    private static final GiftAnimManager INSTANCE = new GiftAnimManager();

    /**
     * A ConcurrentLinkedQueue, so several threads can use it without locks, and gifts leave in the
     * order they came.
     */
    private final Queue<Gift> pending = new ConcurrentLinkedQueue<>();

    public static GiftAnimManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        pending.clear();
    }
}
