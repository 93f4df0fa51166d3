/*
 * An album's id, title and thumbnail image path, persisted through Rush and passed between
 * components as a Parcel of three strings.
 */
package com.sap.opentennis.data.photos;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * A photo album, stored in the PhotoAlbum table.
 */
@RushCustomTableName(name = "PhotoAlbum")
@RushTableAnnotation
public class PhotoAlbum extends RushObject implements Parcelable {

    public String albumId;
    public String title;
    public String thumbnailImagePath;

    public PhotoAlbum() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumId);
        dest.writeString(this.title);
        dest.writeString(this.thumbnailImagePath);
    }

    /**
     * Reads albumId, title and thumbnail path in the order writeToParcel writes them. Since all
     * three are strings, a reordering on one side would swap the values silently rather than fail.
     */
    protected PhotoAlbum(Parcel in) {
        this.albumId = in.readString();
        this.title = in.readString();
        this.thumbnailImagePath = in.readString();
    }

    public static final Creator<PhotoAlbum> CREATOR = new Creator<PhotoAlbum>() {
        @Override
        public PhotoAlbum createFromParcel(Parcel source) {
            return new PhotoAlbum(source);
        }

        @Override
        public PhotoAlbum[] newArray(int size) {
            return new PhotoAlbum[size];
        }
    };
}
