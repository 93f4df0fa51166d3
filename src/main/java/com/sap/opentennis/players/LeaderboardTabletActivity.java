package com.sap.opentennis.players;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.util.UiUtils;

/**
 * Tablet version of the leaderboard activity, which extends {@link BaseLeaderboardActivity} and shows it as a dialog
 */
public class LeaderboardTabletActivity extends BaseLeaderboardActivity implements NavigationCallback {

    /**
     * Gets the calling intent that should be used to open the leaderboard activity on a tablet
     *
     * @param context The context that should be passed to the intent when it's constructed
     * @param type The type of leaderboard that should be opened (singles, doubles, rising stars)
     *
     * @return Returns the intent to use to open the leaderboard on a tablet
     */
    static Intent getCallingIntent(Context context, int type) {
        // Make the Intent to start this Activity from the given context
        Intent intent = new Intent(context, LeaderboardTabletActivity.class);
        // The tablet intent carries the same extras as the phone version.
        setCallingIntent(intent, type);
        return intent;
    }

    /**
     * Sets up the tablet version of the leaderboard activity, just sets up the dialog size after the base class has been set up
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle). Otherwise it is null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is resized after the base onCreate has set up the content and fragment. The
        // factor 0.8 is passed to UiUtils.
        super.onCreate(savedInstanceState);

        // Make this a dialog of the right size (factor 0.8)
        UiUtils.setActivityDialogSize(this, 0.8);
    }
}
