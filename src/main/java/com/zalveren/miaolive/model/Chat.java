/*
 * Holds one chat line's data: its type code, text, the sender's idx, name and levels, the receiver
 * idx, and extra fields for notices, red packets, links and a room or user. The three constructors
 * set nothing, only the type, or type 274 with a firework transfer's sender. Every other field is
 * filled by setters or keeps its default. equals and hashCode let two separately built lines with
 * the same key fields count as one in hashed collections.
 */
package com.zalveren.miaolive.model;

import java.util.Objects;

/** A line of a room's public chat: its type (plain text, notices, prompts, red packets ...) and sender. */
public class Chat {
    private int type;
    private String content;
    private int fromUserIdx;
    private String fromUserName;
    private int fromLevel;
    private int fromGrandLevel;
    private int toUserIdx;
    private int potential;
    private int starLevel;
    private int isNewUser;
    private int noticeFlag;
    private int redPacketIndex;
    private String redPacketMessage;
    private String linkUrl;
    /**
     * roomId and userIdx count in equals while serverId does not; none of the three has a setter.
     */
    private int roomId;
    private int serverId;
    private int userIdx;
    private String nickname;
    /**
     * It has a setter and a getter but is left out of equals and hashCode, so flipping it never
     * changes a line's identity.
     */
    private boolean itemChanged;
    private int guardLevel;
    private boolean singleChannel;

    public Chat() {
    }

    public Chat(int type) {
        this.type = type;
    }

    /**
     * Only the sender idx is copied, so content, names and every other field stay null or 0; a
     * null transfer throws NullPointerException.
     */
    public Chat(FireworkTransfer transfer) {
        this.type = 274;
        this.fromUserIdx = transfer.getFromIdx();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getPotential() {
        return potential;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    /** Whether the line shows only in its own channel, not in the "all" channel. */
    public void setIsSingleChannel(boolean singleChannel) {
        this.singleChannel = singleChannel;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public int getRedPacketIndex() {
        return redPacketIndex;
    }

    public String getRedPacketMessage() {
        return redPacketMessage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setItemChanged(boolean itemChanged) {
        this.itemChanged = itemChanged;
    }

    public boolean isItemChanged() {
        return itemChanged;
    }

    /**
     * Ten fields decide equality: type, sender, receiver, notice flag, red packet index, room id,
     * user idx, content, link and red packet message. Names, levels, potential, star level, server
     * id, nickname, guard level and the other flags are ignored. So two lines of type 1 from idx 5
     * with content "hi" are equal even when their fromUserName differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Chat)) {
            return false;
        }
        Chat chat = (Chat) o;
        return type == chat.type && fromUserIdx == chat.fromUserIdx && toUserIdx == chat.toUserIdx
                && noticeFlag == chat.noticeFlag && redPacketIndex == chat.redPacketIndex
                && roomId == chat.roomId && userIdx == chat.userIdx
                && Objects.equals(content, chat.content) && Objects.equals(linkUrl, chat.linkUrl)
                && Objects.equals(redPacketMessage, chat.redPacketMessage);
    }

    /**
     * Hashes four of the fields that equals compares, so equal lines always get equal hashes;
     * lines that differ only in noticeFlag share a hash but stay unequal. Changing type, sender,
     * receiver or content while a line sits in a hashed set leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, fromUserIdx, toUserIdx, content);
    }
}
