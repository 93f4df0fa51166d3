/*
 * Hosts ScoresFragment in TestHostActivity with a day number and a category code, then checks the
 * view state when the day has no matches of that category and the toast shown when no network is
 * active.
 */
package com.sap.opentennis.scores;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.sap.opentennis.R;
import com.sap.opentennis.testing.TestHostActivity;
import com.sap.opentennis.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scores day without matches of its category, and the same day offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startFeeds();
    }

    @Test
    public void dayWithoutMatchesOfTheCategoryShowsTheNoMatchesText() {
        // The last day has only the doubles final.
        TestHostActivity host = TestHostActivity.host(ScoresFragment.newInstance(8, "LS"));

        // With no matches the in-progress list is GONE rather than just hidden, and the no-matches
        // text takes its place.
        assertEquals(View.VISIBLE, host.findViewById(R.id.noMatchesForInprogressText).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.recycler_in_progress).getVisibility());
    }

    @Test
    public void offlineDayShowsTheNetworkErrorToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the fragment is hosted means its first load already
        // runs without a network and shows the error toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        TestHostActivity host = TestHostActivity.host(ScoresFragment.newInstance(1, "LS"));

        assertEquals(host.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
    }
}
