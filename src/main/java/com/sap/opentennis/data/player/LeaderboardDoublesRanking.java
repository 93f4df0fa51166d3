/*
 * Holds a doubles team's ranking snapshot, stored through RushORM and parcelable.
 * LeaderboardDoubles reads currentRank for getFinalsRanking and for its rank comparator. The
 * private counters are touched here only by the Parcel methods.
 */
package com.sap.opentennis.data.player;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

@RushTableAnnotation
@RushCustomTableName(name = "LeaderboardDoublesRanking")
public class LeaderboardDoublesRanking extends RushObject implements Parcelable {
    public int currentRank;
    private int currentRankLastWeek;
    public int finalsPoints;
    private int finalsPointsLastWeek;
    private int playCount;
    private long timepointOfUpdateAsMillis;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentRank);
        dest.writeInt(this.currentRankLastWeek);
        dest.writeInt(this.finalsPoints);
        dest.writeInt(this.finalsPointsLastWeek);
        dest.writeInt(this.playCount);
        dest.writeLong(this.timepointOfUpdateAsMillis);
    }

    /**
     * Leaves every counter at 0. With currentRank at 0, LeaderboardDoubles reports a finals
     * ranking of 0.
     */
    public LeaderboardDoublesRanking() {
    }

    protected LeaderboardDoublesRanking(Parcel in) {
        this.currentRank = in.readInt();
        this.currentRankLastWeek = in.readInt();
        this.finalsPoints = in.readInt();
        this.finalsPointsLastWeek = in.readInt();
        this.playCount = in.readInt();
        this.timepointOfUpdateAsMillis = in.readLong();
    }

    public static final Creator<LeaderboardDoublesRanking> CREATOR = new Creator<LeaderboardDoublesRanking>() {
        public LeaderboardDoublesRanking createFromParcel(Parcel source) {
            return new LeaderboardDoublesRanking(source);
        }

        public LeaderboardDoublesRanking[] newArray(int size) {
            return new LeaderboardDoublesRanking[size];
        }
    };
}
