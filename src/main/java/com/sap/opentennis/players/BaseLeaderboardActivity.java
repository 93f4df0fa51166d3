package com.sap.opentennis.players;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.LeaderboardInfo;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;

/**
 * Activity to display all types of leaderboard (Singles, Doubles, and Rising Stars)
 * Used by both phones and tablets, but the tablet activity extends this and resizes its window to be a dialog
 */
abstract class BaseLeaderboardActivity extends CoreActivity implements NavigationCallback {

    // Tag used as the prefix of our bundle keys
    private static final String TAG = BaseLeaderboardActivity.class.toString();

    // Key for storing activity state in the bundle - stored value is the leaderboard type (singles, doubles, rising stars)
    private static final String BUNDLE_KEY_TYPE = TAG + ".BUNDLE_KEY_TYPE";

    // The type of leaderboard to display
    private int type;

    /**
     * Sets the extras on the given intent to pass to the activity when started
     *
     * @param intent The intent to add the extras to
     * @param type The type of leaderboard to display (singles, doubles, rising stars)
     */
    static void setCallingIntent(Intent intent, int type) {
        // Add required Intent extras.
        intent.putExtra(BUNDLE_KEY_TYPE, type);
    }

    /**
     * Sets up the activity
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle). Otherwise it is null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout with a container for the leaderboard fragment
        setContentView(R.layout.activity_fragment_container);

        // Restore our instance from saved state or an intent
        restoreInstance(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());

        // Select an appropriate string given the leaderboard type (0 singles, 1 doubles, 2 rising stars)
        int title = 0;
        // The titles follow the type numbering 0 singles, 1 doubles and 2 rising stars. Any other
        // value leaves the title as 0.
        switch(type) {
            case 0:
                title = R.string.singles;
                break;
            case 1:
                title = R.string.doubles;
                break;
            case 2:
                title = R.string.future_stars;
                break;
        }

        // Setup our action bar
        ActionBar actionbar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the title and up
        // button are only set when one exists.
        if(actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(title);
        }

        // Add our leaderboard fragment
        if(savedInstanceState == null) {
            // The fragment is added only on a fresh start. After re-creation the fragment manager
            // restores the existing fragment, and replacing it again would drop that fragment's
            // saved state.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, LeaderboardFragment.newInstance(type))
                    .commit();
        }
    }

    /**
     * Handles when the user selects an action bar item, the home item closes this activity
     *
     * @param item The menu item that was selected
     * @return Returns false to allow normal menu processing to proceed, true to consume it here
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item goes through onBackPressed, so it behaves like the back key and
        // closes this activity rather than starting a parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called when the user should navigate to a given location
     *
     * @param location The location that the user should navigate to
     */
    @Override
    public void navigateTo(int location) {
        // Ignored by this activity
    }

    /**
     * Implement the navigationCallback interface and just allow the NavigationHelper to handle these requests
     *
     * @param location The location to navigate the user to
     * @param data Any data required with the request (e.g. the specific player object to display)
     */
    @Override
    public void navigateTo(int location, Bundle data) {
        // Requests that carry data, such as a tapped player, are handed straight to
        // NavigationHelper with this activity as the context.
        NavigationHelper.navigateTo(this, location, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_TYPE, type);
    }

    /**
     * Restores the activity - if the given bundle has the leaderboard type stored in it then the type is read from the related extra on the intent
     *
     * @param savedInstanceState Bundle to check for the type, or null to leave the type unchanged
     */
    private void restoreInstance(Bundle savedInstanceState) {
        // The type is only changed when the given bundle holds the type key. The value itself is
        // read from the launch intent's extras.
        if(savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_KEY_TYPE)) {
            type = LeaderboardInfo.getLeaderboardTypeFromInteger(getIntent().getExtras().getInt(BUNDLE_KEY_TYPE));
        }
    }
}
