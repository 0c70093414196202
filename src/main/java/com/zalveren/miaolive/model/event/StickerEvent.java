package com.zalveren.miaolive.model.event;

/** A sticker guide to show (type 1 follow, 2 gift). */
public class StickerEvent {
    private int type;

    public StickerEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
