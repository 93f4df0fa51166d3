package com.sap.opentennis.players;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;

import java.util.ArrayList;

/**
 * Our player details activity factory, so that we can get the intent to open the player details page with knowing whether we're running on a tablet or not
 */
public class PlayerDetailActivityFactory {
    /**
     * Gets the calling intent for the player details page, handling whether we're running on a tablet or not
     *
     * @param context Current application context
     * @param leaderboardType Type of leaderboard that the player details page is being opened from
     * @param player The player who's details are being displayed
     */
    public static Intent getCallingIntent(Context context, int leaderboardType,  LeaderboardRootPlayer player) {
        // The tablet flag picks between the dialog-style activity and the full-screen one. Both
        // get the same extras.
        return CoreApplication.getInstance().isTablet() ? PlayerDetailTabletActivity.getCallingIntent(context, leaderboardType, player) : PlayerDetailActivity.getCallingIntent(context, leaderboardType, player);
    }

    /**
     * Gets the calling intent for the player details page, handling whether we're running on a tablet or not, and allows the user to then navigate left or right from within the page out to other
     * users from the list in the order that they are given
     *
     * @param context Current application context
     * @param leaderboardType Type of leaderboard that the player details page is being opened from
     * @param player The player who's details are being displayed
     * @param players All of the players who's details can be shown in order by moving left or right (including the one requested in the player field)
     * @param playerListPosition The position in the list of players of the player who's details are being loaded first
     */
    public static Intent getCallingIntent(Context context, int leaderboardType, LeaderboardRootPlayer player, ArrayList<LeaderboardRootPlayer> players, int playerListPosition) {
        // The list-based form makes the same tablet choice and passes the player list and starting
        // position through to either activity.
        return CoreApplication.getInstance().isTablet() ? PlayerDetailTabletActivity.getCallingIntent(context, leaderboardType, player, players, playerListPosition) : PlayerDetailActivity.getCallingIntent(context, leaderboardType, player, players, playerListPosition);
    }
}
