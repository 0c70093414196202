/*
 * Keeps the followed idx values in a set guarded by this object's lock, and publishes an
 * unmodifiable snapshot to LiveData after each real change. isFollowed reads the set directly,
 * while observers receive only copies.
 */
package com.zalveren.miaolive.manager;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The anchors the signed-in user follows, told anew to observers on every change. */
public class FollowManager {
    private static final FollowManager INSTANCE = new FollowManager();

    private final Set<Integer> ids = new HashSet<>();
    private final MutableLiveData<Set<Integer>> followedIds = new MutableLiveData<>(Collections.emptySet());

    public static FollowManager getInstance() {
        return INSTANCE;
    }

    public LiveData<Set<Integer>> getFollowedIds() {
        return followedIds;
    }

    public synchronized boolean isFollowed(int idx) {
        return ids.contains(idx);
    }

    /** Records a follow (or unfollow) the server has accepted. */
    public synchronized void setFollowed(int idx, boolean followed) {
        // add and remove return false when nothing changed, for example when following an idx
        // already held, so no repeat notification is sent.
        if (!(followed ? ids.add(idx) : ids.remove(idx))) {
            return;
        }
        // A copy, so observers never see later edits to ids.
        Set<Integer> copy = Collections.unmodifiableSet(new HashSet<>(ids));
        // setValue is only allowed on the main thread; other threads use postValue, which delivers
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            followedIds.setValue(copy);
        } else {
            followedIds.postValue(copy);
        }
    }
}
