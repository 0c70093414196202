package com.tg.base.model;

import com.zalveren.miaolive.base.MultiItemEntity;

/**
 * A row of the home hot list: an anchor, or a multi-person room, voice room or game placed among
 * the anchors (its item type tells which).
 */
public class Anchor implements MultiItemEntity {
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

    /** An anchor as the hot list's answer gives it. */
    private Anchor() {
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
}
