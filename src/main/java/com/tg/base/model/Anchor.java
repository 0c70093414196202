package com.tg.base.model;

import com.zalveren.miaolive.base.MultiItemEntity;

import java.io.Serializable;

/**
 * An anchor and the room to enter: a row of the home hot list (an anchor, or a multi-person room,
 * voice room or game placed among the anchors, its item type tells which), or a live room the user
 * enters, with its server, stream address (flv) and whether the user enters it as its manager.
 */
public class Anchor implements MultiItemEntity, Serializable {
    public static final int TYPE_ANCHOR = 0;
    public static final int TYPE_MULTIPLAY = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_GAME = 3;

    private int useridx;
    private int roomId;
    private String nickname;
    private String photo;
    private int onlineNum;
    private int itemType = TYPE_ANCHOR;
    private String flv;
    private int serverId;
    private boolean liveManager;
    private int starLevel;
    private int lianMaiStatus;
    private boolean hasPwd;

    /** An anchor as the hot list's answer gives it, or one filled by its setters. */
    public Anchor() {
    }

    public Anchor(Multiplay multiplay) {
        itemType = TYPE_MULTIPLAY;
        roomId = multiplay.getRoomId();
        nickname = multiplay.getRoomName();
        photo = multiplay.getRoomPic();
        onlineNum = multiplay.getOnlineNum();
    }

    public Anchor(VoiceItem voiceItem) {
        itemType = TYPE_VOICE;
        roomId = voiceItem.getRoomId();
        nickname = voiceItem.getRoomName();
        photo = voiceItem.getRoomPic();
        onlineNum = voiceItem.getOnlineNum();
        serverId = voiceItem.getServerId();
        useridx = voiceItem.getUseridx();
    }

    public Anchor(HotListGame game) {
        itemType = TYPE_GAME;
        roomId = game.getGameId();
        nickname = game.getGameName();
        photo = game.getGameIcon();
    }

    public int getUseridx() {
        return useridx;
    }

    public int getRoomId() {
        return roomId;
    }

    /** The anchor's nickname, or the room's or game's name. */
    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getServerId() {
        return serverId;
    }

    public String getFlv() {
        return flv;
    }

    public boolean isLiveManager() {
        return liveManager;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getLianMaiStatus() {
        return lianMaiStatus;
    }

    public void setLianMaiStatus(int lianMaiStatus) {
        this.lianMaiStatus = lianMaiStatus;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setUserIdx(int userIdx) {
        this.useridx = userIdx;
    }

    public void setBigPic(String bigPic) {
        this.photo = bigPic;
    }

    public void setSmallPic(String smallPic) {
        this.photo = smallPic;
    }

    public void setAnchorName(String anchorName) {
        this.nickname = anchorName;
    }

    public void setLiveManager(boolean liveManager) {
        this.liveManager = liveManager;
    }
}
