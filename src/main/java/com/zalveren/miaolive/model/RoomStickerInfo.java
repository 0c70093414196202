package com.zalveren.miaolive.model;

/** The sticker an anchor put on the room (socket 20900). */
public class RoomStickerInfo {
    private int idx;

    public int getIdx() {
        return idx;
    }
}
