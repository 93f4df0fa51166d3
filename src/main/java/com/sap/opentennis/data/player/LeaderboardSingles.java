/*
 * Leaderboard entry for one singles player, stored by Rush in the LeaderboardSingles table and
 * passed between components as a Parcelable. It wraps one LeaderboardCompetitor and keeps point
 * and rank figures plus match counts, while the doubles-only accessors return null. beforeSave and
 * afterLoad forward to the competitor's singles and doubles info so their own save and JSON-load
 * steps run around persistence. Two comparators order lists of players by singles rank or by
 * finals rank.
 */
package com.sap.opentennis.data.player;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushList;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RushCustomTableName(name = "LeaderboardSingles")
@RushTableAnnotation
public class LeaderboardSingles extends LeaderboardRootPlayer implements Parcelable{
    /**
     * The sole competitor. getWtaId, getPushChannelName and getThumbnailUrl read it without a null
     * check, so it must be set before they are called.
     */
    public LeaderboardCompetitor competitor;
    public String lastUpdateFromDatabase;
    public String lastUpdateOfComputedPoints;
    public long singlesPointsComputed;
    public long singlesPointsFromDatabase;
    public long finalsPointsComputed;
    public long finalsPointsFromDatabase;
    public long singlesRankFromDatabase;
    public long finalsRankFromDatabase;
    public long singlesRankComputed;
    public long finalsRankComputed;
    /**
     * Rush keeps this list as LeaderboardMatchesParticipatedAt rows. The delete task removes each
     * of them before removing the player.
     */
    @RushList(classType = LeaderboardMatchesParticipatedAt.class)
    public List<LeaderboardMatchesParticipatedAt> matchesParticipatedAt;

    /**
     * These counts feed the games and percentage getters below.
     */
    public int matchesParticipatedCount;
    public int matchesWonCount;
    public int matchesLostCount;

    @Override
    public LeaderboardCompetitor getFirstCompetitor() {
        return competitor;
    }

    @Override
    public LeaderboardCompetitor getSecondCompetitor() {
        return null;
    }

    @Override
    public LeaderboardDoublesRanking getRanking() {
        return null;
    }
    /**
     * Returns 0 when any link from competitor to its singles info is missing, so 0 can also mean
     * unknown.
     */
    @Override
    public int getFinalsRanking() {
        if (competitor != null && competitor.info != null && competitor.info.informationAboutSingles != null) {
            return competitor.info.informationAboutSingles.finalsRank;
        }
        return 0;
    }
    @Override
    public String getPushChannelName(){
        // Prefixes the trimmed id with ID, so a wtaId of " 1234 " gives "ID1234".
        return String.format("ID%1$s", getWtaId().trim());
    }

    public String getWtaId(){
        return competitor.wtaId;
    }

    public String getGamesWon(){
        return String.valueOf(matchesWonCount);
    }

    public String getGamesLost(){
        return String.valueOf(matchesLostCount);
    }

    public String getGamesTotal(){
        return String.valueOf(matchesLostCount + matchesWonCount);
    }

    public int getPercentageWon(){
        // Integer division truncates: 2 wins and 1 loss give 200 / 3 = 66. With no matches, the
        // guard returns 0 instead of dividing by zero.
        return (matchesLostCount + matchesWonCount > 0) ? matchesWonCount * 100 / (matchesLostCount + matchesWonCount) : 0;
    }

    @Override
    public void beforeSave(){
        // Singles and doubles info are prepared separately and each is skipped when null. Nothing
        // runs when the competitor or its info is missing.
        if(competitor != null && competitor.info != null){
            if(competitor.info.informationAboutSingles != null)
                competitor.info.informationAboutSingles.beforeSave();
            if(competitor.info.informationAboutDoubles != null)
                competitor.info.informationAboutDoubles.beforeSave();
        }
    }

    @Override
    public void afterLoad(){
        // The counterpart of beforeSave: after loading, each info object that is present rebuilds
        // its data through loadFromJSON.
        if(competitor != null && competitor.info != null){
            if(competitor.info.informationAboutSingles != null)
                competitor.info.informationAboutSingles.loadFromJSON();
            if(competitor.info.informationAboutDoubles != null)
                competitor.info.informationAboutDoubles.loadFromJSON();
        }
    }
    @Override
    public ArrayList<LeaderboardCompetitor> getCompetitors(){
        // Always returns a one-element list, and that element is null when competitor is unset.
        ArrayList<LeaderboardCompetitor> competitors = new ArrayList<>();
        competitors.add(competitor);
        return competitors;
    }

    /**
     *
     * @return the thumbnail url for the current player
     */
    public String getThumbnailUrl(){
        // Fills the player_thumbnail_url string resource with the competitor's id. It needs the
        // CoreApplication instance and a non-null competitor.
        return String.format(CoreApplication.getInstance().getString(R.string.player_thumbnail_url), this.competitor.wtaId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LeaderboardSingles() {
    }

    /**
     * Sorts in place by ascending singles rank. The comparator casts every element, so the list
     * may hold only LeaderboardSingles instances.
     */
    public static void sortPlayersByRank(ArrayList<LeaderboardRootPlayer> players){
        Collections.sort(players, new PlayerSinglesRankComparator());
    }

    /**
     * Sorts in place by ascending finals rank, with the same LeaderboardSingles-only rule.
     */
    public static void sortPlayersByFinalsRank(ArrayList<LeaderboardRootPlayer> players){
        Collections.sort(players, new PlayerSinglesFinalsRankComparator());
    }

    public static class PlayerSinglesRankComparator implements Comparator<LeaderboardRootPlayer>{

        public PlayerSinglesRankComparator (){

        }
        @Override
        public int compare(LeaderboardRootPlayer lhs, LeaderboardRootPlayer rhs) {

            // Players without singles info sort before those with it; when both lack it the result
            // is 0, so such players count as equal.
            int comparatorReturnValue = 0;

            // These casts throw ClassCastException for any other subtype, such as a doubles entry.
            LeaderboardSingles p1 = (LeaderboardSingles)lhs;
            LeaderboardSingles p2 = (LeaderboardSingles)rhs;

            if(p1.competitor != null && p1.competitor.info != null && p1.competitor.info.informationAboutSingles != null
                    && p2 != null && p2.competitor != null && p2.competitor.info != null && p2.competitor.info.informationAboutSingles != null){
                // Subtraction gives ascending order: rank 3 against rank 7 yields -4, so the rank
                // 3 player comes first.
                comparatorReturnValue = p1.competitor.info.informationAboutSingles.rank - p2.competitor.info.informationAboutSingles.rank;
            }else if (p2 != null && p2.competitor != null && p2.competitor.info != null && p2.competitor.info.informationAboutSingles != null){
                comparatorReturnValue = -1;
            }else if (p1.competitor != null && p1.competitor.info != null && p1.competitor.info.informationAboutSingles != null){
                comparatorReturnValue = 1;
            }

            return comparatorReturnValue;
        }
    }

    public static class PlayerSinglesFinalsRankComparator implements Comparator<LeaderboardRootPlayer>{

        public PlayerSinglesFinalsRankComparator (){

        }
        @Override
        public int compare(LeaderboardRootPlayer lhs, LeaderboardRootPlayer rhs) {

            // Follows the same rules as the singles comparator but is keyed on finalsRank: entries
            // without singles info sort first, and two such entries compare equal.
            int comparatorReturnValue = 0;

            LeaderboardSingles p1 = (LeaderboardSingles)lhs;
            LeaderboardSingles p2 = (LeaderboardSingles)rhs;

            if(p1.competitor != null && p1.competitor.info != null && p1.competitor.info.informationAboutSingles != null
                    && p2 != null && p2.competitor != null && p2.competitor.info != null && p2.competitor.info.informationAboutSingles != null){
                // For example, finalsRank 2 against 5 gives -3, which places the finals rank 2
                // player earlier.
                comparatorReturnValue = p1.competitor.info.informationAboutSingles.finalsRank - p2.competitor.info.informationAboutSingles.finalsRank;
            }else if (p2 != null && p2.competitor != null && p2.competitor.info != null && p2.competitor.info.informationAboutSingles != null){
                comparatorReturnValue = -1;
            }else if (p1.competitor != null && p1.competitor.info != null && p1.competitor.info.informationAboutSingles != null){
                comparatorReturnValue = 1;
            }

            return comparatorReturnValue;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order with the inherited category last, and the Parcel
        // constructor reads them back in exactly this order. No other field is written, so only
        // these are restored.
        dest.writeParcelable(this.competitor, 0);
        dest.writeString(this.lastUpdateFromDatabase);
        dest.writeString(this.lastUpdateOfComputedPoints);
        dest.writeLong(this.singlesPointsComputed);
        dest.writeLong(this.singlesPointsFromDatabase);
        dest.writeLong(this.finalsPointsComputed);
        dest.writeLong(this.finalsPointsFromDatabase);
        dest.writeLong(this.singlesRankFromDatabase);
        dest.writeLong(this.finalsRankFromDatabase);
        dest.writeLong(this.singlesRankComputed);
        dest.writeLong(this.finalsRankComputed);
        // writeTypedList writes a marker for a null list, and createTypedArrayList reads that
        // marker back as null.
        dest.writeTypedList(this.matchesParticipatedAt);
        dest.writeInt(this.matchesParticipatedCount);
        dest.writeInt(this.matchesWonCount);
        dest.writeInt(this.matchesLostCount);
        dest.writeString(this.category);
    }

    protected LeaderboardSingles(Parcel in) {
        // Passing LeaderboardCompetitor's class loader lets the nested Parcelable be found while
        // unparcelling.
        this.competitor = in.readParcelable(LeaderboardCompetitor.class.getClassLoader());
        this.lastUpdateFromDatabase = in.readString();
        this.lastUpdateOfComputedPoints = in.readString();
        this.singlesPointsComputed = in.readLong();
        this.singlesPointsFromDatabase = in.readLong();
        this.finalsPointsComputed = in.readLong();
        this.finalsPointsFromDatabase = in.readLong();
        this.singlesRankFromDatabase = in.readLong();
        this.finalsRankFromDatabase = in.readLong();
        this.singlesRankComputed = in.readLong();
        this.finalsRankComputed = in.readLong();
        this.matchesParticipatedAt = in.createTypedArrayList(LeaderboardMatchesParticipatedAt.CREATOR);
        this.matchesParticipatedCount = in.readInt();
        this.matchesWonCount = in.readInt();
        this.matchesLostCount = in.readInt();
        this.category = in.readString();
    }

    /**
     * Android uses this to rebuild entries from a Parcel, for example when one arrives in an
     * Intent or Bundle.
     */
    public static final Creator<LeaderboardSingles> CREATOR = new Creator<LeaderboardSingles>() {
        @Override
        public LeaderboardSingles createFromParcel(Parcel source) {
            return new LeaderboardSingles(source);
        }

        @Override
        public LeaderboardSingles[] newArray(int size) {
            return new LeaderboardSingles[size];
        }
    };
}
