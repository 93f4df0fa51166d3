package com.sap.opentennis.players;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.CoreApplication;

/**
 * Our activity factory, so that we can get the intent to open the leaderboard activity with knowing whether we're running on a tablet or not
 */
public class LeaderboardActivityFactory {
    /**
     * Gets the calling intent for the leaderboard activity, handling whether we're running on a tablet or not
     *
     * @param context Current application context
     * @param leaderboardType Type of leaderboard that we want to launch the page for
     */
    public static Intent getCallingIntent(Context context, int leaderboardType) {
        // The activity is chosen from CoreApplication's tablet flag. Both choices receive
        // identical extras, so callers need not care which one opens.
        return CoreApplication.getInstance().isTablet() ? LeaderboardTabletActivity.getCallingIntent(context, leaderboardType) : LeaderboardActivity.getCallingIntent(context, leaderboardType);
    }
}
