package com.sap.opentennis.data.news;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one listing. save ties every video in the list to a category and a player.
 */
public class VideoList implements Serializable, Parcelable {

    public ArrayList<VideoItem> videoList;

    public VideoList() {
        // The list starts empty, so a new VideoList can be filled, parceled or saved without a
        // null check.
        videoList = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(videoList);
    }

    /**
     * Persists the videos on a background task under category and playerId; returns before the
     * write finishes. Each video is stamped with both before saving; when deleteOldContents is
     * true, the stored videos of the same category and player are removed first.
     */
    public void save(boolean deleteOldContents, final String category, final String playerId) {
        // The screens sort the list while it is written, so the write goes through a copy.
        final List<VideoItem> items = new ArrayList<>(videoList);
        new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    // params[0] carries deleteOldContents as 1 or 0.
                    if (params[0] == 1) {
                        // The query narrows only by category. The player is compared in memory
                        // below.
                        List<VideoItem> stored = new RushSearch()
                                .whereEqual("category", category)
                                .find(VideoItem.class);
                        List<VideoItem> old = new ArrayList<>();
                        for (VideoItem v : stored) {
                            // A null playerId matches only stored videos that have no player. The
                            // general listing and each player's listing of the same category are
                            // therefore replaced separately.
                            if (playerId == null ? v.playerId == null : playerId.equals(v.playerId)) {
                                old.add(v);
                            }
                        }
                        RushCore.getInstance().delete(old);
                    }

                    // The copy is shallow, so the VideoItem objects in videoList are stamped too.
                    // Stamping happens after the delete, so the next save with the same category
                    // and player finds these rows.
                    for (VideoItem v : items) {
                        v.category = category;
                        v.playerId = playerId;
                    }
                    RushCore.getInstance().save(items);
                } catch (Exception e) {
                    // Failures are only logged. The caller cannot tell whether the write happened.
                    e.printStackTrace();
                }
                return null;
            }
        }.execute(deleteOldContents ? 1 : 0);
    }

    protected VideoList(Parcel in) {
        videoList = in.createTypedArrayList(VideoItem.CREATOR);
    }

    public static final Creator<VideoList> CREATOR = new Creator<VideoList>() {
        @Override
        public VideoList createFromParcel(Parcel in) {
            return new VideoList(in);
        }

        @Override
        public VideoList[] newArray(int size) {
            return new VideoList[size];
        }
    };
}
