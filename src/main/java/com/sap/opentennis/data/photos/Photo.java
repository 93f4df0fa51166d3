/*
 * A photo with its caption and image path that can be stored through Rush and passed in a Parcel.
 * The parcel also carries the locally set albumId, so a photo keeps its album id after being
 * passed on.
 */
package com.sap.opentennis.data.photos;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * One photo of an album, stored in the Photo table. albumId is set locally (PhotoList.save), the
 * feed does not send it.
 */
@RushCustomTableName(name = "Photo")
@RushTableAnnotation
public class Photo extends RushObject implements Parcelable {

    public String albumId;
    public String caption;
    public String photoImagePath;

    public Photo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumId);
        dest.writeString(this.caption);
        dest.writeString(this.photoImagePath);
    }

    /**
     * Reads albumId, caption and image path in the order writeToParcel writes them. All three are
     * strings, so a mismatch would go unnoticed rather than fail.
     */
    protected Photo(Parcel in) {
        this.albumId = in.readString();
        this.caption = in.readString();
        this.photoImagePath = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
