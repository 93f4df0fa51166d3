package com.sap.opentennis.data.news;

import android.os.Parcel;

import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * A video, stored in the VideoItem table. The stream itself is the first content entry of media;
 * category and playerId tell which listing it was fetched for.
 */
@RushCustomTableName(name = "VideoItem")
@RushTableAnnotation
public class VideoItem extends NewsGenericListItem {

    public String category;
    public VideoMedia media;

    public VideoItem() {
    }

    /**
     * @return the stream URL, null when the item carries none (the player screen then has to
     * fetch the video details first)
     */
    public String getUrl() {
        // Any missing level of media counts as no stream.
        if (media == null || media.content == null || media.content.isEmpty()) {
            return null;
        }
        // Only the first content entry is used. Any further entries are ignored here.
        return media.content.get(0).url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.category);
        // writeParcelable records the class name and accepts null, so a video without media
        // survives the round trip.
        dest.writeParcelable(this.media, flags);
    }

    protected VideoItem(Parcel in) {
        super(in);
        this.category = in.readString();
        // VideoMedia's own class loader is passed so the class named in the parcel can be found
        // when it is read back.
        this.media = in.readParcelable(VideoMedia.class.getClassLoader());
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
