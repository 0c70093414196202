package com.zalveren.miaolive.ui.voiceroom.model;

/**
 * A change to a voice room's settings, sent on the socket and answered with the same fields and
 * ret (1 done, 0 failed, other no permission). type tells which field it is about: 1 roomName,
 * 2 pwd, 3 guest (boss seat), 4 autoPhone (auto up-mic), 5 giftCounter, 6 themeId.
 */
public class VrRoomSetting {
    private final int roomid;
    private final int serverId;
    private int type;
    private String roomName;
    private String pwd;
    private int guest;
    private int autoPhone;
    private int giftCounter;
    private int themeId;
    private int ret;

    public VrRoomSetting(int roomid, int serverId) {
        this.roomid = roomid;
        this.serverId = serverId;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerId() {
        return serverId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public int getAutoPhone() {
        return autoPhone;
    }

    public void setAutoPhone(int autoPhone) {
        this.autoPhone = autoPhone;
    }

    public int getGiftCounter() {
        return giftCounter;
    }

    public void setGiftCounter(int giftCounter) {
        this.giftCounter = giftCounter;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getRet() {
        return ret;
    }
}
