package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.ShareTask;

/** The user's share task of the day, null until one is known. */
public class ShareTaskManager {
    private static final ShareTaskManager INSTANCE = new ShareTaskManager();

    private ShareTask shareTask;

    public static ShareTaskManager getInstance() {
        return INSTANCE;
    }

    public ShareTask getShareTask() {
        return shareTask;
    }
}
