/*
 * One thumbnail image URL of a video, stored through Rush as an element of VideoMedia.thumbnails
 * and parcelled as a single string.
 */
package com.sap.opentennis.data.news;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * One thumbnail image of a video.
 */
@RushCustomTableName(name = "VideoMediaThumbnail")
@RushTableAnnotation
public class VideoMediaThumbnail extends RushObject implements Parcelable {

    public String url;

    public VideoMediaThumbnail() {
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
     * Reads back the single string written by writeToParcel. VideoMedia rebuilds its thumbnails
     * list from these through the CREATOR below, and a null url stays null.
     */
    protected VideoMediaThumbnail(Parcel in) {
        this.url = in.readString();
    }

    public static final Creator<VideoMediaThumbnail> CREATOR = new Creator<VideoMediaThumbnail>() {
        @Override
        public VideoMediaThumbnail createFromParcel(Parcel source) {
            return new VideoMediaThumbnail(source);
        }

        @Override
        public VideoMediaThumbnail[] newArray(int size) {
            return new VideoMediaThumbnail[size];
        }
    };
}
