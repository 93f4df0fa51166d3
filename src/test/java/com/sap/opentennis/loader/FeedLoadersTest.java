/*
 * Robolectric tests that run the app's loaders synchronously through loadInBackground against the
 * feeds started in setUp, checking the parsed objects and, through RushSearch, what was stored.
 * Tests settle pending work before they read stored rows. The last test uses reflection to replace
 * one loader's private mUrl with an address nothing answers. It then checks that this loader
 * returns null and leaves the stored matches as they were.
 */
package com.sap.opentennis.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.data.news.NewsList;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.data.requests.ListingRequest;
import com.sap.opentennis.data.score.ScoreMatchData;
import com.sap.opentennis.testing.TestSupport;

import java.lang.reflect.Field;
import java.util.List;

import co.uk.rushorm.core.RushSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's loaders get their objects from the feed URLs of strings.xml, answered by the feed
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedLoadersTest {

    private Context context;

    @Before
    public void setUp() {
        TestSupport.startFeeds();
        // The context is taken after the feeds start, and each test gets the application context.
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void singlesLeaderboardComesFromTheFeedCutToTheCountAsked() {
        // feed_player_url_singles takes the count, 3 here, as its format argument. The TypeToken
        // keeps the List element type for the parse, and the raw cast then trusts it.
        List<LeaderboardSingles> players = (List<LeaderboardSingles>) new GenericJsonLoader(context,
                context.getString(R.string.feed_player_url_singles, 3),
                new TypeToken<List<LeaderboardSingles>>() {
                }.getType()).loadInBackground();

        assertEquals(3, players.size());
        assertEquals("310001", players.get(0).competitor.wtaId);
        assertEquals("Keller", players.get(0).competitor.lastName);
        // The nested competitor info is filled as well, so the first of the three players has rank
        // 1.
        assertEquals(1, players.get(0).competitor.info.informationAboutSingles.rank);
    }

    @Test
    public void newsListIsPostedAndSortedNewestFirst() {
        // One loader has no request and the other has a listing request for a single player id.
        // The settle afterwards lets any storing they started finish.
        NewsList all = (NewsList) new NewsListLoader(context).loadInBackground();
        NewsList ofPlayer = (NewsList) new NewsListLoader(context,
                ListingRequest.getListingRequestForPlayer("310005")).loadInBackground();
        TestSupport.settle();

        // Each adjacent pair is compared, so the whole list must be ordered by published date,
        // newest first, with ties allowed.
        assertTrue(all.newsList.size() > 1);
        for (int i = 1; i < all.newsList.size(); i++) {
            assertTrue(all.newsList.get(i - 1).getPublishedDate() >= all.newsList.get(i).getPublishedDate());
        }
        // the request body's playerId reaches the feed, which answers only that player's news
        assertEquals(1, ofPlayer.newsList.size());
        assertEquals("n4", ofPlayer.newsList.get(0).getId());
    }

    @Test
    public void completedMatchesAreStoredForTheDayAndKeptWhenOffline() throws Exception {
        // The arguments 1 and "LS" select the day and the draw; the three matches found afterwards
        // are those stored for day 1.
        new FetchCompletedMatchLoader(context, 1, "LS").loadInBackground();
        TestSupport.settle();
        assertEquals(3, new RushSearch().whereEqual("day", 1).find(ScoreMatchData.class).size());

        // offline: nothing answers, so the loader gets no response
        FetchCompletedMatchLoader offline = new FetchCompletedMatchLoader(context, 1, "LS");
        // Reflection replaces the private mUrl on this one instance only, so the first loader and
        // the stored data are untouched.
        Field url = FetchCompletedMatchLoader.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        url.set(offline, "http://localhost:1/");
        assertNull(offline.loadInBackground());
        TestSupport.settle();
        // The count is still three, so a failed load doesn't clear what is stored for that day.
        assertEquals(3, new RushSearch().whereEqual("day", 1).find(ScoreMatchData.class).size());
    }
}
