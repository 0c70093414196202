package com.zalveren.miaolive.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tg.base.model.Anchor;
import com.zalveren.miaolive.ui.voiceroom.fragment.GameState;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A room's state as the overlay sees it: the anchor being watched, the anchors on the mic, the room's
 * users and the public chat.
 */
public class Room extends ViewModel {
    /** Key of a gift rain in the data map the overlay is handed. */
    public static final String ShowGiftRain = "ShowGiftRain";
    /** Chat type of the guard prompt. */
    private static final int CHAT_GUARD = 288;
    /** Chat type of a red packet line. */
    private static final int CHAT_RED_PACKET = 281;

    private Anchor anchor;
    private int watchAnchorId;
    private final ArrayList<RoomUser> roomUserList = new ArrayList<>();
    private final ArrayList<RoomUser> vipRoomUserList = new ArrayList<>();
    private final ArrayList<RoomUser> anchorList = new ArrayList<>();
    private final ArrayList<Chat> publicChatList = new ArrayList<>();
    private RoomUser publicAnchor;
    private final MutableLiveData<GameState> gameState = new MutableLiveData<>(GameState.CLOSE);
    private NewGame roomRunningGame;
    private boolean giftPanelShow;
    private boolean changeMicPhoneType;

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    public ArrayList<RoomUser> getRoomUserList() {
        return roomUserList;
    }

    public ArrayList<RoomUser> getVipRoomUserList() {
        return vipRoomUserList;
    }

    /** The room's VIPs: its users who guard someone. */
    public void refreshVipUsers() {
        vipRoomUserList.clear();
        for (RoomUser user : roomUserList) {
            if (user.getGuardlevel() > 0) {
                vipRoomUserList.add(user);
            }
        }
    }

    public ArrayList<RoomUser> getAnchorList() {
        return anchorList;
    }

    public ArrayList<Chat> getPublicChatList() {
        return publicChatList;
    }

    public MutableLiveData<GameState> getGameState() {
        return gameState;
    }

    public NewGame getRoomRunningGame() {
        return roomRunningGame;
    }

    public void setRoomRunningGame(NewGame roomRunningGame) {
        this.roomRunningGame = roomRunningGame;
    }

    public void setGiftPanelShow(boolean giftPanelShow) {
        this.giftPanelShow = giftPanelShow;
    }

    public void setChangeMicPhoneType(boolean changeMicPhoneType) {
        this.changeMicPhoneType = changeMicPhoneType;
    }

    public RoomUser getPublicAnchor() {
        return publicAnchor;
    }

    public void setPublicAnchor(RoomUser publicAnchor) {
        this.publicAnchor = publicAnchor;
    }

    /** Adds a user not yet in the room; false when already there. */
    public boolean addRoomUser(RoomUser user) {
        if (user == null || findRoomUserById(user.getIdx()) != null) {
            return false;
        }
        roomUserList.add(user);
        return true;
    }

    public void addRoomUser(java.util.List<RoomUser> users) {
        for (RoomUser user : users) {
            addRoomUser(user);
        }
    }

    /** Removes the user with this idx; false when not in the room. */
    public boolean removeRoomUser(int idx) {
        RoomUser user = findRoomUserById(idx);
        return user != null && roomUserList.remove(user);
    }

    public RoomUser findRoomUserById(int idx) {
        return find(roomUserList, idx);
    }

    /** The room users who are also anchors on the mic. */
    public ArrayList<RoomUser> getRoomUserByAnchorList() {
        ArrayList<RoomUser> list = new ArrayList<>();
        for (RoomUser user : roomUserList) {
            if (find(anchorList, user.getIdx()) != null) {
                list.add(user);
            }
        }
        return list;
    }

    /** Moves the user a guard charge names to the front of the room's users. */
    public void resortUserListByWeight(GuardChargeMessage message) {
        RoomUser user = findRoomUserById(message.getUseridx());
        if (user != null) {
            roomUserList.remove(user);
            roomUserList.add(0, user);
        }
    }

    public void addAnchor(RoomUser anchor) {
        RoomUser old = find(anchorList, anchor.getIdx());
        if (old != null) {
            anchorList.set(anchorList.indexOf(old), anchor);
        } else {
            anchorList.add(anchor);
        }
    }

    public void addAnchor(java.util.List<RoomUser> anchors) {
        for (RoomUser anchor : anchors) {
            addAnchor(anchor);
        }
    }

    public void removeAnchor(RoomUser anchor) {
        anchorList.remove(anchor);
    }

    /** An anchor on the mic and online. */
    public RoomUser findAnchorById(int idx) {
        RoomUser anchor = find(anchorList, idx);
        return anchor != null && anchor.getOnline() != 0 ? anchor : null;
    }

    /** An anchor on the mic, online or not. */
    public RoomUser findAllAnchorById(int idx) {
        return find(anchorList, idx);
    }

    /** Online anchors first, each group in its order. */
    public void sortAnchorList() {
        anchorList.sort((a, b) -> Boolean.compare(a.getOnline() == 0, b.getOnline() == 0));
    }

    /** Whether the anchor is a platform anchor (platform 1). */
    public boolean isPlatform(int idx) {
        RoomUser anchor = findAllAnchorById(idx);
        return anchor != null && anchor.getPlatform() == 1;
    }

    /** Adds a chat line not yet in the public list, as the newest (position 0). */
    public boolean addChat(Chat chat) {
        if (chat == null || publicChatList.contains(chat)) {
            return false;
        }
        publicChatList.add(0, chat);
        return true;
    }

    /** Whether the guard prompt is already in the public chat. */
    public boolean checkIsAddGuardMessage() {
        for (Chat chat : publicChatList) {
            if (chat.getType() == CHAT_GUARD) {
                return true;
            }
        }
        return false;
    }

    /** Removes the red packet lines from the public chat; returns how many went. */
    public int deletRedPacketChat() {
        int count = 0;
        for (Iterator<Chat> it = publicChatList.iterator(); it.hasNext(); ) {
            if (it.next().getType() == CHAT_RED_PACKET) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    /** Forgets the room's users, anchors and chat, as on entering again. */
    public void clearRoomData() {
        roomUserList.clear();
        vipRoomUserList.clear();
        anchorList.clear();
        publicChatList.clear();
        publicAnchor = null;
    }

    private static RoomUser find(java.util.List<RoomUser> list, int idx) {
        for (RoomUser user : list) {
            if (user.getIdx() == idx) {
                return user;
            }
        }
        return null;
    }
}
