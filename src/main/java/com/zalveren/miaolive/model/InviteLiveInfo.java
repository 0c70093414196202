package com.zalveren.miaolive.model;

/** The mic invitation the user answered, with the stream it went live on. */
public class InviteLiveInfo {
    private int fromIdx;
    private int inviteType;
    private int liveId;
    private String streamId;

    public InviteLiveInfo(int fromIdx, int inviteType, int liveId, String streamId) {
        this.fromIdx = fromIdx;
        this.inviteType = inviteType;
        this.liveId = liveId;
        this.streamId = streamId;
    }
}
