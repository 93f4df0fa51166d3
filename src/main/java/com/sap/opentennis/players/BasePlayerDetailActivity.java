package com.sap.opentennis.players;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.LeaderboardInfo;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;

import java.util.ArrayList;

/**
 * Activity to handle the player details page on both tablets and phones, with the tablet version just resizing the size of the activity window so it appears as a dialog
 */
abstract class BasePlayerDetailActivity extends CoreActivity implements PlayerDetailFragment.NavigatePlayerDetailList {
    // Tag used as the prefix of our bundle keys
    private static final String TAG = BasePlayerDetailActivity.class.getSimpleName();

    // Bundle keys to store our data
    private static final String BUNDLE_KEY_LEADERBOARD_TYPE = TAG + ".BUNDLE_KEY_LEADERBOARD_TYPE";
    /**
     * The player and player list are stored as Parcelables, so LeaderboardRootPlayer has to stay
     * Parcelable for these keys to work.
     */
    private static final String BUNDLE_KEY_PLAYER = TAG + ".BUNDLE_KEY_PLAYER";
    private static final String BUNDLE_KEY_PLAYERS = TAG + ".BUNDLE_KEY_PLAYERS";
    private static final String BUNDLE_KEY_PLAYER_LIST_POSITION = TAG + ".BUNDLE_KEY_PLAYER_LIST_POSITION";

    // Player that we're displaying the details of
    private LeaderboardRootPlayer player;

    // All of the players we passed in so the user can change between different players
    private ArrayList<LeaderboardRootPlayer> players = new ArrayList<>();

    // Position within our player list of the player that we're currently displaying
    private int playerListPosition;

    // Type of leaderboard it was opened from
    private int leaderboardType;

    /**
     * Sets the details that should be passed to the activity to display the player details page
     *
     * @param intent The intent to store the data in
     * @param leaderboardType The leaderboard type that it opened from
     * @param player The player who's details we want to display
     */
    static void setCallingIntent(Intent intent, int leaderboardType, LeaderboardRootPlayer player) {
        // Add required Intent extras.
        intent.putExtra(BUNDLE_KEY_LEADERBOARD_TYPE, leaderboardType);
        // This only stores the type and one player, so the list keys are absent and both left and
        // right navigation report no more players.
        intent.putExtra(BUNDLE_KEY_PLAYER, player);
    }

    /**
     * Sets the details that should be passed to the activity to display the player details page, along with a list of players to move between
     *
     * @param intent The intent to store the data in
     * @param leaderboardType The leaderboard type that it opened from
     * @param player The player who's details we want to display
     * @param players All of the players that can be moved between (allows user to change the player currently being displayed)
     * @param playerListPosition The position in the given player list of the player whose details we're opening
     */
    static void setCallingIntent(Intent intent, int leaderboardType, LeaderboardRootPlayer player, ArrayList<LeaderboardRootPlayer> players, int playerListPosition) {
        // Add required Intent extras.
        setCallingIntent(intent, leaderboardType, player);
        // The position is expected to index the given player in this list. The left and right
        // moves step from it.
        intent.putExtra(BUNDLE_KEY_PLAYERS, players);
        intent.putExtra(BUNDLE_KEY_PLAYER_LIST_POSITION, playerListPosition);
    }

    /**
     * Initialises the activity, should be started by the factory class so it takes the same form on tablet and phone version
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down it's provided with the latest values for all values from onSaveInstanceState(Bundle). Otherwise it's null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must exist before the fragment transaction below, because that transaction
        // targets R.id.fragment inside it.
        super.onCreate(savedInstanceState);

        // Load our fixed layout
        setContentView(R.layout.activity_player_detail);

        /// Restore our instance either from the bundle if it's not null (we re-started after being shut down), or from the intent if we're starting for the first time
        restoreInstance(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());

        // Add our actual page fragment, only when starting fresh since a restored activity already has it
        if(savedInstanceState == null) {
            // The arrow flags are worked out from the restored position. For example, position 0
            // of 3 players gives left false and right true.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, PlayerDetailFragment.newInstance(leaderboardType, player, hasMorePlayersLeft(), hasMorePlayersRight()))
                    .commit();
        }
    }

    /**
     * Handles the user selecting an item from the action bar - the home item closes this activity
     *
     * @param item The menu item that was selected
     * @return Returns false to allow normal menu processing to proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item is treated the same as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Stores out details of the activity state to be able to later re-create the activity using the latest bundle (splitscreen etc)
     *
     * @param outState The bundle to store the activity's values
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        // The current position and player are saved, not the ones from the intent. After the user
        // swipes, a re-created activity resumes on the player they had reached.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(BUNDLE_KEY_PLAYERS, players);
        outState.putParcelable(BUNDLE_KEY_PLAYER, player);
        outState.putInt(BUNDLE_KEY_PLAYER_LIST_POSITION, playerListPosition);
        outState.putInt(BUNDLE_KEY_LEADERBOARD_TYPE, leaderboardType);
    }

    /**
     * Shows the previous player in the list, sliding it in from the left
     */
    @Override
    public void showNextPlayerLeft() {
        // Stepping left stops at index 0, so the position never becomes negative.
        if(playerListPosition > 0) {
            playerListPosition--;
            // The position is changed before the fragment is built, so newInstance and the arrow
            // flags use the new player.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(R.id.fragment, PlayerDetailFragment.newInstance(leaderboardType, players.get(playerListPosition), hasMorePlayersLeft(), hasMorePlayersRight()))
                    .commit();
        }
    }

    /**
     * Shows the next player in the list, sliding it in from the right
     */
    @Override
    public void showNextPlayerRight() {
        // Stepping right stops at the last index. With an empty list, size minus 1 is -1, so
        // nothing happens.
        if(playerListPosition < players.size()-1) {
            playerListPosition++;
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.fragment, PlayerDetailFragment.newInstance(leaderboardType, players.get(playerListPosition), hasMorePlayersLeft(), hasMorePlayersRight()))
                    .commit();
        }
    }

    /**
     * Restores the instance from the given bundle (which may be the bundle from the onSaveInstanceState, or may be the intent extras)
     *
     * @param b Bundle to restore from (or null to leave everything unchanged)
     */
    private void restoreInstance(Bundle b) {
        // A null bundle leaves every field at its default. That means leaderboardType 0, an empty
        // player list and position 0.
        if(b != null) {
            // Only take the values that the bundle actually has
            if(b.containsKey(BUNDLE_KEY_LEADERBOARD_TYPE)) {
                // The stored integer is mapped through LeaderboardInfo rather than used as is.
                leaderboardType = LeaderboardInfo.getLeaderboardTypeFromInteger(b.getInt(BUNDLE_KEY_LEADERBOARD_TYPE));
            }
            if(b.containsKey(BUNDLE_KEY_PLAYERS)) {
                // This replaces the default empty list, and can leave players null if the stored
                // value was null. The helpers below check for null for that reason.
                players = b.getParcelableArrayList(BUNDLE_KEY_PLAYERS);
            }
            if(b.containsKey(BUNDLE_KEY_PLAYER_LIST_POSITION)) {
                playerListPosition = b.getInt(BUNDLE_KEY_PLAYER_LIST_POSITION);
            }
            if(b.containsKey(BUNDLE_KEY_PLAYER)) {
                player = b.getParcelable(BUNDLE_KEY_PLAYER);
            }
        }
    }

    /**
     * Helper function to detect whether the player in the player list has any more players before them to the left
     *
     * @return Returns true if there are more players before the current one, and false if it's the first one
     */
    private boolean  hasMorePlayersLeft() {
        // The null and size checks stop an empty or missing list from reporting a left neighbour.
        return players != null && players.size() > 0 && playerListPosition > 0;
    }

    /**
     * Helper function to detect whether the player in the player list has any more players after them to the right
     *
     * @return Returns true if there are more players after the current one, and false if it's the last one
     */
    private boolean hasMorePlayersRight() {
        // Right is only available while the position is before the last index. For example,
        // position 2 of 3 players gives false.
        return players != null && players.size() > 0 && playerListPosition < players.size() - 1;
    }
}
