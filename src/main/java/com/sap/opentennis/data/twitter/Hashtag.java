/*
 * One hashtag of a tweet, filled by Gson and parcelled as its single text field.
 */
package com.sap.opentennis.data.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Hashtag implements Parcelable {

    @Expose
    public String text;

    public Hashtag() {
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    /**
     * Reads back the one string that writeToParcel writes; Entities rebuilds its hashtags list
     * from these through the CREATOR.
     */
    protected Hashtag(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<Hashtag> CREATOR = new Parcelable.Creator<Hashtag>() {
        @Override
        public Hashtag createFromParcel(Parcel source) {
            return new Hashtag(source);
        }

        @Override
        public Hashtag[] newArray(int size) {
            return new Hashtag[size];
        }
    };
}
