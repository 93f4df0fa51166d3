/*
 * Represents a doubles team as two LeaderboardCompetitor objects plus a team ranking, stored
 * through RushORM and parcelable. beforeSave copies each partner's id into plain string fields.
 * PlayerDoublesRankComparator and sortPlayersByRank order teams by their current rank, with
 * unranked teams last. The game-statistics overrides report null or 0.
 */
package com.sap.opentennis.data.player;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@RushCustomTableName(name = "LeaderboardDoubles")
@RushTableAnnotation
public class LeaderboardDoubles extends LeaderboardRootPlayer implements Parcelable {
    public LeaderboardCompetitor secondCompetitor;
    public LeaderboardCompetitor firstCompetitor;
    public LeaderboardDoublesRanking ranking;
    public boolean isDoubles;
    /**
     * Filled only by beforeSave, from the partner's wtaId.
     */
    public String firstPlayerId;
    public String secondPlayerId;

    @Override
    public void afterLoad() {

    }

    @Override
    public void beforeSave() {
        // An id is copied only when that competitor exists. Otherwise the earlier stored id stays
        // as it was.
        if (firstCompetitor != null) {
            firstPlayerId = firstCompetitor.getWtaId();
        }
        if (secondCompetitor != null) {
            secondPlayerId = secondCompetitor.getWtaId();
        }
    }

    @Override
    public String getPushChannelName() {
        // Uses only the first competitor, which must be non-null.
        return String.format("ID%1$s", getFirstCompetitor().getWtaId());
    }

    /**
     * Doubles entries carry no game statistics. These overrides return null, or 0 for the
     * percentage.
     */
    @Override
    public String getGamesWon() {
        return null;
    }

    @Override
    public String getGamesLost() {
        return null;
    }

    @Override
    public String getGamesTotal() {
        return null;
    }

    @Override
    public int getPercentageWon() {
        return 0;
    }

    @Override
    public ArrayList<LeaderboardCompetitor> getCompetitors() {
        // The second competitor is added before the first. A missing partner is added as null.
        ArrayList<LeaderboardCompetitor> competitors = new ArrayList<>();
        competitors.add(secondCompetitor);
        competitors.add(firstCompetitor);
        return competitors;
    }

    @Override
    public int getFinalsRanking() {
        // Returns 0 when the team has no ranking.
        return ranking != null ? ranking.currentRank: 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.secondCompetitor, 0);
        dest.writeParcelable(this.firstCompetitor, 0);
        dest.writeParcelable(this.ranking, flags);
        dest.writeByte(this.isDoubles ? (byte) 1 : (byte) 0);
        dest.writeString(this.firstPlayerId);
        dest.writeString(this.secondPlayerId);
        dest.writeString(this.category);
    }

    public LeaderboardDoubles() {
    }

    protected LeaderboardDoubles(Parcel in) {
        this.secondCompetitor = in.readParcelable(LeaderboardCompetitor.class.getClassLoader());
        this.firstCompetitor = in.readParcelable(LeaderboardCompetitor.class.getClassLoader());
        this.ranking = in.readParcelable(LeaderboardDoublesRanking.class.getClassLoader());
        this.isDoubles = in.readByte() != 0;
        this.firstPlayerId = in.readString();
        this.secondPlayerId = in.readString();
        this.category = in.readString();
    }



    @Override
    public LeaderboardCompetitor getFirstCompetitor() {
        return firstCompetitor;
    }

    @Override
    public LeaderboardCompetitor getSecondCompetitor() {
        return secondCompetitor;
    }

    @Override
    public LeaderboardDoublesRanking getRanking() {
        return ranking;
    }

    public static class PlayerDoublesRankComparator
            implements Comparator<LeaderboardRootPlayer> {
        @Override
        public int compare(LeaderboardRootPlayer lhs, LeaderboardRootPlayer rhs) {
            LeaderboardDoubles p1 = (LeaderboardDoubles)lhs;
            LeaderboardDoubles p2 = (LeaderboardDoubles)rhs;
            if (p1.ranking != null && p2.ranking != null) {
                return p1.ranking.currentRank - p2.ranking.currentRank;
            } else if (p1.ranking == null && p2.ranking == null) {
                return 0;
            } else {
                return p1.ranking == null ? 1 : -1;
            }
        }
    }


    public static final Creator<LeaderboardDoubles> CREATOR = new Creator<LeaderboardDoubles>() {
        public LeaderboardDoubles createFromParcel(Parcel source) {
            return new LeaderboardDoubles(source);
        }

        public LeaderboardDoubles[] newArray(int size) {
            return new LeaderboardDoubles[size];
        }
    };

    /**
     * Switches first with second player.
     */
    public void swapPlayers() {
        // Only the object references change. firstPlayerId and secondPlayerId keep the old order
        // until the next beforeSave.
        LeaderboardCompetitor tmp = firstCompetitor;
        firstCompetitor = secondCompetitor;
        secondCompetitor = tmp;
    }

    public static void sortPlayersByRank(ArrayList<LeaderboardRootPlayer> players) {
        // Sorts the caller's list in place. Collections.sort keeps teams with equal ranks in their
        // existing order.
        Collections.sort(players,new LeaderboardDoubles.PlayerDoublesRankComparator());
    }
}
