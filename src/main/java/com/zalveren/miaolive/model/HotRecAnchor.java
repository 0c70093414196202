package com.zalveren.miaolive.model;

import com.tg.base.model.Anchor;

import java.util.ArrayList;

/**
 * The hot list's block of recommended rooms.
 */
public class HotRecAnchor {
    private ArrayList<Anchor> roomList;

    public void setRoomList(ArrayList<Anchor> roomList) {
        this.roomList = roomList;
    }
}
