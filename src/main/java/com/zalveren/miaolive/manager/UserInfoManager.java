package com.zalveren.miaolive.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's profile details, kept app-wide once loaded.
 */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private final Map<String, Object> info = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /** Drops the details, as when another account signs in. */
    public void clear() {
        info.clear();
    }

    /** Whether the details are loaded; false has them loaded again when next needed. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
