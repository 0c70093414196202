package com.zalveren.miaolive.model;

import java.io.Serializable;

/** The user's hiding in a room: in its own or all rooms, on entering or in the audience. */
public class RoomHideInfo implements Serializable {
    private boolean selfRoomState;
    private boolean selfEnterState;
    private boolean allRoomState;
    private boolean allEnterState;

    public void setSelfRoomState(boolean selfRoomState) {
        this.selfRoomState = selfRoomState;
    }

    public void setSelfEnterState(boolean selfEnterState) {
        this.selfEnterState = selfEnterState;
    }

    public void setAllRoomState(boolean allRoomState) {
        this.allRoomState = allRoomState;
    }

    public void setAllEnterState(boolean allEnterState) {
        this.allEnterState = allEnterState;
    }
}
