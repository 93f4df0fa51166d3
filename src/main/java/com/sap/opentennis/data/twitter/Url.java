/*
 * Holds one URL string from a tweet's data, which Gson fills through the exposed field, and lets
 * it travel as a Parcelable. writeToParcel writes the single string, and CREATOR rebuilds the
 * object through the Parcel constructor.
 */
package com.sap.opentennis.data.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Url implements Parcelable {

    @Expose
    public String url;

    public Url() {
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    /**
     * Reads back the one string that writeToParcel wrote, so the field returns to what it was
     * before parceling.
     */
    protected Url(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Url> CREATOR = new Parcelable.Creator<Url>() {
        @Override
        public Url createFromParcel(Parcel source) {
            return new Url(source);
        }

        @Override
        public Url[] newArray(int size) {
            return new Url[size];
        }
    };
}
