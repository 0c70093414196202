/*
 * Holds the headline slot's state: the next price, the room and sender, the text and picture, and
 * its open and hide flags kept as int values rather than booleans.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

/** The headline slot as its price answer gives it. */
public class TopLineStruct implements Serializable {
    private long nextCost;
    private int roomId;
    private int fromidx;
    private String content;
    private String szPhoto;
    /** A part update: 1 isOpen, 2 isHide, 3 nextCost. */
    private int chatType;
    private int isHide;
    private int isOpen;

    public long getNextCost() {
        return nextCost;
    }

    /**
     * Setters exist only for nextCost, isHide and isOpen, the three fields a chatType part update
     * names; the other fields keep the values they were first given.
     */
    public void setNextCost(long nextCost) {
        this.nextCost = nextCost;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getFromidx() {
        return fromidx;
    }

    public String getContent() {
        return content;
    }

    public String getSzPhoto() {
        return szPhoto;
    }

    public int getChatType() {
        return chatType;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
