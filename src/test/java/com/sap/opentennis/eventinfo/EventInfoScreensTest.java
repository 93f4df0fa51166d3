/*
 * Calls NavigationHelper.navigateTo from a bare TestHostActivity for each event info location and
 * inspects the intent that gets started. This covers plain screens, web pages, a toast-only
 * location and the maps location, which depends on a resolving app. It also builds the opening
 * times and static image activities directly and reads their bound views and drawables.
 */
package com.sap.opentennis.eventinfo;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.common.GenericWebViewActivity;
import com.sap.opentennis.eventinfo.openingtimes.OpeningTimesActivity;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.testing.TestHostActivity;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where each event info location leads (301-313), and the opening times and static image
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class EventInfoScreensTest {

    /**
     * The two middle arguments are passed as null. The result is the next started intent, or null
     * when the location started nothing.
     */
    private static Intent navigate(TestHostActivity host, int location) {
        NavigationHelper.navigateTo(host, null, null, location);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void eventInfoLocationsOpenTheirScreens() {
        // setup() drives the host through create, start and resume, so it can start activities.
        TestHostActivity host = Robolectric.buildActivity(TestHostActivity.class).setup().get();

        assertEquals(GettingThereActivity.class.getName(), navigate(host, 301).getComponent().getClassName());
        Intent tickets = navigate(host, 302);
        assertEquals(GenericWebViewActivity.class.getName(), tickets.getComponent().getClassName());
        // Location 303 starts nothing and only shows a toast.
        assertNull(navigate(host, 303));
        assertEquals("Not yet implemented", ShadowToast.getTextOfLatestToast());
        assertEquals(OpeningTimesActivity.class.getName(), navigate(host, 305).getComponent().getClassName());
        assertEquals(ShowStaticImageActivity.class.getName(), navigate(host, 307).getComponent().getClassName());
        // Covers locations 309 to 313 inclusive, five in all, each opening the generic web view.
        for (int location = 309; location <= 313; location++) {
            assertEquals(GenericWebViewActivity.class.getName(), navigate(host, location).getComponent().getClassName());
        }

        // The maps app opens only when something can show the venue's geo: address.
        assertNull(navigate(host, 308));
        // Built with the same action and URI the navigation uses, so the registered resolve info
        // matches it.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse(host.getString(R.string.venue_geo_location)));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps.app";
        maps.activityInfo.name = "maps.app.Map";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(geo, maps);
        // The expected geo URI is written out literally, so this also checks the value of the
        // venue_geo_location resource.
        assertEquals(Uri.parse("geo:1.3023,103.8747?q=Singapore+Indoor+Stadium"), navigate(host, 308).getData());
    }

    @Test
    public void openingTimesShowOneCardPerDayAndHideEmptyTimes() {
        OpeningTimesActivity activity = Robolectric.buildActivity(OpeningTimesActivity.class,
                OpeningTimesActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Settles after setup so the loaded opening times reach the list's adapter.
        TestSupport.settle();
        ListView list = (ListView) activity.findViewById(R.id.opening_times_list);
        // Four days give four cards.
        assertEquals(4, list.getAdapter().getCount());

        // getView with a null convertView inflates and binds a fresh card for position 0, Sunday.
        // Its second session is shown with the night session drawable and title.
        View sunday = list.getAdapter().getView(0, null, list);
        assertEquals("Sunday 25 October 2026", ((TextView) sunday.findViewById(R.id.data_time)).getText().toString());
        assertEquals(View.VISIBLE, sunday.findViewById(R.id.session2).getVisibility());
        assertEquals(R.drawable.openingtime_night_session,
                shadowOf(((ImageView) sunday.findViewById(R.id.session2_img)).getDrawable()).getCreatedFromResId());
        assertEquals("Night session", ((TextView) sunday.findViewById(R.id.session2_title)).getText().toString());

        View monday = list.getAdapter().getView(1, null, list);
        // On Monday, empty times are hidden with GONE, not INVISIBLE. Hospitality and the second
        // session are gone while parking stays visible; on Saturday, parking is gone.
        assertEquals(View.GONE, monday.findViewById(R.id.hospitality_open_layout).getVisibility());
        assertEquals(View.VISIBLE, monday.findViewById(R.id.parking_access_layout).getVisibility());
        assertEquals(View.GONE, monday.findViewById(R.id.session2).getVisibility());
        View saturday = list.getAdapter().getView(2, null, list);
        assertEquals(View.GONE, saturday.findViewById(R.id.parking_access_layout).getVisibility());
    }

    @Test
    public void staticImageShowsTheDrawableUnderItsTitle() {
        TestHostActivity host = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        // Location 306 yields the seating plan intent. Launching from it means the title extra
        // comes from the navigation code itself.
        Intent intent = navigate(host, 306);
        ShowStaticImageActivity activity = Robolectric.buildActivity(ShowStaticImageActivity.class, intent).setup().get();

        assertEquals("Seating plan", activity.getSupportActionBar().getTitle().toString());
        ImageView image = (ImageView) activity.findViewById(R.id.touch_image_view);
        // getCreatedFromResId shows which drawable resource the image was built from.
        assertEquals(R.drawable.seating_plan, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
