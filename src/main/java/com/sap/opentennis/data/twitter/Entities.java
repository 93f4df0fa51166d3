/*
 * Holds the four entity lists parsed from a tweet and passes them between components as a Parcel,
 * writing one typed list after another in a fixed order.
 */
package com.sap.opentennis.data.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The mentions, hashtags, links and media of a tweet. The lists start empty, so a key missing
 * from the feed leaves an empty list rather than null.
 */
public class Entities implements Parcelable {

    @Expose
    private List<UserMention> user_mentions = new ArrayList<>();

    @Expose
    private List<Hashtag> hashtags = new ArrayList<>();

    @Expose
    private List<Url> urls = new ArrayList<>();

    @Expose
    private List<Media> media = new ArrayList<>();

    public Entities() {
    }

    public List<UserMention> getUser_mentions() {
        return user_mentions;
    }

    public List<Hashtag> getHashtags() {
        return hashtags;
    }

    public List<Url> getUrls() {
        return urls;
    }

    public List<Media> getMedia() {
        return media;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.user_mentions);
        dest.writeTypedList(this.hashtags);
        dest.writeTypedList(this.urls);
        dest.writeTypedList(this.media);
    }

    /**
     * Reads the lists in the order they were written: mentions, hashtags, urls, media. A null list
     * written by writeToParcel comes back as null here, so in that case the empty defaults set
     * above do not hold after unparcelling.
     */
    protected Entities(Parcel in) {
        this.user_mentions = in.createTypedArrayList(UserMention.CREATOR);
        this.hashtags = in.createTypedArrayList(Hashtag.CREATOR);
        this.urls = in.createTypedArrayList(Url.CREATOR);
        this.media = in.createTypedArrayList(Media.CREATOR);
    }

    public static final Parcelable.Creator<Entities> CREATOR = new Parcelable.Creator<Entities>() {
        @Override
        public Entities createFromParcel(Parcel source) {
            return new Entities(source);
        }

        @Override
        public Entities[] newArray(int size) {
            return new Entities[size];
        }
    };
}
