/*
 * Carries a tweet author's name, screen name and profile image URL, which Gson sets through the
 * exposed fields and callers read only through the getters. Parcelable support writes the three
 * strings in a fixed order, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.sap.opentennis.data.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * The author of a tweet.
 */
public class User implements Parcelable {

    @Expose
    private String name;

    @Expose
    private String screen_name;

    @Expose
    private String profile_image_url;

    public User() {
    }

    public String getName() {
        return name;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.screen_name);
        dest.writeString(this.profile_image_url);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them. Reordering either side
     * silently swaps values, for example the name would land in screen_name.
     */
    protected User(Parcel in) {
        this.name = in.readString();
        this.screen_name = in.readString();
        this.profile_image_url = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
