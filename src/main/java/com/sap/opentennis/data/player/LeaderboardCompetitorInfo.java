/*
 * Holds a player's personal details together with two score objects, one for singles and one for
 * doubles. The class is stored through RushORM and can be parcelled. LeaderboardCompetitor reads
 * it through getters that guard against null, choosing between the two score objects.
 */
package com.sap.opentennis.data.player;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

@RushTableAnnotation
@RushCustomTableName(name = "LeaderboardCompetitorInfo")
public class LeaderboardCompetitorInfo extends RushObject implements Parcelable {
    public String sex;
    /**
     * Stays 0 when unset. LeaderboardCompetitor.getAge then shows "0".
     */
    public int age;
    public String residence;
    public String birthplace;
    public String height;
    public String weight;
    public String status;
    public String handPlayedWith;
    /**
     * -1 means "no overall count". LeaderboardCompetitor.getTotalTitlesWon uses the per-category
     * totals only while this stays -1.
     */
    public int titlesWonInTotal = -1;
    public String totalPrizeMoneyTotalCareer;
    /**
     * Either score object may be null. The LeaderboardCompetitor getters then fall back to the
     * other one or to a default.
     */
    public LeaderboardCompetitorScore informationAboutSingles;
    public LeaderboardCompetitorScore informationAboutDoubles;

    public LeaderboardCompetitorInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.residence);
        dest.writeString(this.birthplace);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.status);
        dest.writeString(this.handPlayedWith);
        dest.writeInt(this.titlesWonInTotal);
        dest.writeString(this.totalPrizeMoneyTotalCareer);
        dest.writeParcelable(this.informationAboutSingles, 0);
        dest.writeParcelable(this.informationAboutDoubles, 0);
    }

    protected LeaderboardCompetitorInfo(Parcel in) {
        this.sex = in.readString();
        this.age = in.readInt();
        this.residence = in.readString();
        this.birthplace = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.status = in.readString();
        this.handPlayedWith = in.readString();
        this.titlesWonInTotal = in.readInt();
        this.totalPrizeMoneyTotalCareer = in.readString();
        // The two score objects are read in the order they were written: singles first, then
        // doubles.
        this.informationAboutSingles = in.readParcelable(LeaderboardCompetitorScore.class.getClassLoader());
        this.informationAboutDoubles = in.readParcelable(LeaderboardCompetitorScore.class.getClassLoader());
    }

    public static final Creator<LeaderboardCompetitorInfo> CREATOR = new Creator<LeaderboardCompetitorInfo>() {
        public LeaderboardCompetitorInfo createFromParcel(Parcel source) {
            return new LeaderboardCompetitorInfo(source);
        }

        public LeaderboardCompetitorInfo[] newArray(int size) {
            return new LeaderboardCompetitorInfo[size];
        }
    };
}
