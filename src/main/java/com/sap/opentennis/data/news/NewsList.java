package com.sap.opentennis.data.news;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushCore;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of news articles that is passed between screens as a Parcelable and written to the
 * database by save.
 */
public class NewsList implements Serializable, Parcelable {

    public ArrayList<NewsItem> newsList;

    public NewsList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and comes back null from the Parcel constructor.
        dest.writeTypedList(newsList);
    }

    /**
     * Persists the news on a background task; returns before the write finishes. When
     * deleteOldContents is true, every stored NewsItem row is removed first, so only this list
     * remains.
     */
    public void save(boolean deleteOldContents) {
        // The screens sort the list while it is written, so the write goes through a copy.
        final ArrayList<NewsItem> items = new ArrayList<>(newsList);
        new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    // params[0] carries deleteOldContents as 1 or 0.
                    if (params[0] == 1) {
                        // The delete runs on the same task before the save, so the new items are
                        // never removed with the old ones.
                        RushCore.getInstance().deleteAll(NewsItem.class);
                    }
                    RushCore.getInstance().save(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute(deleteOldContents ? 1 : 0);
    }

    protected NewsList(Parcel in) {
        newsList = in.createTypedArrayList(NewsItem.CREATOR);
    }

    public static final Creator<NewsList> CREATOR = new Creator<NewsList>() {
        @Override
        public NewsList createFromParcel(Parcel in) {
            return new NewsList(in);
        }

        @Override
        public NewsList[] newArray(int size) {
            return new NewsList[size];
        }
    };
}
