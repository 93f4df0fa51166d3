package com.sap.opentennis.players;

import android.content.Context;
import android.content.Intent;

import com.sap.opentennis.data.player.LeaderboardRootPlayer;

import java.util.ArrayList;

/**
 * The class which handles the player details page, displaying a given player's info, and allows moving to other players in the list
 */
public class PlayerDetailActivity extends BasePlayerDetailActivity {
    /**
     * TAG is private here, so it does not affect the bundle keys built in the base class.
     */
    private static final String TAG = PlayerDetailActivity.class.getSimpleName();
    /**
     * Gets the intent that should be started to launch the player details page for the given player in the given leaderboard type, should be called from the activity factory so it handles
     * whether it should be a normal page or a tablet-dialog version of the page
     *
     * @param context Context used for the activity
     * @param leaderboardType Type of leaderboard it's being opened from
     * @param player The player who's details should be displayed
     *
     * @return Returns the intent to launch the player details page for that player
     */
    static Intent getCallingIntent(Context context, int leaderboardType, LeaderboardRootPlayer player) {
        // Make the Intent to start this Activity from the given context
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        // This form has no player list, so left and right navigation stay disabled.
        setCallingIntent(intent, leaderboardType, player);
        return intent;
    }

    /**
     * Gets the intent that should be started to launch the player details page for the given player in the given leaderboard type, and
     * allows the user to then navigate left or right from within the page out to other users from the list in the order that they are given
     *
     * @param context Context used for the activity
     * @param leaderboardType Type of leaderboard it's being opened from
     * @param player The player who's details should be displayed
     * @param players All of the players who's details can be shown in order by moving left or right (including the one requested in the player field)
     * @param playerListPosition The position in the list of players of the player who's details are being loaded first
     *
     * @return Returns the intent to launch the player details page for that player
     */
    static Intent getCallingIntent(Context context, int leaderboardType, LeaderboardRootPlayer player, ArrayList<LeaderboardRootPlayer> players, int playerListPosition) {
        // The list and position are passed on unchanged. The position should point at the given
        // player within the list.
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        setCallingIntent(intent, leaderboardType, player, players, playerListPosition);
        return intent;
    }
}
