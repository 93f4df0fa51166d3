package com.sap.opentennis.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.data.LeaderboardInfo;
import com.sap.opentennis.players.PlayerDetailFragment;

/**
 * Phone schedule: the days pager fills the content area; a tapped player name opens that player in
 * its place, and back returns to the schedule.
 */
public class ScheduleDaysPagerActivity extends CoreActivity implements CourtListAdapter.PlayerNameClickListener {

    /**
     * Opens the phone schedule; the intent carries no extras.
     */
    public static Intent getCallingIntent(Context ctx) {
        return new Intent(ctx, ScheduleDaysPagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        removeActionBarElevation();
        setTitle(R.string.schedule_title);
        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            // Only on first creation; after recreation the restored fragment stays, so a second
            // one is not stacked on top.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, ScheduleDaysPagerFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back: from a player page it returns to the schedule, otherwise it leaves
            // the activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player page titles the activity with the name; back to the schedule restores it.
        setTitle(R.string.schedule_title);
    }

    @Override
    public void onPlayerNameClicked(String id, String firstName, String lastName) {
        // Added to the back stack so back pops the player page and shows the schedule again
        // instead of closing the activity.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, PlayerDetailFragment.newInstance(LeaderboardInfo.SINGLES, id, firstName, lastName))
                .addToBackStack(null)
                .commit();
    }
}
