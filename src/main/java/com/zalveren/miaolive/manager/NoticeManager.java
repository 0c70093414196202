package com.zalveren.miaolive.manager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The anchors whose go-live notices the user has turned off. */
public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    private final Set<Integer> noticeOff = new CopyOnWriteArraySet<>();

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public boolean isNoticeOff(int anchorIdx) {
        return noticeOff.contains(anchorIdx);
    }
}
