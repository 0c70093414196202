package com.zalveren.miaolive.ui.multiplayervideo;

import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;

import java.util.ArrayList;
import java.util.List;

/** The seats of the room the user is in, as the room server last gave them. */
public class MultiplayerManager {
    private static final MultiplayerManager INSTANCE = new MultiplayerManager();

    private final MutableLiveData<List<VideoChatSeatInfo>> seatInfoList = new MutableLiveData<>(new ArrayList<>());

    public static MultiplayerManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<List<VideoChatSeatInfo>> getSeatInfoList() {
        return seatInfoList;
    }

    /** The seats in order; a seat whose user has idx 0 is empty, the others show the user's picture. */
    public void setSeats(List<RoomUser> seats) {
        List<VideoChatSeatInfo> list = new ArrayList<>();
        for (RoomUser user : seats) {
            list.add(new VideoChatSeatInfo(user, user.getIdx() == 0
                    ? VideoChatSeatInfo.SeatType.DOWN : VideoChatSeatInfo.SeatType.NO_CAMERA));
        }
        seatInfoList.setValue(list);
    }

    /** Shows the seats again after a seated user changed (a gift raised its love count). */
    public void refresh() {
        seatInfoList.setValue(seatInfoList.getValue());
    }

    public void clear() {
        seatInfoList.setValue(new ArrayList<>());
    }
}
