/*
 * Carries a room between screens as a Parcelable. writeToParcel and CREATOR handle the nine fields
 * in one fixed order: roomid, serverId, roomName, roomPic, lead, roomType, useridx, nickname,
 * photo. The two must match field for field, or values land in the wrong fields. The
 * seven-argument constructor leaves the owner's nickname and photo null.
 */
package com.zalveren.miaolive.ui.voiceroom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A voice room the user owns or manages: the room, the user's rank in it (lead: 100 owner, 90 vice
 * owner, 50 manager), its kind (roomType 2 voice room, 3 five-seat voice room) and its owner.
 */
public class MyVoiceRoom implements Parcelable {
    private int roomid;
    private int serverId;
    private String roomName;
    private String roomPic;
    private int lead;
    private int roomType;
    private int useridx;
    private String nickname;
    private String photo;

    /**
     * Used by CREATOR, which then sets every field; used elsewhere, it leaves the ints at 0 and
     * the strings null.
     */
    public MyVoiceRoom() {
    }

    /** The voice room the user is in, to open its settings. */
    public MyVoiceRoom(int lead, String roomName, String roomPic, int roomid, int serverId, int useridx, int roomType) {
        this.lead = lead;
        this.roomName = roomName;
        this.roomPic = roomPic;
        this.roomid = roomid;
        this.serverId = serverId;
        this.useridx = useridx;
        this.roomType = roomType;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerId() {
        return serverId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public int getLead() {
        return lead;
    }

    public int getRoomType() {
        return roomType;
    }

    /** The owner's idx. */
    public int getUseridx() {
        return useridx;
    }

    /** The owner's nickname. */
    public String getNickname() {
        return nickname;
    }

    /** The owner's photo. */
    public String getPhoto() {
        return photo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel below; a new field has to go in the same place in
        // both.
        dest.writeInt(roomid);
        dest.writeInt(serverId);
        dest.writeString(roomName);
        dest.writeString(roomPic);
        dest.writeInt(lead);
        dest.writeInt(roomType);
        dest.writeInt(useridx);
        dest.writeString(nickname);
        dest.writeString(photo);
    }

    public static final Creator<MyVoiceRoom> CREATOR = new Creator<MyVoiceRoom>() {
        @Override
        public MyVoiceRoom createFromParcel(Parcel in) {
            // Filled field by field in the order writeToParcel wrote them.
            MyVoiceRoom room = new MyVoiceRoom();
            room.roomid = in.readInt();
            room.serverId = in.readInt();
            room.roomName = in.readString();
            room.roomPic = in.readString();
            room.lead = in.readInt();
            room.roomType = in.readInt();
            room.useridx = in.readInt();
            room.nickname = in.readString();
            room.photo = in.readString();
            return room;
        }

        @Override
        public MyVoiceRoom[] newArray(int size) {
            // Sized for Parcelable arrays; every slot starts null.
            return new MyVoiceRoom[size];
        }
    };
}
