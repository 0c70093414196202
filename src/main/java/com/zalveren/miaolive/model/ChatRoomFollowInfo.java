package com.zalveren.miaolive.model;

import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomNotice;

/**
 * A voice room's settings as its owner sees them: name, notice, theme and the gift-counter, boss
 * seat and auto up-mic switches (1 on, 0 off).
 */
public class ChatRoomFollowInfo {
    private String roomName;
    private String roomPic;
    private VoiceRoomNotice roomNotice;
    private int themeID;
    private int giftCounter;
    private int guest;
    private int autoPhone;
    /** 1 when the user follows the room. */
    public int followState;
    private int useridx;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public VoiceRoomNotice getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(VoiceRoomNotice roomNotice) {
        this.roomNotice = roomNotice;
    }

    public int getThemeID() {
        return themeID;
    }

    public void setThemeID(int themeID) {
        this.themeID = themeID;
    }

    public int getGiftCounter() {
        return giftCounter;
    }

    public void setGiftCounter(int giftCounter) {
        this.giftCounter = giftCounter;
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

    /** The room's owner. */
    public int getUseridx() {
        return useridx;
    }

    /** A manager of the room. */
    public static class RoomAdminBean {
        private int useridx;

        public int getUseridx() {
            return useridx;
        }
    }
}
