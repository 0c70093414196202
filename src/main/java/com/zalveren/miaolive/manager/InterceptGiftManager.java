package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.AppHolder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The hot gifts in the room that the user may follow or intercept. */
public class InterceptGiftManager {
    private static final InterceptGiftManager INSTANCE = new InterceptGiftManager();

    private final Set<Integer> gifts = new CopyOnWriteArraySet<>();

    public static InterceptGiftManager getInstance() {
        return INSTANCE;
    }

    /** Whether hot gifts can be followed and intercepted: while the user is in a room. */
    public boolean isOpen() {
        return AppHolder.getInstance().isEnterRoom();
    }

    /** The hot gifts on offer now. */
    public Set<Integer> getGifts() {
        return gifts;
    }

    public void add(int gift) {
        gifts.add(gift);
    }

    public void remove(int gift) {
        gifts.remove(gift);
    }

    public void clear() {
        gifts.clear();
    }
}
