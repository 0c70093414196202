package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerManager;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;

import java.util.ArrayList;

/** The voice room's mics: the room's mode, the users on the seats and who a gift goes to. */
public class VoiceMicManager {
    private static final VoiceMicManager INSTANCE = new VoiceMicManager();

    private int roomMode;
    private int sendMode;

    public static VoiceMicManager getInstance() {
        return INSTANCE;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    /** 0: a gift goes to the one chosen user. */
    public int getSendMode() {
        return sendMode;
    }

    /** Makes this user the gift's only recipient. */
    public void setSendUser(RoomUser user) {
        SendUserManager.getInstance().getSendUsers().clear();
        SendUserManager.getInstance().addSendUser(user);
    }

    /** The users on the seats whom a gift goes to, those chosen in the gift panel's recipients row, in seat order. */
    public ArrayList<RoomUser> getMicUsers() {
        ArrayList<RoomUser> users = new ArrayList<>();
        for (VideoChatSeatInfo seat : MultiplayerManager.getInstance().getSeatInfoList().getValue()) {
            if (seat.getUser().getIdx() != 0 && AnchorSelectManager.getInstance().getSelectedUsers().contains(seat.getUser())) {
                users.add(seat.getUser());
            }
        }
        return users;
    }
}
