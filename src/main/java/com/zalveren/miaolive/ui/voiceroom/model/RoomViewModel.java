/*
 * Keeps a voice room's screen state: its identity, follow info, notice, mic queue, the user's own
 * mic, mute and remote-mic switches, the public chat lists and the locked-room state. Follow info
 * comes from AccountApi requests whose results are posted to roomFollowInfo; the subscriptions are
 * held in one CompositeDisposable and dropped in onCleared. Seats arrive as a full list with empty
 * places; setVoiceAnchors keeps only the occupied ones in the inherited anchor list, which
 * isHavaUpMic, getIndexAnchor and addReceiveGift then read. The mic queue is never changed in
 * place: every change builds a new list and sets it, so each change reaches the observers.
 */
package com.zalveren.miaolive.ui.voiceroom.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockRoom;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceGameInfo;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.multiplayervideo.AbstractChatVideoRoom;
import com.zalveren.miaolive.ui.multiplayervideo.MultiplayerManager;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrCancelUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The room screen's state, shared by the activity and its fragments; a voice room's part holds the
 * room's id, name and kind, its follow info, the mic queue and the user's own mic.
 */
public class RoomViewModel extends AbstractChatVideoRoom {
    /** roomType 3: a five-seat voice room. */
    public int roomType;
    private int roomId;
    private int serverId;
    private String roomPic;
    private final MutableLiveData<String> roomName = new MutableLiveData<>();
    private final MutableLiveData<ChatRoomFollowInfo> roomFollowInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> totalNum = new MutableLiveData<>();
    private final MutableLiveData<VoiceRoomNotice> voiceNotice = new MutableLiveData<>();
    /**
     * Starts as an empty list and every setter stores a non-null list, so readers can call
     * getValue() without a null check; passing null to setUpMicList throws inside the ArrayList
     * copy.
     */
    private final MutableLiveData<List<RoomUser>> upMicList = new MutableLiveData<>(new ArrayList<>());
    /**
     * Starts as DOWN, so observers see "off the mic" before the server has said anything.
     */
    private final MutableLiveData<UpMicType> userIsInPhoneList = new MutableLiveData<>(UpMicType.DOWN);
    private final MutableLiveData<Boolean> muteLiveData = new MutableLiveData<>();
    private final MutableLiveData<VideoChatSwitchAudio> enableRemoteUserMicVoice = new MutableLiveData<>();
    private final ArrayList<Chat> publicChatPlace = new ArrayList<>();
    private final ArrayList<Chat> publicChatWorld = new ArrayList<>();
    private final ArrayList<Chat> publicChatAll = new ArrayList<>();
    /**
     * Holds the follow requests until onCleared disposes them.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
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

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getRoomName() {
        // Null until setRoomName is first called.
        return roomName.getValue();
    }

    public void setRoomName(String name) {
        // setValue must run on the main thread; LiveData throws if it is called from any other
        // thread.
        roomName.setValue(name);
    }

    public LiveData<String> getRoomNameLiveData() {
        return roomName;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public boolean isRoomVoiceFive() {
        return roomType == 3;
    }

    public void setRoomVoiceType(int roomType) {
        this.roomType = roomType;
    }

    public MutableLiveData<ChatRoomFollowInfo> getRoomFollowInfo() {
        return roomFollowInfo;
    }

    /** Asks whether the user follows the room, with the room's name and picture. */
    public void getFollowState() {
        // postValue can be called from any thread. The error handler is empty, so a failed request
        // leaves the previous follow info in place and shows nothing.
        requests.add(AccountApi.getRoomFollowInfo(roomId).subscribe(roomFollowInfo::postValue, e -> { }));
    }

    /** Follows the room; the answer is its follow info again. */
    public void followChatRoom() {
        // The follow info in the answer replaces the current value, so observers of
        // getRoomFollowInfo see the new follow state without a second request.
        requests.add(AccountApi.followChatRoom(roomId).subscribe(roomFollowInfo::postValue, e -> { }));
    }

    public MutableLiveData<Integer> getmTotalNum() {
        return totalNum;
    }

    /** The room's users as entering gave them. */
    public void initVoiceRoomUserList(List<RoomUser> users) {
        // Clearing first makes the list match the given users exactly; without it, entering the
        // room again would add the same users twice.
        getRoomUserList().clear();
        addRoomUser(users);
    }

    public ArrayList<Chat> getPublicChatPlace() {
        return publicChatPlace;
    }

    public ArrayList<Chat> getPublicChatWorld() {
        return publicChatWorld;
    }

    public ArrayList<Chat> getPublicChatAll() {
        return publicChatAll;
    }

    public MutableLiveData<VoiceRoomNotice> getVoiceNoticeLiveData() {
        return voiceNotice;
    }

    /** Whether anyone is on a mic seat. */
    public boolean isHavaUpMic() {
        // Reads the anchor list that setVoiceAnchors fills, so it is false until the first seat
        // list has arrived.
        return !getAnchorList().isEmpty();
    }

    /** Whether the user waits in the mic queue. */
    public boolean isUpMicUser(int idx) {
        // Linear scan by idx over the queue's current value.
        for (RoomUser user : upMicList.getValue()) {
            if (user.getIdx() == idx) {
                return true;
            }
        }
        return false;
    }

    /** The seat index of the user, -1 when not seated. */
    public int getIndexAnchor(int idx) {
        RoomUser anchor = findAnchorById(idx);
        // For example, a user seated at index 2 gives 2, and a user who is not among the anchors
        // gives -1.
        return anchor == null ? -1 : anchor.getnIndex();
    }

    /** The seated users, in seat order (empty seats left out). */
    public void setVoiceAnchors(List<RoomUser> seats) {
        // The list is cleared before it is refilled, so a seat list replaces the previous one. For
        // example, seats [A idx 5, empty idx 0, B idx 7] leave the anchors as [A, B].
        getAnchorList().clear();
        for (RoomUser seat : seats) {
            if (seat.getIdx() != 0) {
                addAnchor(seat);
            }
        }
    }

    public MutableLiveData<List<RoomUser>> getUpMicList() {
        return upMicList;
    }

    public void setUpMicList(List<RoomUser> users) {
        // Copying means later changes to the caller's list do not alter the queue.
        upMicList.setValue(new ArrayList<>(users));
    }

    public void setUpMicUser(RoomUser user) {
        // A user who is already in the queue is added again; isUpMicUser still answers true, and a
        // cancel removes both entries.
        List<RoomUser> users = new ArrayList<>(upMicList.getValue());
        users.add(user);
        upMicList.setValue(users);
    }

    public void setCancleUpMicUser(MrCancelUpPhone cancel) {
        List<RoomUser> users = new ArrayList<>(upMicList.getValue());
        // Removes every entry with the cancelled idx. An idx that is not in the queue leaves the
        // list as it was, but observers are still notified.
        users.removeIf(user -> user.getIdx() == cancel.getNUserIdx());
        upMicList.setValue(users);
    }

    public void clearUpMicUser() {
        upMicList.setValue(new ArrayList<>());
    }

    public MutableLiveData<UpMicType> getUserIsInPhoneList() {
        return userIsInPhoneList;
    }

    public MutableLiveData<Boolean> getMuteLiveData() {
        return muteLiveData;
    }

    public MutableLiveData<VideoChatSwitchAudio> getEnableRemoteUserMicVoice() {
        return enableRemoteUserMicVoice;
    }

    /** A gift a seated user received adds its value to the user's love count. */
    public void addReceiveGift(Gift gift, int roomType) {
        RoomUser anchor = findAnchorById(gift.getToUserIdx());
        if (anchor != null) {
            // The price is added to the seated user's count: a count of 100 and a gift priced 20
            // give 120. A gift to someone who is not seated changes nothing.
            anchor.setCashCount(anchor.getCashCount() + gift.getPrice());
            // Redraws the seat list so the new count appears; the refresh happens only when a seat
            // changed.
            MultiplayerManager.getInstance().refresh();
        }
    }

    public void setRunningGameByGameId(VoiceGameInfo gameInfo) {
    }

    /** Whether the user plays the room's running game. */
    public boolean getUserIsInGame() {
        // True only while a game is running and its anchorIdx is the signed-in user's idx.
        return getRoomRunningGame() != null && getRoomRunningGame().getAnchorIdx() == User.get().getIdx();
    }

    public void setTalkInput(boolean talkInput) {
    }

    public void setOpenKeyBoard(boolean open) {
    }

    @Override
    protected void onCleared() {
        // clear() disposes the pending follow requests, so their results are not posted after the
        // model is gone.
        requests.clear();
    }
}
