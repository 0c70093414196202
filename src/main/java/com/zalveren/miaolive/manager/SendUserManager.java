/*
 * Keeps the gift panel's recipients in one app-wide list. Callers get the list itself and may
 * change it; addSendUser skips a user whose idx is already listed.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;

/** The users the gift panel sends to. */
public class SendUserManager {
    private static final SendUserManager INSTANCE = new SendUserManager();

    private final ArrayList<RoomUser> sendUsers = new ArrayList<>();

    public static SendUserManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<RoomUser> getSendUsers() {
        return sendUsers;
    }

    /** Adds a recipient, unless already chosen. */
    public void addSendUser(RoomUser user) {
        // Matching is by idx, not by object, so a new RoomUser for a user already chosen is not
        // added twice.
        for (RoomUser chosen : sendUsers) {
            if (chosen.getIdx() == user.getIdx()) {
                return;
            }
        }
        sendUsers.add(user);
    }
}
