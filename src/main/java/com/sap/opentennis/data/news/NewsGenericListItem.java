package com.sap.opentennis.data.news;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Common part of news articles and videos: feed id, title, teaser image and publication date. The
 * feed gives publishedDate as "yyyy-MM-dd HH:mm:ss" in UTC; playerId is set locally when the list
 * was fetched for one player.
 */
public abstract class NewsGenericListItem extends RushObject implements Parcelable {

    private static final String PUBLISHED_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public String id;
    public String title;
    public String introImagePath;
    public String publishedDate;
    public String playerId;

    public NewsGenericListItem() {
    }

    /**
     * @return the feed's id of the article or video (used to ask for its details)
     */
    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return the publication time in ms since the epoch, 0 when the date is missing or unparsable
     */
    public long getPublishedDate() {
        if (publishedDate == null) {
            return 0;
        }
        // SimpleDateFormat is not thread-safe, so a new one per call lets the comparator run on
        // any thread. The fixed locale keeps the parse independent of the device settings.
        SimpleDateFormat format = new SimpleDateFormat(PUBLISHED_DATE_PATTERN, Locale.ENGLISH);
        // The feed's times are UTC. Without this line, a UTC+1 device would read "2016-01-18
        // 12:00:00" as 11:00 UTC, one hour early.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse(String) stops at the end of the pattern and ignores trailing text, so
            // "2016-01-18 12:00:00.0" still parses.
            return format.parse(publishedDate).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses write their own fields after this call, and the Parcel constructor reads id,
        // title, introImagePath, publishedDate and playerId in this same order.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.introImagePath);
        dest.writeString(this.publishedDate);
        dest.writeString(this.playerId);
    }

    /**
     * Subclasses must call this first through super(in) and then read their own fields.
     */
    protected NewsGenericListItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.introImagePath = in.readString();
        this.publishedDate = in.readString();
        this.playerId = in.readString();
    }
}
