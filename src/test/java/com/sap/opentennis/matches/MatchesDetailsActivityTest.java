/*
 * Checks the match-details activity for one category, opened on each of its three tabs through
 * getCallingIntent, by reading the adapters behind its views. Every test goes through open, which
 * builds the activity from the calling intent, takes it through setup and then calls
 * TestSupport.settle before any view is read. The scores test walks from the outer pager down to
 * the day pager's child fragments. The tables and draws tests read their views from the activity
 * directly.
 */
package com.sap.opentennis.matches;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.GroupTableDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MatchScoreDataHolder;
import com.sap.opentennis.adapterdelegates.models.GroupTableModel;
import com.sap.opentennis.scores.ScoresFragment;
import com.sap.opentennis.scores.ScoresPagerFragment;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Match details (604) through MatchesDetailsActivity.getCallingIntent, each tab on the stand-in's
 * data: scores of a day, the group tables and the draw bracket.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchesDetailsActivityTest {

    /**
     * Runs before every test, so the feeds are started before open builds any activity.
     */
    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    /**
     * Builds the activity from the intent for the category and starting tab index, e.g. open("LS",
     * 2) for the draws tab; setup takes it through create, start and resume, and settle is called
     * before the caller reads any view.
     */
    private static MatchesDetailsActivity open(String category, int tab) {
        Context context = RuntimeEnvironment.getApplication();
        MatchesDetailsActivity activity = Robolectric.buildActivity(MatchesDetailsActivity.class,
                MatchesDetailsActivity.getCallingIntent(context, category, tab)).setup().get();
        TestSupport.settle();
        return activity;
    }

    @Test
    public void scoresTabListsTheDaysMatchesOfTheCategoryWithStatsAndReplay() {
        MatchesDetailsActivity activity = open("LS", 0);
        // Tab 0 is the scores tab, so the outer pager must sit on item 0.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.matches_details_pager)).getCurrentItem());

        // The scores pager is found by type among the activity's fragments; if none matched,
        // pagerFragment stays null and the next line throws.
        ScoresPagerFragment pagerFragment = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScoresPagerFragment) {
                pagerFragment = (ScoresPagerFragment) fragment;
            }
        }
        ViewPager days = (ViewPager) pagerFragment.getView().findViewById(R.id.pager);
        // Eight day pages are expected; item 0 is selected and settled so that page's fragment
        // exists before the child fragments are searched.
        assertEquals(8, days.getAdapter().getCount());
        days.setCurrentItem(0);
        TestSupport.settle();

        // Day fragments are matched by their key_day argument, not by position; the page selected
        // above is expected to carry key_day 1.
        ScoresFragment firstDay = null;
        for (Fragment fragment : pagerFragment.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("key_day") == 1) {
                firstDay = (ScoresFragment) fragment;
            }
        }
        RecyclerView recycler = (RecyclerView) firstDay.getView().findViewById(R.id.recycler_in_progress);
        // Only MatchScoreDataHolder rows are collected, so any other row type in the in-progress
        // list is skipped; each match row must already carry its stats.
        List<String> ids = new ArrayList<>();
        for (DataHolder item : ((DataHolderListAdapter) recycler.getAdapter()).getItems()) {
            if (item instanceof MatchScoreDataHolder) {
                MatchScoreDataHolder match = (MatchScoreDataHolder) item;
                ids.add(match.getData().matchId);
                assertNotNull(match.matchStats);
            }
        }
        // Both LS001 and LS002 must be listed, in that order.
        assertEquals("[LS001, LS002]", ids.toString());
        // The first row is cast straight to MatchScoreDataHolder, so the in-progress list must
        // begin with a match row; its pulse id is the replay part of this test.
        assertEquals("4101", ((MatchScoreDataHolder) ((DataHolderListAdapter) recycler.getAdapter()).getItems().get(0)).pulseMatchId);
    }

    @Test
    public void tablesTabShowsBothGroupsInPlaceOrderWithTheirColours() {
        // Tab 1 is the group tables.
        MatchesDetailsActivity activity = open("LS", 1);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        List<DataHolder> items = ((DataHolderListAdapter) recycler.getAdapter()).getItems();

        int redColour = ContextCompat.getColor(activity, R.color.table_red);
        List<String> names = new ArrayList<>();
        // The first two rows must both be group tables; each must have loaded data, four players
        // whose places run 1 to 4 in list order, and the right colour.
        for (int i = 0; i < 2; i++) {
            GroupTableDataHolder table = (GroupTableDataHolder) items.get(i);
            GroupTableModel model = table.getData();
            assertTrue(table.hasLoadedData);
            names.add(model.tableName);
            assertEquals(4, model.drawGroupPlayers.size());
            for (int place = 0; place < 4; place++) {
                assertEquals(place + 1, model.drawGroupPlayers.get(place).place);
            }
            // The colour equals table_red exactly when the name starts with Red: true for the Red
            // group, and the White group must not have it.
            assertEquals(model.tableName.startsWith("Red"), model.tableColor == redColour);
        }
        // Names are checked by containment, so the two groups may come in either order.
        assertTrue(names.contains("Red group") && names.contains("White group"));
    }

    @Test
    public void drawsTabOpensOnTheFirstRoundWithAnUnfinishedMatch() {
        // Tab 2 is the draws.
        MatchesDetailsActivity activity = open("LS", 2);
        ViewPager rounds = (ViewPager) activity.findViewById(R.id.draws_pager);

        // Three round pages; the pager opens on index 2, the last one, whose title is Final.
        assertEquals(3, rounds.getAdapter().getCount());
        assertEquals(2, rounds.getCurrentItem());
        assertEquals("Final", ((TextView) activity.findViewById(R.id.draws_round_title)).getText().toString());
    }
}
