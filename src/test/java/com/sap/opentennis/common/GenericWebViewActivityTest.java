/*
 * Starts the generic web page activity with the intent from its own getCallingIntent, and starts
 * the getting-there activity the same way, running each through setup so the page loads. URL
 * checks go through the Robolectric WebView shadow, which records the last URL passed to loadUrl
 * without fetching it.
 */
package com.sap.opentennis.common;

import android.webkit.WebView;

import com.sap.opentennis.R;
import com.sap.opentennis.eventinfo.GettingThereActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages (302, 304, 309-313, 407, Visit Singapore cards) and the getting-there page (301).
 */
@RunWith(RobolectricTestRunner.class)
public class GenericWebViewActivityTest {

    @Test
    public void showsThePageUnderItsTitleWithJavaScriptOn() {
        // The URL is read from string resources, so the test follows whatever that resource holds.
        String url = RuntimeEnvironment.getApplication().getString(R.string.url_partners);
        GenericWebViewActivity activity = Robolectric.buildActivity(GenericWebViewActivity.class,
                GenericWebViewActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "Partners", url)).setup().get();

        // The title passed in the intent becomes the action bar title.
        assertEquals("Partners", activity.getSupportActionBar().getTitle().toString());
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void gettingThereShowsItsPage() {
        // This intent takes neither a title nor a URL; the activity supplies both itself.
        GettingThereActivity activity = Robolectric.buildActivity(GettingThereActivity.class,
                GettingThereActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();

        assertEquals("Getting there", activity.getSupportActionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.url_getting_there),
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
