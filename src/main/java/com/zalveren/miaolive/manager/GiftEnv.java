package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.RoomUser;

/** What sending gifts in the current room depends on: the user's gold and their place in the room. */
public class GiftEnv {
    private static GiftEnv giftEnv;

    private int goldNum;
    private RoomUser roomUser;

    public static synchronized GiftEnv getGiftEnv() {
        if (giftEnv == null) {
            giftEnv = new GiftEnv();
        }
        return giftEnv;
    }

    public static synchronized void release() {
        giftEnv = null;
    }

    public void resetGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void updateRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }
}
