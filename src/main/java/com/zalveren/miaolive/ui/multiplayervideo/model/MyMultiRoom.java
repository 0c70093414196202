/*
 * Carries one room between screens as a Parcelable, flattening the nested notice to its text and
 * rebuilding it on read. Name, picture, notice and countdown have setters. Room id, server id and
 * lead have none, and here they are filled only by CREATOR.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A multi-person room the user owns or manages: the room, the user's rank in it (lead 100 is the
 * owner), its name, logo, notice and time limit in minutes (countdown, 0 for none).
 */
public class MyMultiRoom implements Parcelable {
    private int roomid;
    private int serverid;
    private String roomName;
    private String roomPic;
    private int lead;
    private int countdown;
    private RoomNotice roomNotice;

    /** A multi-person room's notice text. */
    public static class RoomNotice {
        /**
         * Final, so changing the notice means making a new RoomNotice, as
         * RoomSettingVM.setRoomNotice does.
         */
        private final String content;

        public RoomNotice(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public int getLead() {
        return lead;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public RoomNotice getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(RoomNotice roomNotice) {
        this.roomNotice = roomNotice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel field for field. A new
        // field has to go in at the same place in both.
        dest.writeInt(roomid);
        dest.writeInt(serverid);
        dest.writeString(roomName);
        dest.writeString(roomPic);
        dest.writeInt(lead);
        dest.writeInt(countdown);
        // A null notice is written as a null string, which createFromParcel turns back into a null
        // notice.
        dest.writeString(roomNotice == null ? null : roomNotice.content);
    }

    public static final Creator<MyMultiRoom> CREATOR = new Creator<MyMultiRoom>() {
        @Override
        public MyMultiRoom createFromParcel(Parcel in) {
            // Built with the implicit no-argument constructor, then filled straight through the
            // private fields, which this nested anonymous class may access.
            MyMultiRoom room = new MyMultiRoom();
            room.roomid = in.readInt();
            room.serverid = in.readInt();
            room.roomName = in.readString();
            room.roomPic = in.readString();
            room.lead = in.readInt();
            room.countdown = in.readInt();
            String notice = in.readString();
            room.roomNotice = notice == null ? null : new RoomNotice(notice);
            return room;
        }

        @Override
        public MyMultiRoom[] newArray(int size) {
            return new MyMultiRoom[size];
        }
    };
}
