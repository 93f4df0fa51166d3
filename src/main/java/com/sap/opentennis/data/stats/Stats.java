/*
 * Holds one statistics category as Gson parses it from the stats API, stores it with RushORM and
 * passes it between Android components as a Parcelable. The category constants are matched against
 * dataType by useDualTableLayout and shouldShowSeasonStats, and the TYPE_ constants name the
 * screen that asks. Parcelling writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order, including the StatsObject list through its CREATOR.
 */
package com.sap.opentennis.data.stats;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Stats of one category as polled from the stats API
 */
@RushCustomTableName(name = "Stats")
public class Stats extends RushObject implements Parcelable {
    // Data Type strings
    public static final String CAT_ACES = "ACES";
    public static final String CAT_FASTEST_SERVE = "FASTEST_SERVE";
    public static final String CAT_LONGEST_RALLY = "LONGEST_RALLY";
    public static final String CAT_FIRST_SERVE_POINTS_WON_PERCENT = "FIRST_SERVE_POINTS_WON_PERCENT";
    public static final String CAT_BREAKPOINTS_SAVED_PERCENT = "BREAKPOINTS_SAVED_PERCENT";
    public static final String CAT_BREAKPOINTS_CONVERTED = "BREAKPOINTS_CONVERTED";

    public static final String CAT_FIRST_SERVE_PERCENT = "FIRST_SERVE_PERCENT";
    public static final String CAT_SECOND_SERVE_POINTS_WON_PERCENT = "SECOND_SERVE_POINTS_WON_PERCENT";
    public static final String CAT_RETURN_POINTS_WON_PERCENT = "RETURN_POINTS_WON_PERCENT";

    public static final String CAT_FOREHAND_WINNER = "FOREHAND_WINNER";
    public static final String CAT_BACKHAND_WINNER = "BACKHAND_WINNER";

    public static final String CAT_ROAD_TO_SINGAPORE = "ROAD_TO_SINGAPORE";

    // ---------------------------------------------------------------------------------------------------------------

    public static boolean useDualTableLayout(String statsType) {
        // Only the longest rally category gets the two-table layout, and every other string,
        // including unknown ones, returns false. statsType must not be null, because a switch on a
        // String calls hashCode on it.
        switch (statsType) {
            case CAT_LONGEST_RALLY:
                return true;

            default:
                return false;
        }
    }

    // ---------------------------------------------------------------------------------------------------------------

    @SerializedName("data_type")
    public String dataType;
    public String description;

    @SerializedName("context_id")
    public String contextId;

    @SerializedName("context_class")
    public String contextClass;

    @SerializedName("competitor_count")
    public int competitorCount;

    @SerializedName("generation_timepoint")
    public long generationTimepoint;

    /**
     * RushORM needs the element class in the annotation because generic types are erased at
     * runtime, and without it the list could not be stored and reloaded.
     */
    @RushList(classType = StatsObject.class)
    public ArrayList<StatsObject> objects;

    // ---------------------------------------------------------------------------------------------------------------

    public static final int TYPE_SEASON = 1;
    public static final int TYPE_TOURNAMENT = 2;
    public static final int TYPE_HISTORY = 3;

    /**
     * Example: with TYPE_TOURNAMENT, LONGEST_RALLY returns true and ACES returns false, while with
     * TYPE_SEASON or TYPE_HISTORY every category returns false. dataType is read only on the
     * tournament screen, so it must be non-null there.
     */
    public boolean shouldShowSeasonStats(int statsListType) {
        // Season stats are only shown on one screen, the TYPE_TOURNAMENT screen
        if (statsListType == TYPE_TOURNAMENT) {
            // Do not show season stats for these categories
            switch(dataType) {
                case CAT_ACES:
                case CAT_FASTEST_SERVE:
                case CAT_FOREHAND_WINNER:
                case CAT_BACKHAND_WINNER:
                    return false;
            }

            // Show for all other categories
            return true;
        }

        // Do not show in other screens
        return false;
    }

    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or every later
        // field is read from the wrong bytes.
        dest.writeString(this.dataType);
        dest.writeString(this.description);
        dest.writeString(this.contextId);
        dest.writeString(this.contextClass);
        dest.writeInt(this.competitorCount);
        dest.writeLong(this.generationTimepoint);
        // A null list is written as a null marker, and createTypedArrayList then reads back null
        // rather than an empty list.
        dest.writeTypedList(this.objects);
    }

    /**
     * The empty constructor leaves every field at its default until parsing, database loading or
     * the caller fills it.
     */
    public Stats() {

    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Stats(Parcel in) {
        this.dataType = in.readString();
        this.description = in.readString();
        this.contextId = in.readString();
        this.contextClass = in.readString();
        this.competitorCount = in.readInt();
        this.generationTimepoint = in.readLong();
        this.objects = in.createTypedArrayList(StatsObject.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild Stats from a Parcel, including inside the typed maps of
     * StatsResult.
     */
    public static final Parcelable.Creator<Stats> CREATOR = new Parcelable.Creator<Stats>() {
        @Override
        public Stats createFromParcel(Parcel source) {
            return new Stats(source);
        }

        @Override
        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };
}
