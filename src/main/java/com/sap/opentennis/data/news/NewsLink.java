/*
 * A titled link that can be persisted through Rush and passed in a Parcel as part of the links
 * array of NewsItem.
 */
package com.sap.opentennis.data.news;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * A link attached to a news article (stored with the article as JSON).
 */
@RushCustomTableName(name = "NewsLink")
@RushTableAnnotation
public class NewsLink extends RushObject implements Parcelable {

    public String title;
    public String url;

    public NewsLink() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    /**
     * Reads title then url, matching writeToParcel. NewsItem rebuilds its links array through the
     * CREATOR below, so this read order applies to the links of every parcelled article.
     */
    protected NewsLink(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Creator<NewsLink> CREATOR = new Creator<NewsLink>() {
        @Override
        public NewsLink createFromParcel(Parcel source) {
            return new NewsLink(source);
        }

        @Override
        public NewsLink[] newArray(int size) {
            return new NewsLink[size];
        }
    };
}
