package com.zalveren.miaolive.manager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The gifts the user intercepts in the room. */
public class InterceptGiftManager {
    private static final InterceptGiftManager INSTANCE = new InterceptGiftManager();

    private final Set<Integer> gifts = new CopyOnWriteArraySet<>();

    public static InterceptGiftManager getInstance() {
        return INSTANCE;
    }

    /** Whether any gift is being intercepted. */
    public boolean isOpen() {
        return !gifts.isEmpty();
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
