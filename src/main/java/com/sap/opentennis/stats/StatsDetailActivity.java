/*
 * Shows one statistic's detail table by hosting a single StatsDetailFragment, fed by an Intent
 * built with getCallingIntent. On create it reads the stats, auxiliary stats, players and type
 * from the saved state or, on first launch, from the Intent extras. It then titles the action bar
 * from the type and the stats data type. The fragment is added only on first creation, and
 * onSaveInstanceState writes the fields back under the same keys the Intent uses, so a recreated
 * activity reads them the same way.
 */
package com.sap.opentennis.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.data.stats.Stats;
import com.sap.opentennis.util.StatsUtils;
import com.sap.opentennis.util.Utils;

import java.util.ArrayList;

public class StatsDetailActivity extends CoreActivity {

    /**
     * One set of keys serves both the Intent extras and the saved instance state, so
     * restoreInstance can read either bundle unchanged.
     */
    private static final String KEY_STATS = "key_stats";
    private static final String KEY_AUXILIARY_STATS = "key_aux_stats";
    private static final String KEY_PLAYERS = "key_players";
    private static final String KEY_TYPE = "key_type";

    private Stats stats;
    private Stats auxiliaryStats;
    private ArrayList<LeaderboardRootPlayer> players;
    private int type;

    /**
     * The players list and both stats objects travel as parcelables; auxiliaryStats may be null,
     * and the fragment then shows no second value column.
     */
    public static Intent getCallingIntent(Context ctx, int type, Stats stats, Stats auxiliaryStats, ArrayList<LeaderboardRootPlayer> players) {
        Intent intent = new Intent(ctx, StatsDetailActivity.class);
        intent.putExtra(KEY_STATS, stats);
        intent.putExtra(KEY_AUXILIARY_STATS, auxiliaryStats);
        intent.putExtra(KEY_PLAYERS, players);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        restoreInstance(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        setContentView(R.layout.activity_fragment_container);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(getString(StatsUtils.getTitleForStatType(type)) + " - " + Utils.getTitleForStat(this, stats.dataType));
        }
        removeActionBarElevation();

        // After recreation the fragment manager restores the earlier fragment itself, so replacing
        // it again would throw away its restored state.
        if (savedInstanceState == null) {
            // showTitle is false because the action bar already shows the same "type - stat"
            // title.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, StatsDetailFragment.newInstance(type, stats, auxiliaryStats, players, false)).commit();
        }
    }

    private void restoreInstance(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_STATS)) {
                stats = bundle.getParcelable(KEY_STATS);
            }
            if (bundle.containsKey(KEY_AUXILIARY_STATS)) {
                auxiliaryStats = bundle.getParcelable(KEY_AUXILIARY_STATS);
            }
            if (bundle.containsKey(KEY_PLAYERS)) {
                players = bundle.getParcelableArrayList(KEY_PLAYERS);
            }
            // Type falls back to 1 when the bundle has no type entry.
            type = bundle.getInt(KEY_TYPE, 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_STATS, stats);
        outState.putParcelable(KEY_AUXILIARY_STATS, auxiliaryStats);
        outState.putParcelableArrayList(KEY_PLAYERS, players);
        outState.putInt(KEY_TYPE, type);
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
