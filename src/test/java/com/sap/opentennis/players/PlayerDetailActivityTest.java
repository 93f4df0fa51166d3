/*
 * Drives the player detail screen under Robolectric and reads its rows from the fragment's
 * RecyclerView. setUp loads the singles leaderboard synchronously, builds the calling intent from
 * its first player and the whole list, and sets up the activity. fragment(), recycler(), rows()
 * and bind() chain through the support fragment manager, so they work only after setUp has run and
 * the fragment has a view. The tests check the row order and content, step between players with
 * the header arrows, and detach and reattach the fragment to confirm the row types stay unchanged.
 */
package com.sap.opentennis.players;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NewsItemLargeVideoDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsCareerStatsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsDrawDetailsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.models.PlayerDetailsHeaderModel;
import com.sap.opentennis.data.draws.DrawDetails;
import com.sap.opentennis.data.news.VideoItem;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.loader.GenericJsonLoader;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailActivityTest {

    /**
     * The leaderboard loaded in setUp; it goes into the calling intent whole and also supplies the
     * first player.
     */
    private ArrayList<LeaderboardRootPlayer> singles;
    private PlayerDetailActivity activity;

    @Before
    public void setUp() {
        TestSupport.startFeeds();
        Context context = RuntimeEnvironment.getApplication();
        // Calling loadInBackground directly reads the feed on the test thread, so the list exists
        // before the intent is built; 10 is the format argument of the singles feed URL string.
        singles = (ArrayList<LeaderboardRootPlayer>) new GenericJsonLoader(context,
                context.getString(R.string.feed_player_url_singles, 10),
                new TypeToken<List<LeaderboardSingles>>() {}.getType()).loadInBackground();
        // The player at index 0 is passed as the shown player, and the header test expects nothing
        // to its left and more players to its right.
        Intent intent = PlayerDetailActivityFactory.getCallingIntent(context, 0, singles.get(0), singles, 0);
        // setup() takes the activity through create, start and resume, and settle() follows, so
        // the fragment's rows exist before any test reads them.
        activity = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup().get();
        TestSupport.settle();
    }

    @Test
    public void showsHeaderDrawsCareerStatsAndLatestVideosOfThePlayer() {
        // Expected order is header, draws, career stats, section header, one large video and
        // footer logos, six rows in all.
        List<DataHolder> rows = rows();

        assertEquals("Anna Keller", activity.getTitle().toString());
        PlayerDetailsHeaderModel header = ((PlayerDetailsHeaderDataHolder) rows.get(0)).getData();
        assertEquals("310001", header.wtaId);
        assertEquals("Hamburg, Germany", header.birthplace);
        assertFalse(header.hasMorePlayersLeft);
        assertTrue(header.hasMorePlayersRight);
        List<DrawDetails> draws = ((PlayerDetailsDrawDetailsDataHolder) rows.get(1)).getData();
        assertEquals(5, draws.size());
        // Each draw listed must name this player as one of the two competitors, so draws of other
        // players fail the loop.
        for (DrawDetails draw : draws) {
            assertTrue("310001".equals(draw.player1aId) || "310001".equals(draw.player2aId));
        }
        assertTrue(rows.get(2) instanceof PlayerDetailsCareerStatsDataHolder);
        // The titles and prize money appear only in the bound view, so the career row is bound
        // into a fresh holder before its text is read.
        View career = bind(2);
        assertEquals("8", ((TextView) career.findViewById(R.id.titles_achieved)).getText().toString());
        assertEquals("$5M", ((TextView) career.findViewById(R.id.total_prize_money)).getText().toString());
        SectionHeaderDataHolder latest = (SectionHeaderDataHolder) rows.get(3);
        // The section header stores a resource id plus format args, so both sides are formatted
        // into strings before they are compared.
        assertEquals(activity.getString(R.string.player_latest, "Anna Keller"),
                activity.getString(latest.getData().title, latest.getData().args));
        assertEquals("310001", ((VideoItem) rows.get(4).getData()).playerId);
        assertTrue(rows.get(4) instanceof NewsItemLargeVideoDataHolder);
        assertTrue(rows.get(5) instanceof FooterLogosDataHolder);
        assertEquals(6, rows.size());
    }

    @Test
    public void arrowsStepToTheNextAndPreviousPlayerOfTheLeaderboard() {
        // A fresh bind of the header supplies the arrow; after settle, rows() is read again so the
        // header reflects the next player, who now has one player to the left.
        bind(0).findViewById(R.id.arrow_right).performClick();
        TestSupport.settle();
        PlayerDetailsHeaderModel header = ((PlayerDetailsHeaderDataHolder) rows().get(0)).getData();
        assertEquals("310002", header.wtaId);
        assertTrue(header.hasMorePlayersLeft);
        assertEquals("Maria Lopez", activity.getTitle().toString());

        // Binding again gives a header view of the current player before its left arrow is
        // clicked, which returns to the first player.
        bind(0).findViewById(R.id.arrow_left).performClick();
        TestSupport.settle();
        assertEquals("310001", ((PlayerDetailsHeaderDataHolder) rows().get(0)).getData().wtaId);
    }

    @Test
    public void aRecreatedViewShowsEachRowOnce() {
        List<String> before = types(rows());
        Fragment fragment = fragment();
        // commitNow runs each transaction at once, so the fragment's view is destroyed and created
        // again while the fragment stays; rows added a second time on view creation would show up
        // as extra entries in the type list.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        TestSupport.settle();

        assertEquals(before, types(rows()));
    }

    private Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private RecyclerView recycler() {
        return (RecyclerView) fragment().getView().findViewById(R.id.recycler);
    }

    private List<DataHolder> rows() {
        return ((DataHolderListAdapter) recycler().getAdapter()).getItems();
    }

    /**
     * Creates and binds a holder outside the RecyclerView's own layout, so each call returns a new
     * view for that position whatever is on screen.
     */
    private View bind(int position) {
        RecyclerView.Adapter adapter = recycler().getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler(), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Reduces rows to simple class names so the lists from before and after recreation compare by
     * type and order only.
     */
    private static List<String> types(List<DataHolder> rows) {
        List<String> types = new ArrayList<>();
        for (DataHolder row : rows) {
            types.add(row.getClass().getSimpleName());
        }
        return types;
    }
}
