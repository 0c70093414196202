package com.zalveren.miaolive.model;

/** The sticker an anchor put on the room (socket 20900): its template and text. */
public class RoomStickerInfo {
    private int idx;
    private int bgId;
    private String text;

    public int getIdx() {
        return idx;
    }

    public int getBgId() {
        return bgId;
    }

    public String getText() {
        return text;
    }
}
