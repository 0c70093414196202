/*
 * Carries the user's four hiding switches as booleans, each with a getter and a setter, plus a
 * read-only index. It implements Serializable, so it can go through Java serialization.
 */
package com.zalveren.miaolive.model.event;

import java.io.Serializable;

/** The user's hiding settings: hidden in its own or all rooms, on entering or in the audience. */
public class EventHideState implements Serializable {
    /**
     * No setter exists for index, so it stays 0 unless it is filled in when the object is read
     * from data.
     */
    private int index;
    /**
     * The four flags are independent, and nothing here links a self setting to its all
     * counterpart.
     */
    private boolean selfRoomState;
    private boolean selfEnterState;
    private boolean allRoomState;
    private boolean allEnterState;

    public int getIndex() {
        return index;
    }

    public boolean isSelfRoomState() {
        return selfRoomState;
    }

    public void setSelfRoomState(boolean selfRoomState) {
        this.selfRoomState = selfRoomState;
    }

    public boolean isSelfEnterState() {
        return selfEnterState;
    }

    public void setSelfEnterState(boolean selfEnterState) {
        this.selfEnterState = selfEnterState;
    }

    public boolean isAllRoomState() {
        return allRoomState;
    }

    public void setAllRoomState(boolean allRoomState) {
        this.allRoomState = allRoomState;
    }

    public boolean isAllEnterState() {
        return allEnterState;
    }

    public void setAllEnterState(boolean allEnterState) {
        this.allEnterState = allEnterState;
    }
}
