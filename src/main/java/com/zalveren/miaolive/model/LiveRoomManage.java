/*
 * Gathers four parts of a user's room list, with a getter and a setter for each and no checks. A
 * part never set stays null, so readers must handle a missing room or list, not only an empty
 * list.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;

import java.util.List;

/**
 * The rooms a user owns or manages: the own live room, a managed live room, and the multi-person
 * and voice rooms.
 */
public class LiveRoomManage {
    /**
     * Both slots hold LiveRoom objects, whose type field is 0 for the own room and 1 for a managed
     * one; the setters neither check nor set it.
     */
    private LiveRoom myRoom;
    private LiveRoom myManageRoom;
    private List<MyMultiRoom> multiRoom;
    private List<MyVoiceRoom> voiceRoom;

    public LiveRoom getMyRoom() {
        return myRoom;
    }

    public void setMyRoom(LiveRoom myRoom) {
        this.myRoom = myRoom;
    }

    public LiveRoom getMyManageRoom() {
        return myManageRoom;
    }

    public void setMyManageRoom(LiveRoom myManageRoom) {
        this.myManageRoom = myManageRoom;
    }

    public List<MyMultiRoom> getMultiRoom() {
        return multiRoom;
    }

    public void setMultiRoom(List<MyMultiRoom> multiRoom) {
        this.multiRoom = multiRoom;
    }

    public List<MyVoiceRoom> getVoiceRoom() {
        return voiceRoom;
    }

    public void setVoiceRoom(List<MyVoiceRoom> voiceRoom) {
        this.voiceRoom = voiceRoom;
    }
}
