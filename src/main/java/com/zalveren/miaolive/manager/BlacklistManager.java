package com.zalveren.miaolive.manager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The users the signed-in user has blocked: no prompts or lines from them in a room. */
public class BlacklistManager {
    private static final BlacklistManager INSTANCE = new BlacklistManager();

    private final Set<Integer> blocked = new CopyOnWriteArraySet<>();

    public static BlacklistManager getInstance() {
        return INSTANCE;
    }

    public boolean contains(int idx) {
        return blocked.contains(idx);
    }
}
