/*
 * Stores one match a player took part in as a Rush ORM row in the LeaderboardMatchesParticipatedAt
 * table and lets it travel through an Android Parcel. writeToParcel and the Parcel constructor
 * move the same six fields in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.sap.opentennis.data.player;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;

@RushCustomTableName(name = "LeaderboardMatchesParticipatedAt")
public class LeaderboardMatchesParticipatedAt extends RushObject implements Parcelable{
    public int seasonYear;
    public String eventId;
    public String matchId;
    public String startTime;
    public String roundName;
    public int pointsForWin;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this write order must match the read order in the
        // Parcel constructor exactly, or every later field is read shifted.
        dest.writeInt(this.seasonYear);
        dest.writeString(this.eventId);
        dest.writeString(this.matchId);
        dest.writeString(this.startTime);
        dest.writeString(this.roundName);
        dest.writeInt(this.pointsForWin);
    }

    /**
     * The empty constructor leaves the ints at 0 and the strings null.
     */
    public LeaderboardMatchesParticipatedAt() {
    }

    protected LeaderboardMatchesParticipatedAt(Parcel in) {
        this.seasonYear = in.readInt();
        this.eventId = in.readString();
        this.matchId = in.readString();
        this.startTime = in.readString();
        this.roundName = in.readString();
        this.pointsForWin = in.readInt();
    }

    public static final Creator<LeaderboardMatchesParticipatedAt> CREATOR = new Creator<LeaderboardMatchesParticipatedAt>() {
        @Override
        public LeaderboardMatchesParticipatedAt createFromParcel(Parcel source) {
            return new LeaderboardMatchesParticipatedAt(source);
        }

        @Override
        public LeaderboardMatchesParticipatedAt[] newArray(int size) {
            return new LeaderboardMatchesParticipatedAt[size];
        }
    };
}
