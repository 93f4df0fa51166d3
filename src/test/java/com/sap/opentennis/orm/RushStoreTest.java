/*
 * Exercises the Rush ORM store as the app uses it: saving and loading nested objects, cascading
 * deletes, replacing rows by a registered id and the order of queued asynchronous work. Saves go
 * either straight through RushCore or through LeaderboardRootPlayer.runDeleteOldDataAndSaveTask,
 * and the tests call awaitAsyncTasks after the latter before reading back. Reads go through
 * GenericDatabaseLoader via load, as the app's loaders do, or through RushSearch directly, and
 * count uses an unfiltered RushSearch. The builders singles, court and match make the small object
 * graphs each test saves.
 */
package com.sap.opentennis.orm;

import android.os.AsyncTask;

import co.uk.rushorm.core.Rush;
import co.uk.rushorm.core.RushCallback;
import co.uk.rushorm.core.RushCore;
import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.RushSearch;
import co.uk.rushorm.core.RushSearchCallback;

import com.sap.opentennis.data.Court;
import com.sap.opentennis.data.MatchesList;
import com.sap.opentennis.data.ScheduleItems;
import com.sap.opentennis.data.draws.DrawGroupPlayer;
import com.sap.opentennis.data.player.LeaderboardCompetitor;
import com.sap.opentennis.data.player.LeaderboardCompetitorInfo;
import com.sap.opentennis.data.player.LeaderboardCompetitorScore;
import com.sap.opentennis.data.player.LeaderboardMatchesParticipatedAt;
import com.sap.opentennis.data.player.LeaderboardRisingStarsSingles;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.loader.GenericDatabaseLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The offline cache as the app uses it: RushCore is set up by CoreApplication from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class RushStoreTest {

    @Test
    public void savedLeaderboardAndScheduleComeBackNestedAndInOrder() throws Exception {
        // One LS player with rank 3 and two participated matches is saved the way a leaderboard
        // refresh does it; the await lets that save finish before the query.
        LeaderboardRootPlayer.runDeleteOldDataAndSaveTask(players(singles("123", 3, "m1", "m2")), "LS");
        awaitAsyncTasks();
        List<?> rows = load(LeaderboardSingles.class, new RushSearch().whereEqual("category", "LS"));
        // The loader must hand back an ArrayList.
        assertTrue(rows instanceof ArrayList);
        assertEquals(1, rows.size());
        LeaderboardSingles player = (LeaderboardSingles) rows.get(0);
        // afterLoad runs on the loaded row before its nested competitor, info and match list are
        // checked.
        player.afterLoad();
        assertEquals("123", player.competitor.wtaId);
        assertEquals(31, player.competitor.info.age);
        assertEquals(3, player.competitor.info.informationAboutSingles.rank);
        // The ranking history map survives the round trip with its single 2015 entry of 9 set by
        // singles.
        assertEquals(Integer.valueOf(9), player.competitor.info.informationAboutSingles.rankingHistory.get(2015));
        assertEquals("m2", player.matchesParticipatedAt.get(1).matchId);

        ScheduleItems day = new ScheduleItems();
        day.setDay(2);
        day.setDisplayDate("Tuesday");
        // ScheduleJsonHandler adds a court that fails to parse as null
        day.setCourts(new ArrayList<>(Arrays.asList(court("Centre", "x", "y"), null, court("Court 2", "z"))));
        RushCore.getInstance().save(Arrays.asList(day));
        // With a null search the first loaded row is expected to be the one day just saved.
        ScheduleItems back = (ScheduleItems) load(ScheduleItems.class, null).get(0);
        assertEquals("Tuesday", back.getDisplayDate());
        assertEquals(2, back.getDay());
        assertEquals(2, back.getCourts().size());
        assertEquals("Court 2", back.getCourts().get(1).courtName);
        // Court order and each court's match order survive the round trip: y is the second match
        // of Centre.
        assertEquals("y", back.getCourts().get(0).matches.get(1).matchId);
    }

    @Test
    public void deleteCascadesToChildrenAndDeleteAllEmptiesOnlyItsTable() throws Exception {
        ScheduleItems day = new ScheduleItems();
        // The day gets one court holding one match, so deleting the day must reach three tables.
        day.getCourts().add(court("Centre", "x"));
        LeaderboardRisingStarsSingles risingStar = new LeaderboardRisingStarsSingles();
        risingStar.competitor = new LeaderboardCompetitor();
        // Two players are saved, each with its own LeaderboardCompetitor; the rising star's
        // competitor is left empty.
        RushCore.getInstance().save(Arrays.<Rush>asList(day, singles("1", 1), risingStar));

        // deleteAll clears LeaderboardSingles only: the rising star stays and both competitor rows
        // stay too, so unlike delete below it does not reach child tables.
        RushCore.getInstance().deleteAll(LeaderboardSingles.class);
        assertEquals(0, count(LeaderboardSingles.class));
        assertEquals(1, count(LeaderboardRisingStarsSingles.class));
        assertEquals(2, count(LeaderboardCompetitor.class));

        // Deleting the same day twice, an unsaved Court and a null must not throw; the first
        // delete removes the day's court and that court's match as well.
        RushCore.getInstance().delete(day);
        RushCore.getInstance().delete(day);
        RushCore.getInstance().delete(new Court());
        RushCore.getInstance().delete((Rush) null);
        assertEquals(0, count(ScheduleItems.class));
        assertEquals(0, count(Court.class));
        assertEquals(0, count(MatchesList.class));
    }

    @Test
    public void registeredIdReplacesTheStoredRow() throws Exception {
        // as FetchCompletedMatchLoader stores a finished match again under its match id
        RushCore.getInstance().save(Arrays.asList(match("M1", "6-4"), match("M2", "7-5")));
        // Saving M1 again under its registered id overwrites the first M1 row instead of adding a
        // third, so day 3 still has two rows and M1 now holds the two-set score.
        RushCore.getInstance().save(Arrays.asList(match("M1", "6-4 6-3")));
        List<ScoreMatchData> rows = new RushSearch().whereEqual("day", 3).find(ScoreMatchData.class);
        assertEquals(2, rows.size());
        assertEquals("6-4 6-3", new RushSearch().whereEqual("matchId", "M1").findSingle(ScoreMatchData.class).score1);
        // findSingle gives null when no row matches, here day 4.
        assertNull(new RushSearch().whereEqual("day", 4).findSingle(ScoreMatchData.class));

        // a refreshed leaderboard keeps one row per player, keyed by its wtaId
        LeaderboardRootPlayer.runDeleteOldDataAndSaveTask(players(singles("123", 3)), "LS");
        awaitAsyncTasks();
        // The second refresh for wtaId 123 carries rank 1; the nested score row is replaced as
        // well, so only one LeaderboardCompetitorScore exists after both runs.
        LeaderboardRootPlayer.runDeleteOldDataAndSaveTask(players(singles("123", 1)), "LS");
        awaitAsyncTasks();
        List<?> players = load(LeaderboardSingles.class, null);
        assertEquals(1, players.size());
        // The row's id is the wtaId.
        assertEquals("123", ((LeaderboardSingles) players.get(0)).getId());
        assertEquals(1, ((LeaderboardSingles) players.get(0)).competitor.info.informationAboutSingles.rank);
        assertEquals(1, count(LeaderboardCompetitorScore.class));
    }

    @Test
    public void asyncFindAndDeleteRunsBeforeTheSavesQueuedAfterIt() throws Exception {
        DrawGroupPlayer old = new DrawGroupPlayer();
        old.category = "A";
        old.save();
        // the order TablesFragment replaces a group's players in
        new RushSearch().whereEqual("category", "A").find(DrawGroupPlayer.class, new RushSearchCallback<DrawGroupPlayer>() {
            @Override
            public void complete(List<DrawGroupPlayer> list) {
                RushCore.getInstance().delete(list);
            }
        });
        // The latch lets the test wait up to five seconds for the save callback, the last of the
        // queued steps.
        final CountDownLatch saved = new CountDownLatch(1);
        DrawGroupPlayer fresh = new DrawGroupPlayer();
        fresh.category = "A";
        fresh.save(new RushCallback() {
            @Override
            public void complete() {
                saved.countDown();
            }
        });
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        // Only the fresh row remains, shown by its id.
        assertEquals(1, count(DrawGroupPlayer.class));
        assertEquals(fresh.getId(), new RushSearch().findSingle(DrawGroupPlayer.class).getId());
    }

    /**
     * Wraps one player in the ArrayList type runDeleteOldDataAndSaveTask takes.
     */
    private static ArrayList<LeaderboardRootPlayer> players(LeaderboardRootPlayer player) {
        ArrayList<LeaderboardRootPlayer> players = new ArrayList<>();
        players.add(player);
        return players;
    }

    /**
     * Builds a singles player with a full nested competitor: the given wtaId and rank, age 31, a
     * ranking history with the one entry 2015 to 9, and one participated match per id in the given
     * order; no ids gives an empty match list.
     */
    private static LeaderboardSingles singles(String wtaId, int rank, String... matchIds) {
        LeaderboardSingles player = new LeaderboardSingles();
        player.competitor = new LeaderboardCompetitor();
        player.competitor.wtaId = wtaId;
        player.competitor.info = new LeaderboardCompetitorInfo();
        player.competitor.info.age = 31;
        player.competitor.info.informationAboutSingles = new LeaderboardCompetitorScore();
        player.competitor.info.informationAboutSingles.rank = rank;
        player.competitor.info.informationAboutSingles.rankingHistory = new TreeMap<>();
        player.competitor.info.informationAboutSingles.rankingHistory.put(2015, 9);
        player.matchesParticipatedAt = new ArrayList<>();
        for (String matchId : matchIds) {
            LeaderboardMatchesParticipatedAt match = new LeaderboardMatchesParticipatedAt();
            match.matchId = matchId;
            player.matchesParticipatedAt.add(match);
        }
        return player;
    }

    /**
     * A court with the given name and one MatchesList per id, added to court.matches, which a new
     * Court must already provide.
     */
    private static Court court(String name, String... matchIds) {
        Court court = new Court();
        court.courtName = name;
        for (String matchId : matchIds) {
            MatchesList match = new MatchesList();
            match.matchId = matchId;
            court.matches.add(match);
        }
        return court;
    }

    /**
     * Every match is on day 3 and is registered under its match id, so a later save with the same
     * id replaces the stored row.
     */
    private static ScoreMatchData match(String matchId, String score) {
        ScoreMatchData match = new ScoreMatchData();
        match.matchId = matchId;
        match.day = 3;
        match.score1 = score;
        RushCore.getInstance().registerObjectWithId(match, matchId);
        return match;
    }

    /**
     * Runs the loader's loadInBackground directly on the calling thread.
     */
    private static List<?> load(Class<? extends RushObject> type, RushSearch search) {
        return (List<?>) new GenericDatabaseLoader(RuntimeEnvironment.getApplication(), type, search).loadInBackground();
    }

    /**
     * Counts every row of a type with an unfiltered search.
     */
    private static int count(Class<? extends Rush> type) {
        return new RushSearch().find(type).size();
    }

    /** AsyncTask.execute runs its tasks one after another on this executor. */
    private static void awaitAsyncTasks() throws Exception {
        // An empty task queued on the serial executor finishes only after every task queued before
        // it, so waiting on it waits for them; get throws after five seconds.
        FutureTask<Void> last = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(5, TimeUnit.SECONDS);
    }
}
