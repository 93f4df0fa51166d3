/*
 * Launches the stats activities from their factory intents and checks lists, tabs, detail panes
 * and which activity each tap starts. Every launch goes through start(), which asserts the intent
 * targets the expected class, sets the activity up and idles the main looper, so delayed pager
 * moves finish before assertions. Category rows are found by fragment arguments via list() and
 * read through rows() and categories(). Phone tests follow a recorded intent into a second start()
 * call, while tablet tests read the fragment in fragment_child instead.
 */
package com.sap.opentennis.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.EventHistoryItemDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.StatsCategoryDataHolder;
import com.sap.opentennis.players.PlayerDetailActivity;
import com.sap.opentennis.stats.eventhistory.EventHistoryDetailActivity;
import com.sap.opentennis.stats.eventhistory.EventHistoryDetailFragment;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stats home (500-504) on phone and tablet, a category detail, the finals points leaderboard and
 * the event history, on the feed stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    /**
     * The application context from which each factory intent is built.
     */
    private Context context;

    @Before
    public void setUp() {
        TestSupport.startFeeds();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Fails early if a factory intent names another class; settle runs both before and after the
     * 200 ms idle so work queued by the pager move also finishes.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle();
        // lets the pager's delayed move to the starting tab run
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        TestSupport.settle();
        return activity;
    }

    /**
     * Matches on the key_type argument because the pager can hold several
     * StatsCategoryListFragment instances; each one needs non-null arguments for this check.
     */
    private static StatsCategoryListFragment list(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatsCategoryListFragment && f.getArguments().getInt("key_type") == type) {
                return (StatsCategoryListFragment) f;
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    private static List<DataHolder> rows(Fragment fragment) {
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.recycler);
        return ((DataHolderListAdapter) recycler.getAdapter()).getItems();
    }

    /**
     * Keeps only category rows, so headers or other row types do not shift the comparison.
     */
    private static List<String> categories(Fragment fragment) {
        List<String> result = new ArrayList<>();
        for (DataHolder row : rows(fragment)) {
            if (row instanceof StatsCategoryDataHolder) {
                result.add(((StatsCategoryDataHolder) row).getData().category);
            }
        }
        return result;
    }

    @Test
    public void phoneStatsHomeShowsEachTabsCategoriesAndOpensTheTappedOne() {
        // Launched with type 2, the pager still sits on page 0, and the type 2 and type 1 lists
        // are both read from the fragment manager whichever page is showing.
        StatsActivity activity = start(StatsActivity.class, StatsActivityFactory.getCallingIntent(context, 2));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Season", pager.getAdapter().getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList("ACES", "FIRST_SERVE_PERCENT", "FIRST_SERVE_POINTS_WON_PERCENT",
                "SECOND_SERVE_POINTS_WON_PERCENT", "RETURN_POINTS_WON_PERCENT", "BREAKPOINTS_CONVERTED", "FASTEST_SERVE",
                "FOREHAND_WINNER", "BACKHAND_WINNER", "LONGEST_RALLY"), categories(list(activity, 2)));
        assertEquals(Arrays.asList("ACES", "FIRST_SERVE_PERCENT", "FIRST_SERVE_POINTS_WON_PERCENT",
                "RETURN_POINTS_WON_PERCENT", "BREAKPOINTS_SAVED_PERCENT"), categories(list(activity, 1)));
        // The first row of the type 2 list is ACES, with stat 12 held by player 310008.
        StatsCategoryDataHolder aces = (StatsCategoryDataHolder) rows(list(activity, 2)).get(0);
        assertEquals("12", aces.getData().stat);
        assertEquals("310008", aces.getData().wtaId);

        RecyclerView recycler = (RecyclerView) list(activity, 2).getView().findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition finds only laid-out rows; the idle in start has made
        // position 0 available.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(StatsDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statsItemOpensItsCategoryOnceAndTheDetailListsRankedPlayers() {
        // Passing a category makes the activity start StatsDetailActivity by itself; the second
        // getNextStartedActivity returning null shows it was started only once.
        StatsActivity activity = start(StatsActivity.class, StatsActivityFactory.getCallingIntent(context, 2, "FASTEST_SERVE"));
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The recorded intent goes into start, which also checks that it names
        // StatsDetailActivity.
        StatsDetailActivity detail = start(StatsDetailActivity.class, detailIntent);
        assertEquals("Tournament - Fastest serve", detail.getSupportActionBar().getTitle().toString());
        RecyclerView recycler = (RecyclerView) detail.findViewById(R.id.recycler);
        assertEquals(8, recycler.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        assertEquals("1", ((TextView) first.itemView.findViewById(R.id.txt_rank)).getText().toString());
        // The value text carries the unit as the row formats it, so 196.0 km/h checks both the
        // number format and the suffix.
        assertEquals("196.0 km/h", ((TextView) first.itemView.findViewById(R.id.txt_value_1)).getText().toString());
        assertEquals("USA", ((TextView) first.itemView.findViewById(R.id.txt_country_1)).getText().toString());

        first.itemView.performClick();
        assertEquals(PlayerDetailActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletSeasonStatsShowsTheFirstCategoryInTheChildPane() {
        // On tablets type 1 selects pager page 1 and fills the child pane with the first category,
        // Aces, without any tap.
        StatsActivityTablet activity = start(StatsActivityTablet.class, StatsActivityFactory.getCallingIntent(context, 1));

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        Fragment child = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_child);
        assertTrue(child instanceof StatsDetailFragment);
        assertEquals("Aces", ((TextView) child.getView().findViewById(R.id.txt_header_category)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletStatsItemKeepsTheAskedCategoryInTheChildPane() {
        // A category named in the intent takes the child pane instead of the first category.
        StatsActivityTablet activity = start(StatsActivityTablet.class,
                StatsActivityFactory.getCallingIntent(context, 2, "LONGEST_RALLY"));

        Fragment child = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_child);
        assertEquals("Longest rally", ((TextView) child.getView().findViewById(R.id.txt_header_category)).getText().toString());
    }

    @Test
    public void eventHistoryListsEditionsAndOpensOneWithItsRows() {
        StatsActivity activity = start(StatsActivity.class, StatsActivityFactory.getCallingIntent(context, 3));
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter's count includes footer views, so they are subtracted to get the number of
        // editions, two here; item 1 is Doubles.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("Doubles", list.getAdapter().getItem(1));

        // The row view from getView handles the click itself, and the intent it starts is then
        // used to launch the detail activity.
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        EventHistoryDetailActivity detail = start(EventHistoryDetailActivity.class, intent);
        assertEquals("Doubles", detail.getSupportActionBar().getTitle().toString());
        // Only event history rows are counted, other row types are ignored; the Doubles edition
        // has three.
        int rows = 0;
        for (DataHolder row : rows(detail.getSupportFragmentManager().findFragmentById(R.id.fragment))) {
            rows += row instanceof EventHistoryItemDataHolder ? 1 : 0;
        }
        assertEquals(3, rows);
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletEventHistoryShowsTheTappedEditionInTheChildPane() {
        StatsActivityTablet activity = start(StatsActivityTablet.class, StatsActivityFactory.getCallingIntent(context, 3));
        // Before any tap the child pane shows the first edition, Singles.
        TextView title = (TextView) activity.findViewById(R.id.fragment_child).findViewById(R.id.title);
        assertEquals("Singles", title.getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.list);
        // Tapping the second edition replaces the child fragment; settle lets that transaction run
        // before the pane is looked up again.
        list.getAdapter().getView(1, null, list).performClick();
        TestSupport.settle();
        Fragment child = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_child);
        assertTrue(child instanceof EventHistoryDetailFragment);
        assertEquals("Doubles", ((TextView) child.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void finalsPointsLeaderboardListsSinglesAndDoublesTabs() {
        StatsLeaderboardActivity activity = start(StatsLeaderboardActivity.class,
                StatsLeaderboardActivity.getCallingIntent(context, false));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Launched with the flag false; the second tab title must be Doubles.
        assertEquals("Doubles", pager.getAdapter().getPageTitle(1));

        Fragment leaderboard = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The singles list is the first child fragment of the leaderboard fragment, with eight
        // rows, and its first row shows 8740 points.
        RecyclerView singles = (RecyclerView) leaderboard.getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler);
        assertEquals(8, singles.getAdapter().getItemCount());
        TextView points = (TextView) singles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_value_1);
        assertEquals("8740", points.getText().toString());
    }
}
