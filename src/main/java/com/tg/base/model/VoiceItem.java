package com.tg.base.model;

/**
 * A voice room shown in the hot list, at its position among the anchors, with its server and owner.
 */
public class VoiceItem {
    private int roomId;
    private String roomName;
    private String roomPic;
    private int onlineNum;
    private int position;
    private int serverId;
    private int useridx;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public int getServerId() {
        return serverId;
    }

    /** The room's owner. */
    public int getUseridx() {
        return useridx;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    /** The position to insert at in a list of this size: the room's position, kept within the list. */
    public int getSafePosition(int size) {
        return Math.max(0, Math.min(position, size));
    }
}
