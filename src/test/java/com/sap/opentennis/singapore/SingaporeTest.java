/*
 * Starts SingaporeActivity through its calling intent and inspects the adapter rows: an intro row,
 * a tabs row and the cards of the selected tag. cards() and tabs() scan the whole row list by
 * type, so they do not depend on row positions. The phone test switches tags through the tabs
 * holder and opens a card in the web view activity. The tablet test checks the intro view and its
 * click handing the guide to a viewer app.
 */
package com.sap.opentennis.singapore;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.dataholders.SingaporeIntroDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.SingaporeTabsDataHolder;
import com.sap.opentennis.adapterdelegates.dataholders.VisitSingaporeDataHolder;
import com.sap.opentennis.common.GenericWebViewActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Visit Singapore (200): the intro, a tab per tag and the cards of the selected tag.
 */
@RunWith(RobolectricTestRunner.class)
public class SingaporeTest {

    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    /**
     * setup() brings the activity to resumed and settle() follows, so the rows exist before a test
     * reads them.
     */
    private static SingaporeActivity start() {
        SingaporeActivity activity = Robolectric.buildActivity(SingaporeActivity.class,
                SingaporeActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static List<DataHolder> rows(SingaporeActivity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        return ((DataHolderListAdapter) recycler.getAdapter()).getItems();
    }

    /**
     * Keeps card titles in adapter order and skips the intro and tabs rows.
     */
    private static List<String> cards(List<DataHolder> rows) {
        List<String> titles = new ArrayList<>();
        for (DataHolder row : rows) {
            if (row instanceof VisitSingaporeDataHolder) {
                titles.add(((VisitSingaporeDataHolder) row).getData().title);
            }
        }
        return titles;
    }

    private static SingaporeTabsDataHolder tabs(List<DataHolder> rows) {
        for (DataHolder row : rows) {
            if (row instanceof SingaporeTabsDataHolder) {
                return (SingaporeTabsDataHolder) row;
            }
        }
        // Reached only when the list holds no tabs row at all.
        throw new AssertionError("no tabs row");
    }

    @Test
    public void introTabsAndTheSelectedTagsCards() {
        SingaporeActivity activity = start();
        List<DataHolder> rows = rows(activity);

        assertEquals("Visit Singapore", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Singapore in a week", ((SingaporeIntroDataHolder) rows.get(0)).getData().title);
        SingaporeTabsDataHolder tabs = tabs(rows);
        assertEquals(Arrays.asList("Food", "Nightlife", "Sights", "Shopping"), tabs.getData().tags);
        assertEquals(Arrays.asList("Hawker centres", "Rooftop bars", "Chinatown food street"), cards(rows));

        // Tag index 2 is Sights in the tag list above; the same rows object is read again
        // afterwards, so the new titles appear only if the adapter's list is updated in place.
        tabs.notifyTabListener(2);
        assertEquals(Arrays.asList("Gardens by the Bay", "River walk"), cards(rows));

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // The first card sits right after the tabs row; scrolling there and idling the main looper
        // for 100 ms lets layout create its holder, so findViewHolderForAdapterPosition does not
        // return null.
        int card = rows.indexOf(tabs(rows)) + 1;
        recycler.scrollToPosition(card);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        recycler.findViewHolderForAdapterPosition(card).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Extras are compared as strings against an intent built by getCallingIntent from the
        // card's title and page, so both keys and values must match.
        assertEquals(GenericWebViewActivity.getCallingIntent(activity, "Gardens by the Bay",
                "http://localhost:8765/web/international_visitors.html").getExtras().toString(), page.getExtras().toString());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletIntroOpensTheGuide() {
        SingaporeActivity activity = start();
        // On tablets the intro is a laid-out view with its title and cloud visible, while the
        // cards still show the first tag.
        assertEquals("Singapore in a week", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cloud).getVisibility());
        assertEquals(Arrays.asList("Hawker centres", "Rooftop bars", "Chinatown food street"), cards(rows(activity)));

        Uri guide = Uri.parse("http://localhost:8765/web/singapore_guide.pdf");
        // The package manager is given an activity that resolves ACTION_VIEW for the guide URI, so
        // the click finds a viewer to start; the started intent must carry that URI as its data.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, guide), viewer);
        activity.findViewById(R.id.root).performClick();
        assertEquals(guide, shadowOf(activity).getNextStartedActivity().getData());
    }
}
