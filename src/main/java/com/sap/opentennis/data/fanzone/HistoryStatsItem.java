/*
 * Holds one titled group of history sub-items and moves it between Android components as a Parcel.
 * The title goes in as a string and the sub-item list as one Java-serialized ArrayList, so each
 * HistoryStatsSubItem travels through Java serialization rather than through parcel code of its
 * own.
 */
package com.sap.opentennis.data.fanzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the event history (for example the singles champions) with its sub-items.
 */
public class HistoryStatsItem implements Parcelable {

    private final String title;
    private final List<HistoryStatsSubItem> historyStatsSubItems;

    public HistoryStatsItem(String title, List<HistoryStatsSubItem> historyStatsSubItems) {
        this.title = title;
        this.historyStatsSubItems = historyStatsSubItems;
    }

    public String getTitle() {
        return title;
    }

    public List<HistoryStatsSubItem> getHistoryStatsSubItems() {
        return historyStatsSubItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Copies into an ArrayList because writeSerializable needs a Serializable and the List
        // interface is not one. The list must be non-null here, since the ArrayList copy
        // constructor throws on null.
        dest.writeSerializable(new ArrayList<>(this.historyStatsSubItems));
    }

    @SuppressWarnings("unchecked")
    protected HistoryStatsItem(Parcel in) {
        this.title = in.readString();
        this.historyStatsSubItems = (List<HistoryStatsSubItem>) in.readSerializable();
    }

    public static final Parcelable.Creator<HistoryStatsItem> CREATOR = new Parcelable.Creator<HistoryStatsItem>() {
        @Override
        public HistoryStatsItem createFromParcel(Parcel source) {
            return new HistoryStatsItem(source);
        }

        @Override
        public HistoryStatsItem[] newArray(int size) {
            return new HistoryStatsItem[size];
        }
    };
}
