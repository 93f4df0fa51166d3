/*
 * A persistable court entry that holds an id, a name, a display time and the matches listed for
 * it, stored by RushORM in the Courts table. It also implements Parcelable so a court and its
 * nested MatchesList items can pass between Android components. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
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

@RushCustomTableName(name = "Courts")
@RushTableAnnotation
public class Court extends RushObject implements Parcelable {
    public int courtId;
    public String courtName;
    public String displayTime;
    /**
     * Starts as an empty list so callers can add to it without a null check; the annotation tells
     * RushORM which class the list holds.
     */
    @RushList(classType = MatchesList.class)
    public List<MatchesList> matches = new ArrayList<>();

    public Court() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courtId);
        dest.writeString(this.courtName);
        dest.writeString(this.displayTime);
        // Each match is written through its own writeToParcel; the list goes last, matching the
        // read order in the Parcel constructor.
        dest.writeTypedList(this.matches);
    }

    protected Court(Parcel in) {
        this.courtId = in.readInt();
        this.courtName = in.readString();
        this.displayTime = in.readString();
        // Rebuilds the list with MatchesList.CREATOR, so that creator must read back exactly what
        // MatchesList writes.
        this.matches = in.createTypedArrayList(MatchesList.CREATOR);
    }

    public static final Parcelable.Creator<Court> CREATOR = new Parcelable.Creator<Court>() {
        @Override
        public Court createFromParcel(Parcel source) {
            return new Court(source);
        }

        @Override
        public Court[] newArray(int size) {
            return new Court[size];
        }
    };
}
