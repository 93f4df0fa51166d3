/*
 * Twitter status parsed by Gson, carrying the user and entities, passed as a Parcelable and sorted
 * newest first. getDateCreated parses created_at on first use and caches the result. getLinksList
 * turns mentions, hashtags and URLs into display strings, and addUrl adds a URL to the entities
 * unless it is already there. Parcelling keeps the cached date as milliseconds, or -1 when it has
 * not been computed.
 */
package com.sap.opentennis.data.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Tweet implements Parcelable, Comparable<Tweet> {

    @Expose
    private long id;

    @Expose
    private String created_at;

    @Expose
    private String text;

    @Expose
    private User user;

    @Expose
    private Entities entities;

    @Expose
    private String timestamp_ms;

    /**
     * Cache filled by getDateCreated or read from a Parcel.
     */
    private Date mDateCreated;

    public Tweet() {
        super();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Entities getEntities() {
        return entities;
    }

    public void setEntities(Entities entities) {
        this.entities = entities;
    }

    /**
     * Locale.ENGLISH lets the day and month names in the example parse whatever the device locale
     * is. On a ParseException the current time is cached, so later calls return that same fallback
     * instead of parsing again.
     */
    public Date getDateCreated() {
        if (mDateCreated == null) {
            // "created_at": "Thu Apr 06 15:24:15 +0000 2017"
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.ENGLISH);

            try {
                mDateCreated = sdf.parse(created_at);
            } catch (ParseException e) {
                mDateCreated = new Date();
            }
        }

        return mDateCreated;
    }

    /**
     * String of epoch milliseconds, parsed as a long by compareTo.
     */
    public String getTimestampMs() {
        return timestamp_ms;
    }


    public ArrayList<String> getLinksList() {
        ArrayList<String> list = new ArrayList<>();

        // Add links to other twitter users
        if (entities.getUser_mentions() != null && entities.getUser_mentions().size() > 0) {
            for (UserMention userMention : entities.getUser_mentions()) {
                list.add("@" + userMention.getScreen_name());
            }
        }

        // Add hashtags
        if (entities.getHashtags() != null && entities.getHashtags().size() > 0) {
            for (Hashtag hashtag : entities.getHashtags()) {
                list.add("#" + hashtag.getText());
            }
        }

        // Add urls
        if (entities.getUrls() != null && entities.getUrls().size() > 0) {
            for (Url url : entities.getUrls()) {
                list.add(url.getUrl());
            }
        }

        return list;
    }

    public String getLink() {
        // TODO extract actual link
        return null;
    }

    /**
     * Compares URLs by exact string, so a URL that is already present is not added twice. entities
     * and its URL list must be non-null.
     */
    public void addUrl(String sNewUrl) {
        // Save url in links
        for (Url url : entities.getUrls()) {
            if (url.getUrl().equals(sNewUrl)) {
                return;
            }
        }
        final Url newUrl = new Url();
        newUrl.url = sNewUrl;
        entities.getUrls().add(newUrl);
    }

    /**
     * The arguments are swapped so larger timestamps sort first. Example: a tweet at 2000 against
     * one at 1000 gives compare(1000, 2000) = -1, so the newer tweet comes first. Both timestamps
     * must parse as longs.
     */
    @Override
    public int compareTo(Tweet another) {
        long first = Long.parseLong(getTimestampMs());
        long second = Long.parseLong(another.getTimestampMs());
        return Long.compare(second, first);
    }

    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // -1 stands for a date not yet computed, and the constructor turns it back into null.
        dest.writeLong(this.mDateCreated != null ? this.mDateCreated.getTime() : -1);
        dest.writeString(this.created_at);
        dest.writeString(this.text);
        // User and Entities are parcelled whole, so both must implement Parcelable.
        dest.writeParcelable(this.user, 0);
        dest.writeParcelable(this.entities, 0);
        dest.writeString(this.timestamp_ms);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Tweet(Parcel in) {
        this.id = in.readLong();
        long tmpMDateCreated = in.readLong();
        this.mDateCreated = tmpMDateCreated == -1 ? null : new Date(tmpMDateCreated);
        this.created_at = in.readString();
        this.text = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.entities = in.readParcelable(Entities.class.getClassLoader());
        this.timestamp_ms = in.readString();
    }

    public static final Parcelable.Creator<Tweet> CREATOR = new Parcelable.Creator<Tweet>() {
        @Override
        public Tweet createFromParcel(Parcel source) {
            return new Tweet(source);
        }

        @Override
        public Tweet[] newArray(int size) {
            return new Tweet[size];
        }
    };
}
