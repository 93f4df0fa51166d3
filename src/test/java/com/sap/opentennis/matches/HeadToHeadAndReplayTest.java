/*
 * Opens the head-to-head screens and the virtual replay screen with Robolectric, using the intents
 * their getCallingIntent methods build, then checks what they show. headToHead builds and sets up
 * an activity, lets loading finish with TestSupport.settle and returns the recycler's rows.
 * assertMeetings checks those rows as a header, a mid header and one row per past meeting. The
 * replay test compares the URL last loaded into the WebView with the string resource filled with
 * the match id.
 */
package com.sap.opentennis.matches;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.H2HMatchDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.HeadToHeadHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.MidHeaderDataHolder;
import com.sap.opentennis.testing.TestSupport;
import com.sap.opentennis.virtualreplay.VirtualReplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Head to head (602) for a singles and a doubles match, and the virtual replay page (603), through
 * the calling intents NavigationHelper uses.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadToHeadAndReplayTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The feeds start before each test so the screens have data to load.
        TestSupport.startFeeds();
    }

    private static List<DataHolder> headToHead(Class<? extends BaseHeadToHeadActivity> type, android.content.Intent intent) {
        // setup() takes the activity through create, start and resume. settle then lets loading
        // finish before the rows are read.
        BaseHeadToHeadActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return ((DataHolderListAdapter) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter()).getItems();
    }

    /** The wins count from the past meetings' results: a result naming the first player is hers. */
    private static void assertMeetings(List<DataHolder> items, boolean isDoubles, String wonLost) {
        HeadToHeadHeaderDataHolder header = (HeadToHeadHeaderDataHolder) items.get(0);
        // The header must have finished loading and hold data.
        assertFalse(header.isLoading());
        assertNotNull(header.getData());
        assertEquals(isDoubles, header.isDouble());
        assertEquals(wonLost, header.getH2hWL());
        assertTrue(items.get(1) instanceof MidHeaderDataHolder);
        // Every row after the mid header is a meeting with the same doubles flag and the same csv
        // as the header. With no meetings the loop checks nothing, so only the tablet test pins
        // the count.
        for (DataHolder item : items.subList(2, items.size())) {
            assertEquals(isDoubles, ((H2HMatchDataHolder) item).isDouble());
            assertEquals(header.getData().getH2hCsv(), ((H2HMatchDataHolder) item).getCsvBio());
        }
    }

    @Test
    public void singlesOnPhoneShowsHeaderWinsAndPastMeetings() {
        // Ionescu v Wolska: one meeting, won by Wolska.
        assertMeetings(headToHead(HeadToHeadActivity.class, HeadToHeadActivity.getCallingIntent(context, "LS002", false)), false, "0-1");
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void doublesOnTabletShowsHeaderWinsAndPastMeetings() {
        // Tanaka / Martin v Hudakova / Brooks: one meeting won by each side.
        List<DataHolder> items = headToHead(HeadToHeadTabletActivity.class, HeadToHeadTabletActivity.getCallingIntent(context, "LD001", true));
        assertMeetings(items, true, "1-1");
        // Header, mid header and two meetings; the "1-1" above needs both meetings.
        assertEquals(4, items.size());
    }

    @Test
    public void virtualReplayOpensThePageOfThePulseMatchId() {
        VirtualReplayActivity activity = Robolectric.buildActivity(VirtualReplayActivity.class,
                VirtualReplayActivity.getCallingIntent(context, "4101")).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The expected URL is url_virtual_replay formatted with the same id, "4101".
        assertEquals(context.getString(R.string.url_virtual_replay, "4101"), shadowOf(webView).getLastLoadedUrl());
    }
}
