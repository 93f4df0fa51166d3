/*
 * Groups a video's stream entries and thumbnails for storage and parcelling. VideoItem.getUrl
 * reads the url of the first content entry, so the order of content decides which stream URL a
 * VideoItem hands out.
 */
package com.sap.opentennis.data.news;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushList;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of a video: its stream files and its thumbnails.
 */
@RushCustomTableName(name = "VideoMedia")
@RushTableAnnotation
public class VideoMedia extends RushObject implements Parcelable {

    /**
     * classType tells Rush the element type of the list, which the generic type alone does not
     * give it at runtime.
     */
    @RushList(classType = VideoMediaContent.class)
    public List<VideoMediaContent> content;

    @RushList(classType = VideoMediaThumbnail.class)
    public List<VideoMediaThumbnail> thumbnails;

    public VideoMedia() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.content);
        dest.writeTypedList(this.thumbnails);
    }

    /**
     * Reads content before thumbnails, as written. Either list comes back null when it was null on
     * writing, which VideoItem.getUrl checks for content.
     */
    protected VideoMedia(Parcel in) {
        this.content = in.createTypedArrayList(VideoMediaContent.CREATOR);
        this.thumbnails = in.createTypedArrayList(VideoMediaThumbnail.CREATOR);
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
