package com.sap.opentennis.players;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.navigation.NavigationCallback;

/**
 * Leaderboard activity, it is just an empty class for the actual implementation in the
 * {@link BaseLeaderboardActivity} so that it allows different subclasses on tablet and phone versions
 */
public class LeaderboardActivity extends BaseLeaderboardActivity implements NavigationCallback {

    /**
     * Gets the intent that should be used to open the leaderboard activity
     *
     * @param context The context passed to the constructor of the intent
     * @param type The leaderboard type that it should open in (singles, doubles, rising stars)
     *
     * @return Returns the intent that can be started to open the leaderboard page
     */
    static Intent getCallingIntent(Context context, int type) {
        // Make the Intent to start this Activity from the given context
        Intent intent = new Intent(context, LeaderboardActivity.class);
        // The shared base-class helper adds the type extra, so phone and tablet intents carry the
        // same extras.
        setCallingIntent(intent, type);
        return intent;
    }
}
