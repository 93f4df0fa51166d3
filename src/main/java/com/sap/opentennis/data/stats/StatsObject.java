/*
 * One row of a statistics category: a player, an optional opponent, a nullable value and a list
 * position, stored with RushORM and parcelled. writeToParcel and the Parcel constructor handle
 * playerId, opponentId and value in the same order.
 */
package com.sap.opentennis.data.stats;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;

import com.google.gson.annotations.SerializedName;

/**
 * Stats data. Used in various Stats types.
 */
@RushCustomTableName(name = "StatsObject")
public class StatsObject extends RushObject implements Parcelable {

    /**
     * Marks a position that has not been set.
     */
    public static final int NO_VALUE = -1;

    @SerializedName("player_id")
    public String playerId;

    @SerializedName("opponent_id")
    public String opponentId;

    /**
     * A boxed Float, so that a missing value stays null instead of becoming 0.
     */
    public Float value;

    public int position = NO_VALUE;

    // ---------------------------------------------------------------------------------------------------------------


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playerId);
        dest.writeString(this.opponentId);
        // writeValue writes a type tag before the data, so a null value round-trips as null.
        dest.writeValue(this.value);
    }

    public StatsObject() {
    }

    protected StatsObject(Parcel in) {
        this.playerId = in.readString();
        this.opponentId = in.readString();
        // readValue returns Object, so it is cast back to Float.
        this.value = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Parcelable.Creator<StatsObject> CREATOR = new Parcelable.Creator<StatsObject>() {
        @Override
        public StatsObject createFromParcel(Parcel source) {
            return new StatsObject(source);
        }

        @Override
        public StatsObject[] newArray(int size) {
            return new StatsObject[size];
        }
    };
}
