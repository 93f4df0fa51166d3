/*
 * Shows the stats leaderboard by hosting a single StatsLeaderboardFragment, given singles and
 * doubles player lists and whether to open on doubles. The state comes from the saved state or, on
 * first launch, from the Intent extras. It is read before super.onCreate because the
 * appearFromBottom flag chooses the transition animation. The getCallingIntent variants put only
 * the two flags, so the player lists passed to the fragment are null unless a saved state holds
 * them. The fragment is added only on first creation, and the fields are saved back under the same
 * keys.
 */
package com.sap.opentennis.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;

import java.util.ArrayList;

public class StatsLeaderboardActivity extends CoreActivity {

    /**
     * One set of keys serves both the Intent extras and the saved instance state.
     */
    private static final String KEY_PLAYERS_SINGLES = "key_players_singles";
    private static final String KEY_PLAYERS_DOUBLES = "key_players_doubles";
    private static final String KEY_START_AT_DOUBLES = "key_start_at_doubles";
    private static final String KEY_APPEAR_FROM_BOTTOM = "key_appear_from_bottom";

    private ArrayList<LeaderboardRootPlayer> playersSingles;
    private ArrayList<LeaderboardRootPlayer> playersDoubles;
    private boolean startAtDoubles;
    private boolean appearFromBottom;

    /**
     * Without the appearFromBottom extra the flag reads as false, so the default animation is
     * used.
     */
    public static Intent getCallingIntent(Context ctx, boolean startAtDoubles) {
        Intent intent = new Intent(ctx, StatsLeaderboardActivity.class);
        intent.putExtra(KEY_START_AT_DOUBLES, startAtDoubles);
        return intent;
    }

    public static Intent getCallingIntent(Context ctx, boolean startAtDoubles, boolean appearFromBottom) {
        Intent intent = new Intent(ctx, StatsLeaderboardActivity.class);
        intent.putExtra(KEY_START_AT_DOUBLES, startAtDoubles);
        intent.putExtra(KEY_APPEAR_FROM_BOTTOM, appearFromBottom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // restoreInstance only reads bundles and sets fields, so it can run before super.onCreate,
        // as the animation choice below requires.
        restoreInstance(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        if (appearFromBottom) {
            // The pop-up animation is used when appearing from the bottom; it must be set before
            // super.onCreate.
            animation = ANIMATION_POP_UP;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        removeActionBarElevation();
        // After recreation the fragment manager restores the earlier fragment, so it is only added
        // on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, StatsLeaderboardFragment.newInstance(playersSingles, playersDoubles, startAtDoubles)).commit();
        }
    }

    private void restoreInstance(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_PLAYERS_SINGLES)) {
                playersSingles = bundle.getParcelableArrayList(KEY_PLAYERS_SINGLES);
            }
            if (bundle.containsKey(KEY_PLAYERS_DOUBLES)) {
                playersDoubles = bundle.getParcelableArrayList(KEY_PLAYERS_DOUBLES);
            }
            // Both flags default to false when missing from the bundle.
            startAtDoubles = bundle.getBoolean(KEY_START_AT_DOUBLES, false);
            appearFromBottom = bundle.getBoolean(KEY_APPEAR_FROM_BOTTOM, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Player lists are saved even when null, keeping saved state in step with what the
        // fragment was given.
        outState.putParcelableArrayList(KEY_PLAYERS_SINGLES, playersSingles);
        outState.putParcelableArrayList(KEY_PLAYERS_DOUBLES, playersDoubles);
        outState.putBoolean(KEY_START_AT_DOUBLES, startAtDoubles);
        outState.putBoolean(KEY_APPEAR_FROM_BOTTOM, appearFromBottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The Up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
