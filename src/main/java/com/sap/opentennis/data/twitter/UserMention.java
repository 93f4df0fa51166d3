/*
 * Holds the screen name of a user mentioned in a tweet, which Gson fills through the exposed
 * field. It passes between components as a Parcelable: writeToParcel writes the one string and
 * CREATOR rebuilds it through the Parcel constructor.
 */
package com.sap.opentennis.data.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class UserMention implements Parcelable {

    /**
     * Public as well as returned by getScreen_name, so callers may read or overwrite it directly.
     */
    @Expose
    public String screen_name;

    public UserMention() {
    }

    public String getScreen_name() {
        return screen_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.screen_name);
    }

    protected UserMention(Parcel in) {
        this.screen_name = in.readString();
    }

    public static final Parcelable.Creator<UserMention> CREATOR = new Parcelable.Creator<UserMention>() {
        @Override
        public UserMention createFromParcel(Parcel source) {
            return new UserMention(source);
        }

        @Override
        public UserMention[] newArray(int size) {
            return new UserMention[size];
        }
    };
}
