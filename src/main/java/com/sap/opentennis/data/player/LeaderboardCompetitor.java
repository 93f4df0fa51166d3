/*
 * A persisted, parcelable player record that wraps a LeaderboardCompetitorInfo and turns its raw
 * values into display values. Most getters check for a missing info object and fall back to "",
 * "-", 0 or -1. Those that take interestedInDoubles read the singles score object unless doubles
 * is asked for or singles is absent, and then use the doubles one. getRankingData turns the stored
 * ranking history into chart data.
 */
package com.sap.opentennis.data.player;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.util.Flags;
import com.sap.opentennis.view.statschart.RankingData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * These objects just contain informations about the according
 * player.
 *
 */
@RushTableAnnotation
@RushCustomTableName(name = "LeaderboardCompetitor")
public class LeaderboardCompetitor extends RushObject implements Parcelable {

    public String id;

    // needed for loading images
    public String wtaId;

    public String name;
    public String firstName;
    public String lastName;
    /**
     * May be null, and every info-based getter checks for this.
     */
    public LeaderboardCompetitorInfo info;
    public String nationalityThreeLetterISO;
    // used for flag resource lookup
    public String nationalityThreeLetterIOC;
    public String nationalityTwoLetterISO;

    /**
     * Returns info.age, or 0 when info is missing.
     */
    public int getBirthdate() {
        return info != null ? info.age : 0;
    }

    /**
     * Returns the current ranking for the according player.
     * The singles ranking is returned unless doubles is requested
     * or no singles information exists.
     * @return int current ranking, -1 if unknown
     */
    public int getCurrentRanking(boolean interestedInDoubles) {
        if (info == null) {
            return -1;
        }
        // If singles is wanted but absent, the code falls through to doubles. For example, a
        // player with only a doubles rank of 5 gets 5 even for a singles request.
        if (interestedInDoubles == false && info.informationAboutSingles != null) {
            return info.informationAboutSingles.rank;
        }

        if (info.informationAboutDoubles != null) {
            return info.informationAboutDoubles.rank;
        }

        return -1;
    }

    /**
     * A rank of 0 counts as no rank. Singles 12 with doubles 0 gives "12", singles 0 with doubles
     * 3 gives "- / 3", and 12 with 3 gives "12 / 3". Any other mix gives "-", including singles 5
     * with doubles -1.
     */
    public String getWtaRankingFormatted() {
        int rs = 0;
        int rd = 0;
        if (info != null) {
            if (info.informationAboutSingles != null) {
                rs = info.informationAboutSingles.rank;
            }
            if (info.informationAboutDoubles != null) {
                rd = info.informationAboutDoubles.rank;
            }
        }

        if (rs > 0 && rd == 0) {
            return String.valueOf(rs);
        } else
        if (rs == 0 && rd > 0) {
            return "- / " + String.valueOf(rd);
        } else
        if (rs > 0 && rd > 0) {
            return rs + " / " + rd;
        }

        return "-";
    }

    public String getBirthplace() {
        return info != null ? info.birthplace : "";
    }
    public String getHeight() {
        return info != null ? info.height : "";
    }
    public String getHandPlayed() {
        // Unlike its neighbours, this getter also maps a null field to "", even when info exists.
        return info != null && info.handPlayedWith != null ? info.handPlayedWith: "";
    }
    public String getResidence() {
        return info != null ? info.residence : "";
    }

    public String getFullName() {
        // Never contains "null", because each part falls back to "". With both names missing it
        // returns " ".
        return getFirstName() + " " +getLastName();
    }

    public String getFirstName() {
        return firstName != null ? firstName: "";
    }
    public String getLastName() {
        return lastName != null ? lastName: "";
    }

    public String getWeight() {
        return info != null ? info.weight : "";
    }
    public String getAge() {
        // When info exists but age was never set, this yields "0" rather than "".
        return info != null ? info.age + "" : "";
    }
    /**
     * Picks the score object the same way getCurrentRanking does, but returns the rank as text and
     * "-" when nothing is known.
     */
    public String getHightestRanking(boolean interestedInDoubles) {

        if (info != null) {
            if (interestedInDoubles == false && info.informationAboutSingles != null){
                return String.valueOf(info.informationAboutSingles.bestRankAchievedOverall);
            }
            if (info.informationAboutDoubles != null) {
                return String.valueOf(info.informationAboutDoubles.bestRankAchievedOverall);
            }
        }
        return "-";
    }

    public int getFlagResource() {
        // The lookup is keyed by the IOC code, not by the ISO codes.
        Flags flags = new Flags();
        return flags.getFlags(nationalityThreeLetterIOC);
    }

    public int getTotalTitlesWon(boolean interestedInDoubles) {
        if (info== null) {
            return -1;
        }

        // info.titlesWonInTotal starts at -1, so any value above -1 means an overall count was
        // set. That count then wins over the per-category totals, and the doubles flag is ignored.
        if (info.titlesWonInTotal > -1) {
            return info.titlesWonInTotal;
        }

        if (interestedInDoubles == false && info.informationAboutSingles != null) {
            return info.informationAboutSingles.titlesWonInTotal;
        }

        if (info.informationAboutDoubles != null) {
            return info.informationAboutDoubles.titlesWonInTotal;
        }

        return -1;
    }

    public String getTotalPrizeMoneyTotalCareer() {
        return info != null ? info.totalPrizeMoneyTotalCareer : "";
    }

    public static String _getThumbnailUrl(String id) {
        // Puts the id into a URL pattern held in a string resource, so the application instance
        // must already exist.
        return String.format(CoreApplication.getInstance().getString(R.string.player_thumbnail_url), id);
    }

    public String getThumbnailUrl() {
        return _getThumbnailUrl(wtaId);
    }

    public RankingData getRankingData() {
        // Defaults to singles.
        return getRankingData(false);
    }

    public RankingData getRankingData(boolean interestedInDoubles) {
        final TreeMap<Integer, Integer> hist;
        RankingData rd = null;
        // loadFromJSON() rebuilds rankingHistory from its stored JSON only when the map is not
        // already in memory.
        if (interestedInDoubles == false && info != null && info.informationAboutSingles != null) {
            info.informationAboutSingles.loadFromJSON();
            hist = info.informationAboutSingles.rankingHistory;
        } else
        if (info != null && info.informationAboutDoubles != null) {
            info.informationAboutDoubles.loadFromJSON();
            hist = info.informationAboutDoubles.rankingHistory;
        } else {
            hist = null;
        }

        if (hist != null) {
            List<Integer> plotData = new ArrayList<>();
            List<Integer> index = new ArrayList<>();
            Set<Map.Entry<Integer, Integer>> set = hist.entrySet();
            Iterator<Map.Entry<Integer, Integer>> i = set.iterator();
            // A TreeMap iterates its keys in ascending order, so index comes out sorted and
            // plotData[i] stays paired with index[i].
            while(i.hasNext()) {
                Map.Entry<Integer, Integer> me = i.next();
                index.add(me.getKey());
                // unranked entries are plotted as rank 9999
                plotData.add(me.getValue() > 0 ? me.getValue(): 9999);
            }
            rd = new RankingData(plotData, index, null);
        }

        // Null when info is missing or no score object exists for the chosen category.
        return rd;
    }

    /**
     * Always prefers singles and takes no doubles flag.
     */
    public String getLastAppearance() {
        if (info != null) {
            if (info.informationAboutSingles != null) {
                return info.informationAboutSingles.lastAppearanceInFinals;
            }

            if (info.informationAboutDoubles != null) {
                return info.informationAboutDoubles.lastAppearanceInFinals;
            }
        }
        return "";
    }

    public String getWtaId() {
        return wtaId;
    }

    public String getPushChannelName() {
        // Trims the id, so " 123 " gives "ID123". It needs wtaId to be non-null.
        return String.format("ID%1$s", getWtaId().trim());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.wtaId);
        dest.writeString(this.name);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeParcelable(this.info, 0);
        dest.writeString(this.nationalityThreeLetterIOC);
        dest.writeString(this.nationalityThreeLetterISO);
        dest.writeString(this.nationalityTwoLetterISO);
    }

    public LeaderboardCompetitor() {
    }

    protected LeaderboardCompetitor(Parcel in) {
        this.id = in.readString();
        this.wtaId = in.readString();
        this.name = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.info = in.readParcelable(LeaderboardCompetitorInfo.class.getClassLoader());
        this.nationalityThreeLetterIOC = in.readString();
        this.nationalityThreeLetterISO = in.readString();
        this.nationalityTwoLetterISO = in.readString();
    }

    public static final Creator<LeaderboardCompetitor> CREATOR = new Creator<LeaderboardCompetitor>() {
        public LeaderboardCompetitor createFromParcel(Parcel source) {
            return new LeaderboardCompetitor(source);
        }

        public LeaderboardCompetitor[] newArray(int size) {
            return new LeaderboardCompetitor[size];
        }
    };
}
