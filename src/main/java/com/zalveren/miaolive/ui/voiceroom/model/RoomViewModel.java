package com.zalveren.miaolive.ui.voiceroom.model;

import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.model.LockRoom;
import com.zalveren.miaolive.ui.multiplayervideo.AbstractChatVideoRoom;

/** The room screen's state, shared by the activity and its fragments. */
public class RoomViewModel extends AbstractChatVideoRoom {
    private boolean live;
    private int liveType;
    private LockRoom lockRoom;
    private int lockRoomTime;
    private int changeLockRoomGiftCount;
    private final MutableLiveData<LockRoom> lockRoomLiveData = new MutableLiveData<>();

    /** Whether the signed-in user broadcasts in this room. */
    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public LockRoom getLockRoom() {
        return lockRoom;
    }

    public void setLockRoom(LockRoom lockRoom) {
        this.lockRoom = lockRoom;
    }

    public int getLockRoomTime() {
        return lockRoomTime;
    }

    public void setLockRoomTime(int lockRoomTime) {
        this.lockRoomTime = lockRoomTime;
    }

    public MutableLiveData<LockRoom> getLockRoomLiveData() {
        return lockRoomLiveData;
    }

    public void addChangeLockRoomGiftCount() {
        changeLockRoomGiftCount++;
    }

    public void reSetChangeLockRoomGiftCount() {
        changeLockRoomGiftCount = 0;
    }
}
