/*
 * Opens the event info section (300) through MainSections after TestSupport has started the feeds.
 * It then taps every header button, navigation row and the Visit Singapore strip, recording what
 * each tap launched. The whole sequence is compared against one expected list, so adding, removing
 * or reordering rows changes that list. Two more tests check how many Visit Singapore items the
 * strip holds on a phone and on a tablet configuration.
 */
package com.sap.opentennis.eventinfo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.EventInfoHeaderDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.FooterLogosDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeCollectionDataHolder;
import com.sap.opentennis.data.yoursingapore.VisitSingapore;
import com.sap.opentennis.testing.MainSections;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event info page (300), reached from the app's start: its header and buttons open their
 * screens, and the Visit Singapore strip fills from the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class EventInfoFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of opening the page.
        TestSupport.startFeeds();
    }

    /**
     * Reads the adapter's items, not the laid-out views, so rows scrolled out of sight are
     * included.
     */
    private static List<DataHolder> rows(EventInfoFragment page) {
        RecyclerView recycler = (RecyclerView) page.getView().findViewById(R.id.recycler);
        return ((DataHolderListAdapter) recycler.getAdapter()).getItems();
    }

    /** What the last tap opened: a screen and its title, an app's address, or a toast's text. */
    private static String opened(EventInfoFragment page) {
        // getNextStartedActivity removes the intent it returns, so each call reports only what was
        // started since the previous call.
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        if (intent == null) {
            String toast = ShadowToast.getTextOfLatestToast();
            // The toast is reset after it is read, so a later tap that shows no toast does not
            // report this one again.
            ShadowToast.reset();
            return toast;
        }
        // An intent with no component is the implicit geo intent for the maps app, so it is
        // reported by its data string.
        if (intent.getComponent() == null) {
            return intent.getDataString();
        }
        // Cuts the package prefix and its dot from the class name, for example
        // "eventinfo.GettingThereActivity". The title extra key is the simple class name plus
        // ".BUNDLE_KEY_TITLE", so a titled screen reads as "eventinfo.ShowStaticImageActivity
        // Seating plan".
        String screen = intent.getComponent().getClassName().substring(intent.getComponent().getPackageName().length() + 1);
        String title = intent.getStringExtra(screen.substring(screen.lastIndexOf('.') + 1) + ".BUNDLE_KEY_TITLE");
        return title == null ? screen : screen + " " + title;
    }

    /**
     * Returns the first strip in row order. It fails the test with a message, not a null, when the
     * page has no strip.
     */
    private static VisitSingaporeCollectionDataHolder strip(List<DataHolder> rows) {
        for (DataHolder row : rows) {
            if (row instanceof VisitSingaporeCollectionDataHolder) {
                return (VisitSingaporeCollectionDataHolder) row;
            }
        }
        throw new AssertionError("no Visit Singapore strip");
    }

    @Test
    public void rowsOpenEachEventInfoScreen() {
        EventInfoFragment page = MainSections.open(300, EventInfoFragment.class);
        List<DataHolder> rows = rows(page);
        // Registers an app for the venue's geo intent so the open_maps button has something to
        // start. Without it, no maps intent is started (see location 308 in EventInfoScreensTest).
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps.app";
        maps.activityInfo.name = "maps.app.Map";
        shadowOf(page.getActivity().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page.getString(R.string.venue_geo_location))), maps);

        List<String> opened = new ArrayList<>();
        RecyclerView recycler = (RecyclerView) page.getView().findViewById(R.id.recycler);
        // The header is adapter position 0. Its buttons are clicked in a fixed order to match the
        // first three expected entries.
        RecyclerView.ViewHolder header = recycler.findViewHolderForAdapterPosition(0);
        for (int button : new int[]{R.id.expand_seating_plan, R.id.expand_venue_map, R.id.open_maps}) {
            header.itemView.findViewById(button).performClick();
            opened.add(opened(page));
        }
        // Navigation rows are walked in list order, and each result is read right after its tap.
        // One row only shows the "Not yet implemented" toast.
        for (DataHolder row : rows) {
            if (row instanceof NavigationButtonDataHolder) {
                ((NavigationButtonDataHolder) row).navigate();
                opened.add(opened(page));
            }
        }
        // The strip's own navigation comes last, matching the final expected entry.
        strip(rows).navigateToSingapore();
        opened.add(opened(page));

        assertTrue(rows.get(0) instanceof EventInfoHeaderDataHolder);
        assertTrue(rows.get(rows.size() - 1) instanceof FooterLogosDataHolder);
        // The trailing space matches the screen + " " + title form built by opened().
        String web = "common.GenericWebViewActivity ";
        assertEquals(Arrays.asList("eventinfo.ShowStaticImageActivity Seating plan", "eventinfo.ShowStaticImageActivity Venue map",
                page.getString(R.string.venue_geo_location), "eventinfo.GettingThereActivity", web + "Ticket information",
                "eventinfo.openingtimes.OpeningTimesActivity", web + "International visitors", "Not yet implemented",
                web + "Fan village", web + "Tennis coaches conference", web + "Hospitality", web + "Partners",
                web + "Draw ceremony", "singapore.SingaporeActivity"), opened);
    }

    @Test
    public void phoneStripShowsThreeTaggedPagesAndNoIntro() {
        VisitSingaporeCollectionDataHolder strip = strip(rows(MainSections.open(300, EventInfoFragment.class)));

        // On the default phone configuration, the strip has finished loading and shows three
        // items. None of them links to a PDF, and each has at least one tag.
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
        assertEquals(4, strip(rows(MainSections.open(300, EventInfoFragment.class))).getData().size());
    }
}
