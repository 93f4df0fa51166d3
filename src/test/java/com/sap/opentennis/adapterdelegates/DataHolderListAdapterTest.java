/*
 * Builds a RecyclerView over a caller-owned list of three row kinds (head-to-head header, mid
 * header, past match), lays it out under Robolectric and checks the views each delegate bound. The
 * show helper attaches and lays out the list once. The row helper measures and lays out again
 * before each lookup, so rows added after a notify call get view holders. The list object is
 * edited afterwards, and the adapter sees that change only through notifyItemInserted followed by
 * a main-looper idle.
 */
package com.sap.opentennis.adapterdelegates;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.dataholders.H2HMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.HeadToHeadHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MidHeaderDataHolder;
import com.sap.opentennis.data.headtohead.H2HHistoryItem;
import com.sap.opentennis.players.HeadToHeadAdapter;
import com.sap.opentennis.testing.TestHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list framework through the head-to-head adapter: one list of rows of several types, each
 * bound by its own delegate, edited by the caller in place; an item no delegate takes fails.
 */
@RunWith(RobolectricTestRunner.class)
public class DataHolderListAdapterTest {

    // "~"-separated bio: [4]/[5] first side's names, [8]/[9] second side's, [12]/[14] their countries
    private static final String BIO = "a~b~c~d~Anna~Keller~-~-~Maria~Lopez~-~-~GER~-~ESP~-";

    @Test
    public void rowsOfSeveralTypesAreBoundFromTheCallersList() {
        Activity activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        List<DataHolder> rows = new ArrayList<>();
        rows.add(new HeadToHeadHeaderDataHolder(false));
        rows.add(new MidHeaderDataHolder("Previous meetings"));
        // The match is parsed from JSON, so Gson fills the history item's CSV field; the
        // court_name check below joins its first, third and seventh "~" fields.
        H2HMatchDataHolder match = new H2HMatchDataHolder(new Gson().fromJson(
                "{\"historyItemCsv\":\"2025~7~Finals~2025-11-01~Singapore~Hard~Final~Keller d. Lopez: 64 76(4)\"}",
                H2HHistoryItem.class), false);
        // The bio gives the match row its names and countries; player1a_country then reads GER.
        match.setCsvBio(BIO);
        rows.add(match);

        // HeadToHeadAdapter keeps the very list passed in, which the assertSame below checks and
        // the later in-place edit relies on.
        DataHolderListAdapter adapter = new HeadToHeadAdapter(activity, rows);
        RecyclerView recycler = show(activity, adapter);

        assertSame(rows, adapter.getItems());
        // The 4000-pixel-tall layout fits all three rows, so each has a child view.
        assertEquals(3, recycler.getChildCount());
        // Neighbouring rows of different kinds must get different view types so that each delegate
        // creates its own holder.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
        // the header has no bio yet: its spinner shows
        assertEquals(View.VISIBLE, row(recycler, 0).findViewById(R.id.h2h_progress_bar).getVisibility());
        assertEquals("Previous meetings", text(row(recycler, 1), R.id.mid_header_title_tv));
        View meeting = row(recycler, 2);
        assertEquals("2025, Finals, Final", text(meeting, R.id.court_name));
        assertEquals("GER", text(meeting, R.id.player1a_country));
        // The first side is named before "d." in the result text, so only its status marker is
        // visible.
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.player1Status).getVisibility());
        assertEquals(View.GONE, meeting.findViewById(R.id.player2Status).getVisibility());
        // Scores split set by set: "64" gives score1=6 and score2=4, and "76(4)" gives score3=7
        // and score4=6, with the bracketed 4 held apart.
        assertEquals("6", text(meeting, R.id.score1));
        assertEquals("4", text(meeting, R.id.score2));
        assertEquals("7", text(meeting, R.id.score3));
        assertEquals("6", text(meeting, R.id.score4));
        // the tie-break goes beside the side that lost the set
        assertEquals("4", text(meeting, R.id.score4_small));

        // the caller edits its own list and notifies
        rows.add(1, new MidHeaderDataHolder("Career"));
        // The notification only schedules work; idling the main looper runs it before the count
        // and the row lookup.
        adapter.notifyItemInserted(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.getItemCount());
        // After the insert, position 1 holds the new header and "Previous meetings" has moved to
        // 2.
        assertEquals("Career", text(row(recycler, 1), R.id.mid_header_title_tv));

        // This item is appended without a notify; getItemViewType reads the list on each call, so
        // position 4 is still looked up.
        rows.add(new MessageDataHolder("no delegate for this one"));
        try {
            adapter.getItemViewType(4);
            fail("an item that no registered delegate takes must not get a view type");
        } catch (NullPointerException expected) {
            assertEquals("No DataHolderAdapterDelegate added that matches position=4 in data source",
                    expected.getMessage());
        }
    }

    /**
     * Attaches the adapter, idles the main looper so pending work runs, then measures and lays out
     * at a fixed 480 by 4000 pixels so every row of this short list is created.
     */
    private static RecyclerView show(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return recycler;
    }

    /**
     * Repeats the measure and layout so holders exist for items added since the last pass;
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, and
     * itemView would then throw.
     */
    private static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A missing id or a view that is not a TextView fails here with an exception rather than with
     * an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
