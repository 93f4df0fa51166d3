/*
 * A tablet variant of the player detail activity. Its static helpers build launch intents through
 * the base class's setCallingIntent, and onCreate resizes the window with UiUtils after the base
 * setup.
 */
package com.sap.opentennis.players;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.util.UiUtils;

import java.util.ArrayList;

public class PlayerDetailTabletActivity extends BasePlayerDetailActivity {

    static Intent getCallingIntent(Context context, int leaderboardType, LeaderboardRootPlayer p) {
        Intent intent = new Intent(context, PlayerDetailTabletActivity.class);
        setCallingIntent(intent, leaderboardType, p);
        return intent;
    }

    /**
     * Passes the player list and position to setCallingIntent together with p.
     */
    static Intent getCallingIntent(Context context, int leaderboardType, LeaderboardRootPlayer p, ArrayList<LeaderboardRootPlayer> players, int playerListPosition) {
        Intent intent = new Intent(context, PlayerDetailTabletActivity.class);
        setCallingIntent(intent, leaderboardType, p, players, playerListPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it resizes the window the base class has already set up.
        UiUtils.setActivityDialogSize(this, 450);
    }
}
