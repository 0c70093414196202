package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.RoomUser;

import java.util.List;

/** The seated users a gift goes to: the gift panel's chosen recipients. */
public class AnchorSelectManager {
    private static final AnchorSelectManager INSTANCE = new AnchorSelectManager();

    public static AnchorSelectManager getInstance() {
        return INSTANCE;
    }

    public List<RoomUser> getSelectedUsers() {
        return SendUserManager.getInstance().getSendUsers();
    }
}
