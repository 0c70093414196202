/*
 * Holds a room user as the socket sends it and lets it move between Android components as a
 * Parcelable. writeToParcel writes a fixed sequence of fields, and the Parcel constructor, which
 * CREATOR calls on rebuild, reads them back in that same sequence. Identity is the idx alone, so
 * Room's lookups, contains and remove treat two objects with the same idx as one user. Several
 * fields have setters, and Room keeps these objects in its lists and changes them in place.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A user in a room (audience member or anchor on the mic), as the room socket sends it. */
public class RoomUser implements Parcelable {
    /**
     * The user id; equals, hashCode and Room's find helper all key on it.
     */
    private int idx;
    private String nickname;
    private String photo;
    private int level;
    private int grandLevel;
    private int starLevel;
    private boolean miaoliveAnchor;
    private int isNewUser;
    /**
     * Room.isPlatform treats 1 here as a platform anchor.
     */
    private int platform;
    private int led;
    /**
     * Room.findAnchorById counts 0 as offline, and sortAnchorList moves anchors with nonzero
     * values ahead of those with 0.
     */
    private int online;
    private String liveFlv;
    private boolean publicMic;
    private boolean audioOn;
    private long dayCash;
    /**
     * Coins given; PkContribution lists its users with the most cashCount first.
     */
    private long cashCount;
    private int babyCount;
    private int pwd;
    private int invisible;
    private int potential;
    private int carsid;
    private int carType;
    /**
     * Room.refreshVipUsers puts a user in its VIP list when this is above 0.
     */
    private int guardlevel;
    private String topPhoto;
    /** The user's seat in a voice room: 0 the host's seat. */
    public int nIndex;

    public RoomUser() {
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it. A field added to one method
     * must be added at the same place in the other, or every value after it is read from the wrong
     * slot.
     */
    protected RoomUser(Parcel in) {
        idx = in.readInt();
        nickname = in.readString();
        photo = in.readString();
        level = in.readInt();
        grandLevel = in.readInt();
        starLevel = in.readInt();
        // Booleans travel as ints, so any nonzero value reads back as true.
        miaoliveAnchor = in.readInt() != 0;
        isNewUser = in.readInt();
        platform = in.readInt();
        led = in.readInt();
        online = in.readInt();
        liveFlv = in.readString();
        publicMic = in.readInt() != 0;
        audioOn = in.readInt() != 0;
        // dayCash and cashCount are longs on both sides; reading either with readInt would
        // misalign all later fields.
        dayCash = in.readLong();
        cashCount = in.readLong();
        babyCount = in.readInt();
        pwd = in.readInt();
        invisible = in.readInt();
        potential = in.readInt();
        carsid = in.readInt();
        carType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idx);
        dest.writeString(nickname);
        dest.writeString(photo);
        dest.writeInt(level);
        dest.writeInt(grandLevel);
        dest.writeInt(starLevel);
        // Writes 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeInt(miaoliveAnchor ? 1 : 0);
        dest.writeInt(isNewUser);
        dest.writeInt(platform);
        dest.writeInt(led);
        dest.writeInt(online);
        dest.writeString(liveFlv);
        dest.writeInt(publicMic ? 1 : 0);
        dest.writeInt(audioOn ? 1 : 0);
        dest.writeLong(dayCash);
        dest.writeLong(cashCount);
        dest.writeInt(babyCount);
        dest.writeInt(pwd);
        dest.writeInt(invisible);
        dest.writeInt(potential);
        dest.writeInt(carsid);
        dest.writeInt(carType);
    }

    @Override
    public int describeContents() {
        // Only ints, longs and strings are written and no file descriptors, so no content flags
        // are set.
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild RoomUser objects, so it must stay public,
     * static and called CREATOR.
     */
    public static final Creator<RoomUser> CREATOR = new Creator<RoomUser>() {
        @Override
        public RoomUser createFromParcel(Parcel in) {
            return new RoomUser(in);
        }

        @Override
        public RoomUser[] newArray(int size) {
            return new RoomUser[size];
        }
    };

    public int getIdx() {
        return idx;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getLevel() {
        return level;
    }

    public int getGrandLevel() {
        return grandLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public boolean isMiaoliveAnchor() {
        return miaoliveAnchor;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getPlatform() {
        return platform;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getLiveFlv() {
        return liveFlv;
    }

    public void setLiveFlv(String liveFlv) {
        this.liveFlv = liveFlv;
    }

    public boolean isPublicMic() {
        return publicMic;
    }

    public void setPublicMic(boolean publicMic) {
        this.publicMic = publicMic;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public int getnIndex() {
        return nIndex;
    }

    public int getGuardlevel() {
        return guardlevel;
    }

    public String getTopPhoto() {
        return topPhoto;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public long getDayCash() {
        return dayCash;
    }

    public void setDayCash(long dayCash) {
        this.dayCash = dayCash;
    }

    public long getCashCount() {
        return cashCount;
    }

    public void setCashCount(long cashCount) {
        this.cashCount = cashCount;
    }

    public void setBabyCount(int babyCount) {
        this.babyCount = babyCount;
    }

    public int getPwd() {
        return pwd;
    }

    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getPotential() {
        return potential;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    /** The mount the user enters on, 0 for none. */
    public int getCarsid() {
        return carsid;
    }

    public void setCarsid(int carsid) {
        this.carsid = carsid;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    /** The same user: the same idx. */
    @Override
    public boolean equals(Object o) {
        // Compares only idx, so Room.removeAnchor and list contains match any RoomUser with that
        // id even when other fields differ.
        return o instanceof RoomUser && ((RoomUser) o).idx == idx;
    }

    @Override
    public int hashCode() {
        // Returns idx so that users equal under equals also share a hash code, as hash-based
        // collections require.
        return idx;
    }
}
