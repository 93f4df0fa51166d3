/*
 * Turns per-category statistics into list models that show, for each supported category, the
 * leading player and that player's value. A category found in mainStats takes its value from the
 * first row whose player is on the leaderboard. The category "ROAD_TO_SINGAPORE", when absent, is
 * built from the leaderboard's rankings and stored back into mainStats, so later calls take the
 * first path. Categories whose value ends up zero or below are left out.
 */
package com.sap.opentennis.util;

import android.content.Context;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.data.stats.StatsObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatsUtils {

    public static List<StatsCategoryItemModel> getCategoryBestList(
            Context context,
            String[] supportedCategories,
            int statsType,
            HashMap<String, Stats> mainStats,
            ArrayList<LeaderboardRootPlayer> players) {

        StatsObject mainStatsObject;
        StatsObject topLeaderBoardStatsObject;
        LeaderboardRootPlayer topLeaderBoardPlayer;

        String topPlayerId;
        String topPlayerName;
        String topPlayerCountry;
        float topPlayerStatsVal;

        Stats stats;
        List<StatsCategoryItemModel> statsCategoryItemModelArrayList = new ArrayList<>();

        for (String category : supportedCategories) {
            mainStatsObject = null;
            topLeaderBoardStatsObject = null;
            topLeaderBoardPlayer = null;
            // Defaults used when no leaderboard player is found for the category.
            topPlayerId = "-1";
            topPlayerName = " ";
            topPlayerCountry = "";
            topPlayerStatsVal = 0;

            if (mainStats.containsKey(category)) {
                stats = mainStats.get(category);
                if (stats != null && stats.objects!= null && stats.objects.size() > 0) {
                    // The first row is kept as a fallback value source.
                    mainStatsObject = stats.objects.get(0);

                    // If no row's player is on the leaderboard, the loop ends holding the last row
                    // and no player, so the value comes from that row while the id, name and
                    // country keep their defaults.
                    int pos = 0;
                    // walk down the rows until a player from the leaderboard is found
                    while (topLeaderBoardPlayer == null && pos < stats.objects.size()) {
                        topLeaderBoardStatsObject = stats.objects.get(pos);
                        topLeaderBoardPlayer = LeaderboardRootPlayer.findPlayerById(players, topLeaderBoardStatsObject.playerId);
                        pos++;
                    }
                }
            } else if (category.equals("ROAD_TO_SINGAPORE")) {
                stats = new Stats();
                stats.objects = new ArrayList<>();
                for (LeaderboardRootPlayer leaderboardRootPlayer : players) {
                    StatsObject object = new StatsObject();
                    object.playerId = leaderboardRootPlayer.getFirstCompetitor().getWtaId();
                    // Sets the first leaderboard player as top on every pass; with an empty
                    // leaderboard it stays null.
                    topLeaderBoardPlayer = players.get(0);
                    // The current ranking becomes the value, so the first player's ranking, for
                    // example 1, is what this category shows.
                    object.value = (float) leaderboardRootPlayer.getFirstCompetitor().getCurrentRanking(false);
                    stats.objects.add(object);
                }

                if (stats.objects.size() > 0) {
                    mainStatsObject = stats.objects.get(0);
                }

                stats.dataType = "ROAD_TO_SINGAPORE";
                // Writes into the caller's map.
                mainStats.put("ROAD_TO_SINGAPORE", stats);
            }

            if (topLeaderBoardPlayer != null) {
                topPlayerId = topLeaderBoardPlayer.getFirstCompetitor().getWtaId();
                topPlayerName = topLeaderBoardPlayer.getFirstCompetitor().getFullName();
                topPlayerCountry = topLeaderBoardPlayer.getFirstCompetitor().nationalityThreeLetterISO;
            }

            if (topLeaderBoardStatsObject == null) {
                topPlayerStatsVal = mainStatsObject == null ? 0f : mainStatsObject.value;
            } else {
                topPlayerStatsVal = topLeaderBoardStatsObject.value;
            }

            if (topPlayerStatsVal > 0) {
                statsCategoryItemModelArrayList.add(
                        new StatsCategoryItemModel(
                                statsType,
                                category,
                                Utils.getTitleForStat(context, category),
                                topPlayerId,
                                topPlayerName,
                                topPlayerCountry,
                                Utils.formatStat(category, topPlayerStatsVal)));
            }
        }

        return statsCategoryItemModelArrayList;
    }


    /**
     * Maps stat types 1, 2 and 3 to the season, tournament and event history title resources; any
     * other type gives 0.
     */
    public static int getTitleForStatType(int type) {
        int result = 0;
        switch (type) {
            case 1:
                result = R.string.tab_season;
                break;
            case 2:
                result = R.string.tab_tournament;
                break;
            case 3:
                result = R.string.event_history;
                break;
            default:
                break;
        }
        return result;
    }

}
