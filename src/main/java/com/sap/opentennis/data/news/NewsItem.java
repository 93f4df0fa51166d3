/*
 * Adds the article body, large image and links to the shared news fields, and extends the parent's
 * parcel layout by appending its own fields after those of NewsGenericListItem.
 */
package com.sap.opentennis.data.news;

import android.os.Parcel;

import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

/**
 * A news article, stored in the NewsItem table; fullText is HTML.
 */
@RushCustomTableName(name = "NewsItem")
@RushTableAnnotation
public class NewsItem extends NewsGenericListItem {

    public String fullText;
    public String fullImagePath;
    public NewsLink[] links;

    public NewsItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.fullText);
        dest.writeString(this.fullImagePath);
        dest.writeTypedArray(this.links, flags);
    }

    /**
     * super(in) must run first because the parent's five strings come first in the parcel. The
     * links array is rebuilt with NewsLink.CREATOR, and a null array comes back as null.
     */
    protected NewsItem(Parcel in) {
        super(in);
        this.fullText = in.readString();
        this.fullImagePath = in.readString();
        this.links = in.createTypedArray(NewsLink.CREATOR);
    }

    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel source) {
            return new NewsItem(source);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };
}
