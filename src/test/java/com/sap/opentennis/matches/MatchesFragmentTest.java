/*
 * Checks the matches section's lists on phone and tablet layouts: which row types come in what
 * order, which live cards carry a pulse id, when match stats arrive, and which schedule activity a
 * click on the schedule row starts. Both tests open the section through MainSections.open with its
 * section number and read the DataHolder lists behind its RecyclerViews through items. On a phone
 * one list holds the live matches, the category rows, the schedule row and the footer. On a
 * sw720dp-land tablet the live matches move to a separate right-hand list.
 */
package com.sap.opentennis.matches;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.LiveMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MatchesNavDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TournamentSchedDataHolder;
import com.sap.opentennis.schedule.ScheduleDaysPagerActivity;
import com.sap.opentennis.schedule.ScheduleTabletActivity;
import com.sap.opentennis.testing.MainSections;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The matches tab (600): live match cards from the in-progress feed, their stats with the minute
 * refresh, the singles / doubles rows and the schedule row (608), reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchesFragmentTest {

    /**
     * Runs before every test, so the feeds are started before the section is opened.
     */
    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    /**
     * Reads the rows of the RecyclerView with the given id; the stats checks later read fields of
     * the same holder objects taken here.
     */
    private static List<DataHolder> items(MatchesFragment matches, int recyclerId) {
        return ((DataHolderListAdapter) ((RecyclerView) matches.getView().findViewById(recyclerId)).getAdapter()).getItems();
    }

    @Test
    public void phoneListsLiveMatchesFirstThenCategoriesAndGetsStatsOnRefresh() {
        MatchesFragment matches = MainSections.open(600, MatchesFragment.class);
        List<DataHolder> items = items(matches, R.id.recycler);

        // Expected phone order: live matches LS015 then LD003, the LS and LD category rows at 2
        // and 3, the schedule row at 4 and the footer logos at 5.
        assertEquals("LS015", ((LiveMatchDataHolder) items.get(0)).getData().matchId);
        assertEquals("LD003", ((LiveMatchDataHolder) items.get(1)).getData().matchId);
        // The pulse feed knows LS015 but without a replay (he false), so no replay button.
        assertNull(((LiveMatchDataHolder) items.get(0)).pulseMatchId);
        assertEquals("4117", ((LiveMatchDataHolder) items.get(1)).pulseMatchId);
        assertEquals("LS", ((MatchesNavDataHolder) items.get(2)).getData());
        assertEquals("LD", ((MatchesNavDataHolder) items.get(3)).getData());
        assertTrue(items.get(4) instanceof TournamentSchedDataHolder);
        assertTrue(items.get(5) instanceof FooterLogosDataHolder);

        // Stats are fetched for the matches of the previous load, so with the minute's refresh;
        // each live match gets its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestSupport.settle();
        assertNotNull(((LiveMatchDataHolder) items.get(0)).matchStats);
        assertNotNull(((LiveMatchDataHolder) items.get(1)).matchStats);

        RecyclerView recycler = (RecyclerView) matches.getView().findViewById(R.id.recycler);
        // Scrolling to position 4 and settling gives the schedule row a view holder;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        recycler.scrollToPosition(4);
        TestSupport.settle();
        recycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        // On a phone the schedule row starts the day pager activity.
        assertEquals(ScheduleDaysPagerActivity.class.getName(),
                shadowOf(matches.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletPutsLiveMatchesInTheRightList() {
        MatchesFragment matches = MainSections.open(600, MatchesFragment.class);
        List<DataHolder> left = items(matches, R.id.recycler);
        List<DataHolder> right = items(matches, R.id.right_recycler);

        // The left list keeps three rows and no live cards; the click on position 2 below relies
        // on the schedule row sitting there once the live matches are gone.
        assertEquals(3, left.size());
        for (DataHolder item : left) {
            assertFalse(item instanceof LiveMatchDataHolder);
        }
        assertEquals("LS015", ((LiveMatchDataHolder) right.get(0)).getData().matchId);
        // The doubles final has a replay id (he true): its card offers the replay.
        assertEquals("4117", ((LiveMatchDataHolder) right.get(1)).pulseMatchId);
        RecyclerView rightRecycler = (RecyclerView) matches.getView().findViewById(R.id.right_recycler);
        // Position 1 is scrolled into view and laid out before its holder is read, so the lookup
        // does not return null.
        rightRecycler.scrollToPosition(1);
        TestSupport.settle();
        assertTrue(rightRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_virtual_replay).isEnabled());

        RecyclerView recycler = (RecyclerView) matches.getView().findViewById(R.id.recycler);
        // On a tablet the same schedule row starts ScheduleTabletActivity instead.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ScheduleTabletActivity.class.getName(),
                shadowOf(matches.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
