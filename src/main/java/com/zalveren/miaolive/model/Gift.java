/*
 * Holds one gift's data, for a catalog entry (id, type, name, unit, icons, cartoon) or for a sent
 * gift (sender and receiver with their names, levels and heads, plus the count). There is no
 * constructor or logic beyond accessors, so every field starts at 0, false or null. Only fields
 * with setters can be changed by callers. fromUserIdx, toUserIdx, pUrl, nFromPlat, svgaGift,
 * lucky, price and num are read-only here.
 */
package com.zalveren.miaolive.model;

/** A gift: the catalog entry, or one sent in a room from a user to another (socket 20700/20951). */
public class Gift {
    private int giftId;
    private int giftType;
    private String name;
    private String unit;
    private String icon;
    private String hotIcon;
    private String giftCartoon;
    /**
     * The getters for these two keep the lowercase first letter: getpUrl and getnFromPlat.
     */
    private String pUrl;
    private int nFromPlat;
    /**
     * The sender and receiver idx have no setters, unlike the names and heads paired with them, so
     * hand-built gifts keep 0 here.
     */
    private int fromUserIdx;
    private String fromName;
    private int fromLevel;
    private int fromGrandLevel;
    private String headUrl;
    private int toUserIdx;
    private String toName;
    private String toHeadUrl;
    /**
     * The only one of the three flags with a setter; svgaGift and lucky can only be read.
     */
    private boolean packageGift;
    private boolean svgaGift;
    private boolean lucky;
    /**
     * A long, so a price above 2,147,483,647 coins still fits, while the count beside it stays an
     * int.
     */
    private long price;
    private int num;

    /** The price of one, in coins. */
    public long getPrice() {
        return price;
    }

    /** How many were sent at once. */
    public int getNum() {
        return num;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public void setHotIcon(String hotIcon) {
        this.hotIcon = hotIcon;
    }

    public String getGiftCartoon() {
        return giftCartoon;
    }

    public void setGiftCartoon(String giftCartoon) {
        this.giftCartoon = giftCartoon;
    }

    public String getpUrl() {
        return pUrl;
    }

    public int getnFromPlat() {
        return nFromPlat;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public boolean isPackageGift() {
        return packageGift;
    }

    public void setPackageGift(boolean packageGift) {
        this.packageGift = packageGift;
    }

    public boolean isSvgaGift() {
        return svgaGift;
    }

    /** A lucky gift: sending it may win coins back. */
    public boolean isLucky() {
        return lucky;
    }
}
