/*
 * One post from the Facebook page feed, filled by Gson and parcelable. Gson sets the private
 * fields by name, with the JSON key updated_time mapped to updatedTime. writeToParcel reduces the
 * nested From to its name, and the Parcel constructor rebuilds a From only when that name is
 * non-null.
 */
package com.sap.opentennis.data.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One post of the Facebook page feed; updated_time looks like "2017-10-22T10:15:00+0000".
 */
public class FacebookEntry implements Parcelable {

    private String name;
    private From from;
    private String message;
    private String link;
    private String picture;
    /**
     * The JSON key differs from the Java field name, so Gson needs this mapping.
     */
    @SerializedName("updated_time")
    private String updatedTime;

    /**
     * Leaves every field null until Gson or the Parcel constructor fills it.
     */
    public FacebookEntry() {
    }

    public String getName() {
        return name;
    }

    public From getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public String getPicture() {
        return picture;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    /**
     * The page or person that posted.
     */
    public static class From {
        private String name;

        public String getName() {
            return name;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Only the poster's name is written. A missing From and a From with a null name are both
        // written as null.
        dest.writeString(this.from != null ? this.from.name : null);
        dest.writeString(this.message);
        dest.writeString(this.link);
        dest.writeString(this.picture);
        dest.writeString(this.updatedTime);
    }

    protected FacebookEntry(Parcel in) {
        this.name = in.readString();
        // Read in the order writeToParcel wrote it. A null name leaves from null, so getFrom()
        // then returns null rather than an empty From.
        String fromName = in.readString();
        if (fromName != null) {
            this.from = new From();
            this.from.name = fromName;
        }
        this.message = in.readString();
        this.link = in.readString();
        this.picture = in.readString();
        this.updatedTime = in.readString();
    }

    /**
     * Parcelable requires a public static CREATOR field, which the platform looks up by that name.
     */
    public static final Creator<FacebookEntry> CREATOR = new Creator<FacebookEntry>() {
        @Override
        public FacebookEntry createFromParcel(Parcel source) {
            return new FacebookEntry(source);
        }

        @Override
        public FacebookEntry[] newArray(int size) {
            return new FacebookEntry[size];
        }
    };
}
