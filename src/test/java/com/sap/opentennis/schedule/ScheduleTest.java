/*
 * Exercises the schedule on phone and tablet. The phone test pages through the days in
 * ScheduleDaysPagerActivity and opens a player from a court row, and the tablet test picks days in
 * the left list of ScheduleTabletActivity and checks the right pane. Both call
 * assertFirstDayCourts, so the first day's court rows must look the same in either layout. Rows
 * come from calling the ListView adapter's getView directly.
 */
package com.sap.opentennis.schedule;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.players.PlayerDetailFragment;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tournament schedule (608) on the stand-in's order of play: days and a day's courts on phones,
 * the day list beside the chosen day on tablets, the Practice row and a day without data.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    /**
     * A null convertView makes the adapter build a new row, so the result does not depend on which
     * rows the list has laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Day 1: one court whose "not before" time opens a second block: [LS001, LS002] and [LD001]. */
    private static void assertFirstDayCourts(ListView courts) {
        // Row 1 is checked only for its followed_by text, the time line that opens the second
        // block.
        ListAdapter adapter = courts.getAdapter();
        assertEquals(2, adapter.getCount());
        View firstBlock = row(courts, 0);
        assertEquals("Stadium", ((TextView) firstBlock.findViewById(R.id.schedule_court_item_court_name)).getText().toString());
        assertEquals("Anna Keller", ((TextView) firstBlock.findViewById(R.id.schedule_match_item_player_name1)).getText().toString());
        assertEquals("Not before 19:30", ((TextView) row(courts, 1).findViewById(R.id.followed_by)).getText().toString());
    }

    @Test
    public void phonePagesTheDaysAndShowsADaysCourts() {
        ScheduleDaysPagerActivity activity = Robolectric.buildActivity(ScheduleDaysPagerActivity.class,
                ScheduleDaysPagerActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestSupport.settle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Eight day pages here, while the tablet day list has nine rows because Practice sits at
        // position 0.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("OCT 25", pager.getAdapter().getPageTitle(0).toString());

        pager.setCurrentItem(0);
        TestSupport.settle();
        // instantiateItem is used to get page 0's fragment, and its view is read only after the
        // pager has settled.
        Fragment firstDay = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        ListView courts = (ListView) firstDay.getView().findViewById(R.id.list);
        assertFirstDayCourts(courts);

        // A player's name opens that player in place of the schedule.
        row(courts, 0).findViewById(R.id.schedule_match_item_player_name1).performClick();
        // The click commits a fragment transaction; executing pending transactions makes the
        // replacement visible to the lookup in android.R.id.content.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PlayerDetailFragment);
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletFillsTheRightPaneFromTheDayListAndPracticeHasNoData() {
        ScheduleTabletActivity activity = Robolectric.buildActivity(ScheduleTabletActivity.class,
                ScheduleTabletActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestSupport.settle();
        ListView days = (ListView) activity.findViewById(R.id.fragment1).findViewById(R.id.list);
        assertEquals(9, days.getAdapter().getCount());
        assertEquals(activity.getString(R.string.schedule_practice), ((TextView) row(days, 0).findViewById(R.id.txt_day_1)).getText().toString());

        // Position 1 is the first tournament day because Practice takes position 0, so the right
        // pane must match the phone's first day.
        days.performItemClick(row(days, 1), 1, 1);
        TestSupport.settle();
        assertFirstDayCourts(rightPane(activity));

        // Practice has no feed, so its pane shows the no-data text; picked by selection as by a click.
        days.getOnItemSelectedListener().onItemSelected(days, row(days, 0), 0, 0);
        TestSupport.settle();
        assertEquals(0, rightPane(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment2).findViewById(R.id.txt_no_data).getVisibility());
    }

    /**
     * Looks the pane up by id on each call, so it sees whichever fragment the last day pick put in
     * fragment2.
     */
    private static ListView rightPane(ScheduleTabletActivity activity) {
        Fragment pane = activity.getSupportFragmentManager().findFragmentById(R.id.fragment2);
        return (ListView) pane.getView().findViewById(R.id.list);
    }
}
