/*
 * One stream entry of a video, stored through Rush as an element of VideoMedia.content and
 * parcelled inside it; VideoItem.getUrl reads the url of the first entry.
 */
package com.sap.opentennis.data.news;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * One stream file of a video.
 */
@RushCustomTableName(name = "VideoMediaContent")
@RushTableAnnotation
public class VideoMediaContent extends RushObject implements Parcelable {

    public String url;
    public String type;

    public VideoMediaContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.type);
    }

    /**
     * Reads url then type in the order writeToParcel writes them; VideoMedia rebuilds its content
     * list through the CREATOR below.
     */
    protected VideoMediaContent(Parcel in) {
        this.url = in.readString();
        this.type = in.readString();
    }

    public static final Creator<VideoMediaContent> CREATOR = new Creator<VideoMediaContent>() {
        @Override
        public VideoMediaContent createFromParcel(Parcel source) {
            return new VideoMediaContent(source);
        }

        @Override
        public VideoMediaContent[] newArray(int size) {
            return new VideoMediaContent[size];
        }
    };
}
