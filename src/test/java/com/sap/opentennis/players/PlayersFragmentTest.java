/*
 * Covers the players tab, its tablet split and the per-player push switches, each test opening the
 * section through MainSections.open and reading the resulting RecyclerView rows. Leaderboard rows
 * are bound into fresh holders with bind(), and players are reached as children of the singles
 * TableLayout: child 2 is the first player, child 4 the second (310002) and child 6 the third
 * (310003). The push test clears PushHelper's static INSTANCE by reflection between phases, so
 * each phase goes through a newly created helper.
 */
package com.sap.opentennis.players;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TableLayout;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.BallsHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.PlayerDetailsHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SectionHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.StatsPreviewDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;
import com.sap.opentennis.adapterdelegates.models.StatsCategoryItemModel;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.stats.StatsActivityTablet;
import com.sap.opentennis.testing.MainSections;
import com.sap.opentennis.testing.TestSupport;
import com.sap.opentennis.util.PushHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayersFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    @Test
    public void playersTabShowsBothLeaderboardsWithPushSwitchesAndBothStatsPreviews() {
        // Expected layout is the balls header, the two-tab leaderboard, two stats blocks each made
        // of a section header, a preview and a navigation button, and then the footer logos, nine
        // rows in all.
        Fragment fragment = MainSections.open(100, PlayersFragment.class);
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.recycler);
        List<DataHolder> rows = ((DataHolderListAdapter) recycler.getAdapter()).getItems();

        assertTrue(rows.get(0) instanceof BallsHeaderDataHolder);
        TwoTabLeaderboardDataHolder leaderboards = (TwoTabLeaderboardDataHolder) rows.get(1);
        assertEquals(8, leaderboards.getData().leaderboards.get(0).players.size());
        assertEquals(4, leaderboards.getData().leaderboards.get(1).players.size());
        assertEquals(R.string.wta_finals_2016_statistics, ((SectionHeaderDataHolder) rows.get(2)).getData().title);
        assertPreviews(rows.get(3), 2);
        assertEquals(503, ((NavigationButtonDataHolder) rows.get(4)).getData().location);
        assertEquals(R.string.season_stats_2016, ((SectionHeaderDataHolder) rows.get(5)).getData().title);
        assertPreviews(rows.get(6), 1);
        assertEquals(501, ((NavigationButtonDataHolder) rows.get(7)).getData().location);
        assertTrue(rows.get(8) instanceof FooterLogosDataHolder);
        assertEquals(9, rows.size());

        View leaderboardRow = bind(recycler, 1);
        TableLayout singles = (TableLayout) leaderboardRow.findViewById(R.id.leaderboard_singles).findViewById(R.id.leaderboard);
        // The first player row must show its notifications switch; clicking the next player row,
        // child 4, must start the detail activity.
        View firstPlayer = singles.getChildAt(2);
        assertEquals(View.VISIBLE, firstPlayer.findViewById(R.id.notifications).getVisibility());
        singles.getChildAt(4).performClick();
        // Robolectric records the intent instead of launching it, and the player travels as a
        // Parcelable extra under the BasePlayerDetailActivity key.
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("310002", ((LeaderboardRootPlayer) detail.getParcelableExtra("BasePlayerDetailActivity.BUNDLE_KEY_PLAYER"))
                .getFirstCompetitor().getWtaId());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletShowsTheFirstSinglesPlayerBesideTheListAndThenThePickedOne() {
        // With the sw720dp-land qualifier the right pane already shows the first singles player
        // before any click.
        Fragment tablet = MainSections.open(100, PlayerFragmentTablet.class);
        assertEquals("310001", shownPlayer(tablet));

        Fragment list = tablet.getChildFragmentManager().findFragmentById(R.id.players_tablet_left_frame);
        RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.recycler);
        // Child 6 of the singles table is the third player; after settle the right pane's header
        // must switch to 310003.
        View leaderboardRow = bind(recycler, 1);
        ((TableLayout) leaderboardRow.findViewById(R.id.leaderboard_singles).findViewById(R.id.leaderboard))
                .getChildAt(6).performClick();
        TestSupport.settle();
        assertEquals("310003", shownPlayer(tablet));

        // Row 4 is the first stats navigation button; on a tablet its background click starts
        // StatsActivityTablet.
        bind(recycler, 4).findViewById(R.id.background).performClick();
        assertEquals(StatsActivityTablet.class.getName(),
                shadowOf(tablet.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlayersNotificationSwitchStaysOnThenOffAcrossANewPushHelper() throws Exception {
        // Resetting first means the test starts from a new PushHelper whatever earlier tests left
        // in the static instance.
        newPushHelper();
        RecyclerView recycler = (RecyclerView) MainSections.open(100, PlayersFragment.class).getView().findViewById(R.id.recycler);
        // firstSinglesSwitch binds a new holder on each call, so the assertions read the state a
        // fresh bind presents, not the widget that was clicked.
        firstSinglesSwitch(recycler).performClick();
        Switch anna = firstSinglesSwitch(recycler);
        assertTrue(anna.isChecked());
        assertEquals(View.VISIBLE, anna.getVisibility());

        // Second phase: a new helper and a reopened section must still show the switch on, and a
        // click turns it off while it stays visible.
        newPushHelper();
        recycler = (RecyclerView) MainSections.open(100, PlayersFragment.class).getView().findViewById(R.id.recycler);
        anna = firstSinglesSwitch(recycler);
        assertTrue(anna.isChecked());
        anna.performClick();
        assertFalse(firstSinglesSwitch(recycler).isChecked());
        assertEquals(View.VISIBLE, firstSinglesSwitch(recycler).getVisibility());

        // Third phase: after one more reset the helper reports no subscription for the ID-prefixed
        // player id, so the off state was kept as well.
        newPushHelper();
        assertFalse(PushHelper.get().isSubscribed("ID310001"));
    }

    /** Anna Keller's switch, first row of the singles leaderboard, as a fresh bind shows it. */
    private static Switch firstSinglesSwitch(RecyclerView recycler) {
        return (Switch) ((TableLayout) bind(recycler, 1).findViewById(R.id.leaderboard_singles).findViewById(R.id.leaderboard))
                .getChildAt(2).findViewById(R.id.notifications);
    }

    /** Drops PushHelper's instance, as a restart of the app would; the next get() reads the kept channels back. */
    private static void newPushHelper() throws ReflectiveOperationException {
        // set(null, null) targets the static field, so no instance is needed, and setAccessible
        // allows the write whatever the field's access modifier.
        Field instance = PushHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String shownPlayer(Fragment tablet) {
        // Reads whichever detail fragment currently fills the right frame; row 0 must be a header
        // row or the cast fails.
        Fragment detail = tablet.getChildFragmentManager().findFragmentById(R.id.players_tablet_right_frame);
        RecyclerView recycler = (RecyclerView) detail.getView().findViewById(R.id.recycler);
        List<DataHolder> rows = ((DataHolderListAdapter) recycler.getAdapter()).getItems();
        return ((PlayerDetailsHeaderDataHolder) rows.get(0)).getData().wtaId;
    }

    /**
     * The first item must carry the expected stats type and differ in category from the second
     * item, so a preview needs at least two items.
     */
    private static void assertPreviews(DataHolder row, int statsType) {
        StatsCategoryItemModel[] items = ((StatsPreviewDataHolder) row).getData().items;
        assertEquals(statsType, items[0].type);
        assertTrue(!items[0].category.equals(items[1].category));
    }

    private static View bind(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
