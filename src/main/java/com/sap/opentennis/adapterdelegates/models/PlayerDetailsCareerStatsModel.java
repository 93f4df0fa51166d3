package com.sap.opentennis.adapterdelegates.models;

import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;

/**
 * Career figures of the player's first competitor for the given leaderboard type.
 */
public class PlayerDetailsCareerStatsModel {

    public final String highestRanking;
    public final int titlesAchieved;
    public final String totalPrizeMoney;

    public PlayerDetailsCareerStatsModel(final LeaderboardRootPlayer player, final int leaderboardType) {
        // A player known only by id and name (opened from the schedule) has no career figures.
        final LeaderboardCompetitor competitor = player != null ? player.getFirstCompetitor() : null;
        // Only DOUBLES reads the doubles figures; SINGLES and FUTURE_STARS both read the singles
        // ones.
        final boolean doubles = leaderboardType == LeaderboardsModel.DOUBLES;
        // Without a competitor the ranking shows as "-" and the title count as 0.
        this.highestRanking = competitor != null ? competitor.getHightestRanking(doubles) : "-";
        this.titlesAchieved = competitor != null ? competitor.getTotalTitlesWon(doubles) : 0;
        // Null without a competitor, so the view must handle null.
        this.totalPrizeMoney = competitor != null ? competitor.getTotalPrizeMoneyTotalCareer() : null;
    }
}
