/*
 * Background job that replaces the stored leaderboard rows of one concrete type with a fresh list.
 * It finds every saved row of the first new player's class and deletes that row's match records,
 * competitor info objects and competitors, then the row itself. It then tags the new players with
 * the category and saves them all in one call. Any exception is logged and swallowed, so a failure
 * part-way can leave old rows deleted and nothing saved.
 */
package com.sap.opentennis.data.player;

import android.os.AsyncTask;
import android.util.Log;

import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushSearch;

import java.util.ArrayList;
import java.util.List;

class PlayerOldDataDeleteAndSaveTask extends AsyncTask<Void, Void, Void> {

    private final ArrayList<LeaderboardRootPlayer> players;
    private final String category;

    public PlayerOldDataDeleteAndSaveTask(ArrayList<LeaderboardRootPlayer> players, String category) {
        this.players = players;
        this.category = category;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // An empty list does nothing, so the old rows stay in place.
            if (players.size() > 0) {
                // The class of the first element decides which stored type is cleared. A
                // LeaderboardRisingStarsSingles list, for instance, clears only rows of that
                // class.
                List<? extends LeaderboardRootPlayer> objects = new RushSearch().find(players.get(0).getClass());
                for (LeaderboardRootPlayer player : objects) {
                    ArrayList<LeaderboardCompetitor> competitors = player.getCompetitors();
                    // Only singles rows hold match records, so only they get this extra deletion
                    // step.
                    if (player instanceof LeaderboardSingles) {
                        LeaderboardSingles s = (LeaderboardSingles) player;
                        if (s.matchesParticipatedAt != null) {
                            for (LeaderboardMatchesParticipatedAt mp : s.matchesParticipatedAt) {
                                RushCore.getInstance().delete(mp);
                            }
                        }
                    }
                    // Children are deleted before their parents: singles and doubles info first,
                    // then the info object, then the competitor.
                    for (LeaderboardCompetitor competitor : competitors) {
                        if (competitor.info != null && competitor.info.informationAboutSingles != null) {
                            RushCore.getInstance().delete(competitor.info.informationAboutSingles);
                        }
                        if (competitor.info != null && competitor.info.informationAboutDoubles != null) {
                            RushCore.getInstance().delete(competitor.info.informationAboutDoubles);
                        }
                        // Skipped when info is null, like the two checks above it.
                        if (competitor.info != null) {
                            RushCore.getInstance().delete(competitor.info);
                        }
                        RushCore.getInstance().delete(competitor);
                    }
                    RushCore.getInstance().delete(player);
                }
                for (LeaderboardRootPlayer player : players) {
                    // Each player is registered under its first competitor's id before saving, so
                    // getFirstCompetitor must return a non-null competitor here.
                    RushCore.getInstance().registerObjectWithId(player, player.getFirstCompetitor().wtaId);
                    // beforeSave runs ahead of the save so the info objects are prepared, and
                    // every player is stamped with the category.
                    player.beforeSave();
                    player.category = category;
                }
                RushCore.getInstance().save(players);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("LeaderboardRootPlayer", "Failed to delete and save");
        }
        return null;
    }
}
