/*
 * Holds the ranking figures of one player in one category, either singles or doubles. The ranking
 * history map lives only in memory, and the database keeps it as a JSON string: beforeSave writes
 * the JSON, and loadFromJSON turns it back into the map on first use. When parcelled, both the map
 * and the JSON travel, so a receiver has the history without parsing it again.
 */
package com.sap.opentennis.data.player;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushIgnore;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.data.WsRushObjectResult;

import java.util.TreeMap;

// ranking details of a player, held separately for singles and doubles
@RushTableAnnotation
@RushCustomTableName(name = "LeaderboardCompetitorScore")
public class LeaderboardCompetitorScore extends WsRushObjectResult implements Parcelable {
    public String lastAppearanceInFinals;
    public int titlesWonInOfficialTournaments;
    public int titlesWonInTotal;

    // not stored directly; persisted as JSON in rankingHistoryJSON
    @RushIgnore
    public TreeMap<Integer, Integer> rankingHistory;
    /**
     * The only stored form of the history. It is kept current by beforeSave, and on load it is the
     * source for loadFromJSON.
     */
    private String rankingHistoryJSON;

    public int bestRankAchievedOverall;
    public String highestRankDateAsMillis;
    public String highestRankDateAsString;
    public int rank;
    public long points;
    public int playCount;
    public int finalsRank;
    public long finalsPoints;

    public boolean isQualifiedForFinals;

    /**
     * Serializes the current map. Without this step, changes to rankingHistory would not reach the
     * database.
     */
    public void beforeSave() {
        Gson gson = new Gson();
        rankingHistoryJSON= gson.toJson(rankingHistory);
    }

    public void loadFromJSON(boolean forced) {
        // Does nothing when a map is already present, unless forced. The map is first reset to
        // empty, so missing JSON or a parse error leaves an empty history rather than a null one.
        if (rankingHistory == null || forced) {
            rankingHistory = new TreeMap<>();
            try {
                if (rankingHistoryJSON != null) {
                    // The TypeToken carries the full generic type, so Gson parses the keys and
                    // values as Integer rather than as strings or doubles.
                    rankingHistory = new Gson().fromJson(rankingHistoryJSON, new TypeToken<TreeMap<Integer, Integer>>() {
                    }.getType());
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps any map already present, for example one restored from a Parcel.
     */
    public void loadFromJSON() {
        loadFromJSON(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lastAppearanceInFinals);
        dest.writeInt(this.titlesWonInOfficialTournaments);
        dest.writeInt(this.titlesWonInTotal);
        dest.writeSerializable(this.rankingHistory);
        dest.writeInt(this.bestRankAchievedOverall);
        dest.writeString(this.highestRankDateAsMillis);
        dest.writeString(this.highestRankDateAsString);
        dest.writeLong(this.points);
        dest.writeInt(this.rank);
        dest.writeLong(this.finalsPoints);
        dest.writeInt(this.finalsRank);
        dest.writeInt(this.playCount);
        dest.writeString(this.rankingHistoryJSON);
        // The boolean is written as one byte, 1 or 0, and read back as "not 0".
        dest.writeByte(this.isQualifiedForFinals ? (byte) 1 : (byte) 0);
    }

    public LeaderboardCompetitorScore() {
    }

    protected LeaderboardCompetitorScore(Parcel in) {
        this.lastAppearanceInFinals = in.readString();
        this.titlesWonInOfficialTournaments = in.readInt();
        this.titlesWonInTotal = in.readInt();
        // readSerializable returns a plain Object, so it is cast back to the map type.
        this.rankingHistory = (TreeMap<Integer, Integer>) in.readSerializable();
        this.bestRankAchievedOverall = in.readInt();
        this.highestRankDateAsMillis = in.readString();
        this.highestRankDateAsString = in.readString();
        this.points = in.readLong();
        this.rank = in.readInt();
        this.finalsPoints = in.readLong();
        this.finalsRank = in.readInt();
        this.playCount = in.readInt();
        this.rankingHistoryJSON = in.readString();
        this.isQualifiedForFinals = in.readByte() != 0;
    }

    public static final Creator<LeaderboardCompetitorScore> CREATOR = new Creator<LeaderboardCompetitorScore>() {
        public LeaderboardCompetitorScore createFromParcel(Parcel source) {
            return new LeaderboardCompetitorScore(source);
        }

        public LeaderboardCompetitorScore[] newArray(int size) {
            return new LeaderboardCompetitorScore[size];
        }
    };
}
