/*
 * A Parcelable that carries no data: writeToParcel writes nothing and the CREATOR reads nothing,
 * so every item that crosses a parcel arrives as a new, empty AudioItem.
 */
package com.mivorio.dev706873.app777783;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item handed over in a playback broadcast.
 */
public final class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
