/*
 * Builds the two-tab leaderboard row from singles and doubles players read from stub JSON files.
 * It binds the row through a manager holding only this delegate, then drives it with clicks and a
 * tab change. Each tap is recorded in the host activity's locations and bundles lists in call
 * order, so the test reads them by index. The tab switch must be followed by a main-looper idle
 * before the visibility and title checks.
 */
package com.sap.opentennis.adapterdelegates;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.dataholders.TwoTabLeaderboardDataHolder;
import com.sap.opentennis.adapterdelegates.delegates.TwoTabLeaderboardAdapterDelegate;
import com.sap.opentennis.adapterdelegates.models.LeaderboardsModel;
import com.sap.opentennis.data.player.LeaderboardDoubles;
import com.sap.opentennis.data.player.LeaderboardSingles;
import com.sap.opentennis.testing.TestHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's two-tab leaderboard row: players go into the tab's LeaderboardLayout (top three
 * rows), the tabs switch the tables, and the taps lead to the full leaderboard of the shown tab
 * (101/102) and to a player (104).
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardRowTest {

    @Test
    public void bindsTopPlayersAndNavigatesByTab() throws IOException {
        TestHostActivity host = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        List<LeaderboardsModel.Leaderboard> leaderboards = new ArrayList<>();
        // Leaderboard index 0 is singles and 1 is doubles; the tab positions used below follow the
        // same indices.
        leaderboards.add(new LeaderboardsModel.Leaderboard(0, R.string.singles_leaderboard));
        leaderboards.add(new LeaderboardsModel.Leaderboard(1, R.string.doubles_leaderboard));
        // The explicit type argument fixes T, so read returns a List of that class for addAll.
        leaderboards.get(0).players.addAll(this.<LeaderboardSingles>read("singles.json",
                new TypeToken<List<LeaderboardSingles>>() {}.getType()));
        leaderboards.get(1).players.addAll(this.<LeaderboardDoubles>read("doubles.json",
                new TypeToken<List<LeaderboardDoubles>>() {}.getType()));
        TwoTabLeaderboardDataHolder item = new TwoTabLeaderboardDataHolder(new LeaderboardsModel(leaderboards), host);
        // Both tabs are marked as not loading before binding, which is the state in which the
        // tables are checked.
        item.setIsLoading(0, false);
        item.setIsLoading(1, false);

        DataHolderAdapterDelegateManager manager = new DataHolderAdapterDelegateManager();
        TwoTabLeaderboardAdapterDelegate delegate = new TwoTabLeaderboardAdapterDelegate(host);
        manager.addDelegate(delegate);
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        // View type 0 selects the only registered delegate.
        RecyclerView.ViewHolder holder = manager.onCreateViewHolder(parent, 0);
        parent.addView(holder.itemView);
        // The delegate is bound directly with a one-item list, so position 0 is the leaderboard
        // item.
        delegate.onBindViewHolder(Collections.<DataHolder>singletonList(item), 0, holder);
        View row = holder.itemView;

        View singles = row.findViewById(R.id.leaderboard_singles);
        View doubles = row.findViewById(R.id.leaderboard_doubes);
        assertEquals(View.VISIBLE, singles.getVisibility());
        assertEquals(View.GONE, doubles.getVisibility());
        assertEquals("Singles leaderboard", ((TextView) row.findViewById(R.id.title)).getText().toString());
        TableLayout singlesTable = (TableLayout) singles.findViewById(R.id.leaderboard);
        // header and divider, then three rows of eight players, each with its divider
        assertEquals(2 + 3 * 2, singlesTable.getChildCount());
        // Child 2 is the first player row, after the header and its divider; child 4 is the second
        // player and child 6 the third, ranked 3.
        ViewGroup first = (ViewGroup) singlesTable.getChildAt(2);
        assertEquals("1", text(first, R.id.rank));
        assertEquals("Anna Keller", text(first, R.id.player));
        assertEquals("GER", text(first, R.id.country));
        assertEquals("8740", text(first, R.id.points));
        assertEquals("3", text((ViewGroup) singlesTable.getChildAt(6), R.id.rank));

        // On the singles tab the call-to-action leads to 101, recorded first; tapping a player row
        // leads to 104, recorded second with a non-null bundle.
        row.findViewById(R.id.call_to_action).findViewById(R.id.background).performClick();
        singlesTable.getChildAt(4).performClick();
        assertEquals(101, (int) host.locations.get(0));
        assertEquals(104, (int) host.locations.get(1));
        assertNotNull(host.bundles.get(1));

        ((TabLayout) row.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, singles.getVisibility());
        assertEquals(View.VISIBLE, doubles.getVisibility());
        assertEquals("Doubles leaderboard", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The doubles table has the same layout, so its first player row is also child 2.
        ViewGroup pair = (ViewGroup) ((TableLayout) doubles.findViewById(R.id.leaderboard)).getChildAt(2);
        assertEquals("Yui Tanaka", text(pair, R.id.player));
        assertEquals("7800", text(pair, R.id.points));
        // The same call-to-action view now leads to 102 because the doubles tab is shown; this is
        // the third recorded navigation.
        row.findViewById(R.id.call_to_action).findViewById(R.id.background).performClick();
        assertEquals(102, (int) host.locations.get(2));
    }

    /**
     * Reads a stub feed by a path relative to the working directory and parses it as the given
     * Type; try-with-resources closes the reader even when parsing throws.
     */
    private <T> List<T> read(String file, Type type) throws IOException {
        try (Reader reader = new FileReader("stubs/feeds/data/players/" + file)) {
            return new Gson().fromJson(reader, type);
        }
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
