/*
 * Plain Parcelable holder for a live stream entry: a show flag, an image URL, a link URL and a
 * title. Its fields are public and set directly, and the Parcel constructor reads them in the same
 * order writeToParcel writes them.
 */
package com.sap.opentennis.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStreamObject implements Parcelable {
    public boolean show;
    public String imageUrl;
    public String linkUrl;
    public String title;

    public LiveStreamObject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer here, so the flag goes out as one byte, 1 for true and 0
        // for false.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeString(this.linkUrl);
        dest.writeString(this.title);
    }

    protected LiveStreamObject(Parcel in) {
        // Any nonzero byte reads back as true, which round-trips the 1 written above.
        this.show = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.linkUrl = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<LiveStreamObject> CREATOR = new Parcelable.Creator<LiveStreamObject>() {
        @Override
        public LiveStreamObject createFromParcel(Parcel source) {
            return new LiveStreamObject(source);
        }

        @Override
        public LiveStreamObject[] newArray(int size) {
            return new LiveStreamObject[size];
        }
    };
}
