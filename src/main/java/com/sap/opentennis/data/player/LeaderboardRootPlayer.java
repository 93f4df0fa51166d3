/*
 * Common base for singles and doubles leaderboard entries, declaring the accessors each subtype
 * fills in and persisted through WsRushObjectResult. The shared helpers look up a player by
 * competitor id, read the finals-qualified flag by checking the concrete subtype, and hand a fresh
 * list to a background task that replaces the stored rows of that type.
 */
package com.sap.opentennis.data.player;

import android.os.Parcelable;

import com.sap.opentennis.data.WsRushObjectResult;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class LeaderboardRootPlayer extends WsRushObjectResult implements Parcelable{

    public String category;

    public abstract LeaderboardCompetitor getFirstCompetitor();

    public abstract LeaderboardCompetitor getSecondCompetitor();

    public abstract LeaderboardDoublesRanking getRanking();

    public abstract int getFinalsRanking();

    public abstract String getPushChannelName();

    public abstract String getGamesWon();

    public abstract String getGamesLost();

    public abstract String getGamesTotal();

    public abstract int getPercentageWon();

    public abstract void beforeSave();

    public abstract void afterLoad();

    public abstract ArrayList<LeaderboardCompetitor> getCompetitors();

    /**
     * Linear scan that returns the first player whose first or second competitor has the given id,
     * or null when the list is empty or nothing matches.
     */
    public static LeaderboardRootPlayer findPlayerById(List<LeaderboardRootPlayer> list, String id) {
        LeaderboardRootPlayer result = null;
        for (LeaderboardRootPlayer player : list) {
            // Because && binds tighter than ||, each competitor is null-checked before its id is
            // read.
            if (player.getFirstCompetitor() != null && player.getFirstCompetitor().getWtaId().equals(id)
                    || player.getSecondCompetitor() != null && player.getSecondCompetitor().getWtaId().equals(id)) {
                result = player;
                break;
            }
        }
        return result;
    }

    /**
     * Singles read the flag from the single competitor's singles info and doubles from the first
     * competitor's doubles info. The rising-stars subclasses pass the same instanceof checks. A
     * missing link in either chain, or any other subtype, gives false.
     */
    public boolean isQualified() {
        if (this instanceof LeaderboardSingles) {
            LeaderboardSingles singles = ((LeaderboardSingles) this);
            if (singles.competitor != null && singles.competitor.info != null && singles.competitor.info.informationAboutSingles != null) {
                return singles.competitor.info.informationAboutSingles.isQualifiedForFinals;
            }
        } else if (this instanceof LeaderboardDoubles) {
            LeaderboardDoubles doubles = ((LeaderboardDoubles) this);
            if (doubles.firstCompetitor != null && doubles.firstCompetitor.info != null && doubles.firstCompetitor.info.informationAboutDoubles != null) {
                return doubles.firstCompetitor.info.informationAboutDoubles.isQualifiedForFinals;
            }
        }
        return false;
    }

    /**
     * Starts the task asynchronously and returns before any row is deleted or saved, with no
     * completion callback.
     */
    public static void runDeleteOldDataAndSaveTask(ArrayList<LeaderboardRootPlayer> players, String category) {
        PlayerOldDataDeleteAndSaveTask task = new PlayerOldDataDeleteAndSaveTask(players, category);
        task.execute();
    }
}
