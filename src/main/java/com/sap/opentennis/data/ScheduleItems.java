/*
 * One schedule day: a display date string, a day number and the courts playing that day, persisted
 * by RushORM in the ScheduleItems table. Each Court in turn holds its MatchesList entries, so
 * parceling a ScheduleItems writes the whole day, court by court and match by match. Fields are
 * private and reached through the getters and setters. writeToParcel and the Parcel constructor
 * keep the same order: date, day, courts.
 */
package com.sap.opentennis.data;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushList;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

import java.util.ArrayList;
import java.util.List;

@RushCustomTableName(name = "ScheduleItems")
@RushTableAnnotation
public class ScheduleItems extends RushObject implements Parcelable {
    private String mDisplayDate;
    private int mDay;
    /**
     * Starts empty so getCourts never returns null for a new object, though setCourts or a parcel
     * holding a null list can make it null.
     */
    @RushList(classType = Court.class)
    private List<Court> courts = new ArrayList<>();

    public ScheduleItems() {
    }

    public void setDisplayDate(String displayDate) {
        mDisplayDate = displayDate;
    }

    public void setDay(int day) {
        mDay = day;
    }

    public int getDay() {
        return mDay;
    }

    public String getDisplayDate() {
        return mDisplayDate;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public List<Court> getCourts() {
        return courts;
    }

    /**
     * Keeps the given list as is, without copying, and accepts null.
     */
    public void setCourts(ArrayList<Court> courts) {
        this.courts = courts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDisplayDate);
        dest.writeInt(this.mDay);
        // Each court writes its own matches in turn, so this one call parcels the whole day's
        // schedule.
        dest.writeTypedList(this.courts);
    }

    protected ScheduleItems(Parcel in) {
        this.mDisplayDate = in.readString();
        this.mDay = in.readInt();
        // Court.CREATOR must read exactly what Court.writeToParcel writes.
        this.courts = in.createTypedArrayList(Court.CREATOR);
    }

    public static final Creator<ScheduleItems> CREATOR = new Creator<ScheduleItems>() {
        @Override
        public ScheduleItems createFromParcel(Parcel source) {
            return new ScheduleItems(source);
        }

        @Override
        public ScheduleItems[] newArray(int size) {
            return new ScheduleItems[size];
        }
    };
}
