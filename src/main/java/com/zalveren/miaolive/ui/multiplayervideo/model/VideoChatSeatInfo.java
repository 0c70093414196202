package com.zalveren.miaolive.ui.multiplayervideo.model;

import com.zalveren.miaolive.model.RoomUser;

/** One seat of a room and who is on it (a user with idx 0 when it is empty). */
public class VideoChatSeatInfo {
    /** What the seat shows: empty, the user's picture, or the user's video. */
    public enum SeatType {
        DOWN, NO_CAMERA, UP
    }

    private final RoomUser user;
    private final SeatType type;

    public VideoChatSeatInfo(RoomUser user, SeatType type) {
        this.user = user;
        this.type = type;
    }

    public RoomUser getUser() {
        return user;
    }

    public SeatType getType() {
        return type;
    }
}
