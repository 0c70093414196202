package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the photo picker crops a picked photo: to a centred square of at most size pixels a side.
 */
public class Crop implements Parcelable {
    private final int size;

    public Crop(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size);
    }

    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(Parcel in) {
            return new Crop(in.readInt());
        }

        @Override
        public Crop[] newArray(int n) {
            return new Crop[n];
        }
    };
}
