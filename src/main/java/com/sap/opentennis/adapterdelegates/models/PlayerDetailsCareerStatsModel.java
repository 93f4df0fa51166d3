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
        final LeaderboardCompetitor competitor = player.getFirstCompetitor();
        final boolean doubles = leaderboardType == LeaderboardsModel.DOUBLES;
        this.highestRanking = competitor.getHightestRanking(doubles);
        this.titlesAchieved = competitor.getTotalTitlesWon(doubles);
        this.totalPrizeMoney = competitor.getTotalPrizeMoneyTotalCareer();
    }
}
