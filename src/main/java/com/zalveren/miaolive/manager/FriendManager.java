package com.zalveren.miaolive.manager;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's friends (the accounts it follows), kept app-wide.
 */
public class FriendManager {
    private static FriendManager instance;

    private final List<Integer> friends = new CopyOnWriteArrayList<>();
    private volatile boolean stale = true;

    private FriendManager() {
    }

    public static synchronized FriendManager getInstance(Context context) {
        if (instance == null) {
            instance = new FriendManager();
        }
        return instance;
    }

    /** Drops the friends held, so they are loaded anew for the account now signed in. */
    public void refresh() {
        friends.clear();
        stale = true;
    }
}
