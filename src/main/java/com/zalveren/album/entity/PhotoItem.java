/*
 * Carries one file path through a Parcel, so the picker can return photos in its result intent and
 * the caller can read them back with getPath.
 */
package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo the picker hands back: the path of its file.
 */
public class PhotoItem implements Parcelable {
    private final String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The path is written as the only value, so CREATOR must read exactly one string back; a
        // null path survives the round trip.
        dest.writeString(path);
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in.readString());
        }

        @Override
        public PhotoItem[] newArray(int n) {
            return new PhotoItem[n];
        }
    };
}
