package com.zalveren.miaolive.manager;

/** The link-mic invitation under way in the room, if any. */
public class LinkMicManager {
    private static final LinkMicManager INSTANCE = new LinkMicManager();

    private int invitedIdx;

    public static LinkMicManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        invitedIdx = 0;
    }
}
