/*
 * One media entry of a tweet, reduced to its media URL, filled by Gson and parcelled as a single
 * string.
 */
package com.sap.opentennis.data.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Media implements Parcelable {

    @Expose
    public String media_url;

    public Media() {
    }

    public String getMedia_url() {
        return media_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.media_url);
    }

    /**
     * Reads back the one string that writeToParcel writes; Entities rebuilds its media list from
     * these through the CREATOR.
     */
    protected Media(Parcel in) {
        this.media_url = in.readString();
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
