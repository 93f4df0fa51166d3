package com.sap.opentennis.testing;

import android.support.v4.app.Fragment;

import com.sap.opentennis.MainActivity;
import com.sap.opentennis.R;

import org.robolectric.Robolectric;

/**
 * Test-only: reaches a section from the app's start as a user does, through MainActivity's
 * location codes (0 home, 100 players, 300 event info, 400 fans, 600 matches).
 */
public final class MainSections {

    private MainSections() {
    }

    /**
     * Starts MainActivity, opens the section's code and returns its fragment: the pager page on
     * phones, the container's fragment on tablets.
     */
    public static <T extends Fragment> T open(int location, Class<T> type) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        activity.navigateTo(location);
        TestSupport.settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown == null) {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    shown = page;
                }
            }
        }
        return type.cast(shown);
    }
}
