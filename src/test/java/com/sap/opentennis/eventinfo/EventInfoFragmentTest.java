package com.sap.opentennis.eventinfo;

import android.support.v7.widget.RecyclerView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.EventInfoHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.testing.TestHostActivity;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The event info page (300): its header and buttons report their locations, and the Visit
 * Singapore strip fills from the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class EventInfoFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    private static List<DataHolder> rows(TestHostActivity host) {
        RecyclerView recycler = (RecyclerView) host.findViewById(R.id.recycler);
        return ((DataHolderListAdapter) recycler.getAdapter()).getItems();
    }

    private static VisitSingaporeCollectionDataHolder strip(List<DataHolder> rows) {
        for (DataHolder row : rows) {
            if (row instanceof VisitSingaporeCollectionDataHolder) {
                return (VisitSingaporeCollectionDataHolder) row;
            }
        }
        throw new AssertionError("no Visit Singapore strip");
    }

    @Test
    public void rowsReportEachEventInfoLocation() {
        TestHostActivity host = TestHostActivity.host(EventInfoFragment.newInstance());
        List<DataHolder> rows = rows(host);

        RecyclerView recycler = (RecyclerView) host.findViewById(R.id.recycler);
        RecyclerView.ViewHolder header = recycler.findViewHolderForAdapterPosition(0);
        header.itemView.findViewById(R.id.expand_seating_plan).performClick();
        header.itemView.findViewById(R.id.expand_venue_map).performClick();
        header.itemView.findViewById(R.id.open_maps).performClick();
        for (DataHolder row : rows) {
            if (row instanceof NavigationButtonDataHolder) {
                ((NavigationButtonDataHolder) row).navigate();
            }
        }
        strip(rows).navigateToSingapore();

        assertTrue(rows.get(0) instanceof EventInfoHeaderDataHolder);
        assertTrue(rows.get(rows.size() - 1) instanceof FooterLogosDataHolder);
        assertEquals(Arrays.asList(306, 307, 308, 301, 302, 305, 304, 303, 309, 310, 311, 312, 313, 200), host.locations);
    }

    @Test
    public void phoneStripShowsThreeTaggedPagesAndNoIntro() {
        VisitSingaporeCollectionDataHolder strip = strip(rows(TestHostActivity.host(EventInfoFragment.newInstance())));

        assertFalse(strip.isLoading);
        assertEquals(3, strip.getData().size());
        for (VisitSingapore item : strip.getData()) {
            assertFalse(item.link.endsWith(".pdf"));
            assertFalse(item.tags.isEmpty());
        }
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletStripShowsFourItems() {
        assertEquals(4, strip(rows(TestHostActivity.host(EventInfoFragment.newInstance()))).getData().size());
    }
}
